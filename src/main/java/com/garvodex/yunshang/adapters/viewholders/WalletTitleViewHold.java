package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title cell of a wallet tab: pay icon, title and the selection line. Its views are bound by
 * WalletTitleViewHold_.
 */
public class WalletTitleViewHold extends LinearLayout {

    ImageView imgZFB;
    TextView txtTitle;
    View viewLine;

    public WalletTitleViewHold(Context context) {
        super(context);
    }

    public WalletTitleViewHold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
