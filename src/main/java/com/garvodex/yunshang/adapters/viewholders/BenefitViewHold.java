package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of a benefit: icon, name and the value on the right. Its views are bound by BenefitViewHold_.
 */
public class BenefitViewHold extends LinearLayout {

    ImageView imgICon;
    TextView txtName;
    TextView txtRight;

    public BenefitViewHold(Context context) {
        super(context);
    }

    public BenefitViewHold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
