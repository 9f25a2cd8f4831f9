package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of a wallet card: icon, name and text. Its views are bound by WalletViewHold_.
 */
public class WalletViewHold extends LinearLayout {

    TextView txtContent;
    ImageView imgCardIcon;
    TextView txtName;

    public WalletViewHold(Context context) {
        super(context);
    }

    public WalletViewHold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
