package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A 45dp picture with a text under it. Its views are bound by PicTextView45_.
 */
public class PicTextView45 extends LinearLayout {

    ImageView imageView3;
    TextView textView;

    public PicTextView45(Context context) {
        super(context);
    }

    public PicTextView45(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
