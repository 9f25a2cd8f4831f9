package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of a payment card on the order confirmation: card icon, title, text, date and banks. Its
 * views are bound by SureOrderViewHold_.
 */
public class SureOrderViewHold extends LinearLayout {

    TextView txtDate;
    TextView txtBanks;
    TextView txtTitle;
    TextView txtContent;
    ImageView imgCardIcon;

    public SureOrderViewHold(Context context) {
        super(context);
    }

    public SureOrderViewHold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
