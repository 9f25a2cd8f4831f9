package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The pay methods (UnionPay, WeChat, Alipay), one row each with a line under it. Its views are
 * bound by SwitchPayTypeView_.
 */
public class SwitchPayTypeView extends LinearLayout {

    RelativeLayout relaYLPay;
    View line1;
    RelativeLayout relaWXPay;
    View line2;
    RelativeLayout relaZFBPay;
    View line3;

    public SwitchPayTypeView(Context context) {
        super(context);
    }

    public SwitchPayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
