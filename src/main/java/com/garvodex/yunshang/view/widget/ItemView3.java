package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a label and a value. Its views are bound by ItemView3_.
 */
public class ItemView3 extends LinearLayout {

    TextView txtLeft;
    TextView edtRight;

    public ItemView3(Context context) {
        super(context);
    }

    public ItemView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
