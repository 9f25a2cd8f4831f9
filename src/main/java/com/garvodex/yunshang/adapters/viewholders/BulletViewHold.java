package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of a notice: title, text, time and a picture. Its views are bound by BulletViewHold_.
 */
public class BulletViewHold extends LinearLayout {

    TextView txtTitle;
    TextView txtContent;
    ImageView imgFirst;
    TextView txtTime;

    public BulletViewHold(Context context) {
        super(context);
    }

    public BulletViewHold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
