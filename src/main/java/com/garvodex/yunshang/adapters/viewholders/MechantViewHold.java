package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of a merchant: head picture, name, status and contributed amount. Its views are bound by
 * MechantViewHold_.
 */
public class MechantViewHold extends LinearLayout {

    ImageView imgHeadView;
    TextView txtName;
    TextView txtStatu;
    TextView txtGxmoney;

    public MechantViewHold(Context context) {
        super(context);
    }

    public MechantViewHold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
