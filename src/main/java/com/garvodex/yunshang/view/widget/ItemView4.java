package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a label and a value. Its views are bound by ItemView4_.
 */
public class ItemView4 extends LinearLayout {

    TextView txtLeft;
    TextView edtRight;

    public ItemView4(Context context) {
        super(context);
    }

    public ItemView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
