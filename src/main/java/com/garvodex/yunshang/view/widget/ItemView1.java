package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu row: icon, label, a value on the right and an arrow, with a line below. Its views are
 * bound by ItemView1_.
 */
public class ItemView1 extends LinearLayout {

    TextView txtMiddle;
    TextView txtLine;
    ImageView imgLeft;
    ImageView imgFirst;
    TextView txtRight;

    public ItemView1(Context context) {
        super(context);
    }

    public ItemView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftIcon(int resId) {
        imgLeft.setImageResource(resId);
    }

    public void setMiddelTxt(String txt) {
        txtMiddle.setText(txt);
    }
}
