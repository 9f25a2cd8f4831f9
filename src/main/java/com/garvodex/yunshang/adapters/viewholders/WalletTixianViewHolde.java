package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.networks.responses.SettletypeResponse;

/**
 * Row of a settlement type (e.g. "T+1到账"): a check mark and its name. Its views are bound by
 * WalletTixianViewHolde_.
 */
public class WalletTixianViewHolde extends LinearLayout {

    ImageView imgLeftIcon;
    TextView txtTitle;

    public WalletTixianViewHolde(Context context) {
        super(context);
    }

    public WalletTixianViewHolde(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * On the withdrawal screens the one settlement type offered is always the chosen one.
     */
    public void bindTixian(SettletypeResponse model) {
        txtTitle.setText(model.getName());
        imgLeftIcon.setImageResource(R.drawable.order_in_select);
    }

    /**
     * The check mark follows the item's click flag.
     */
    public void bind(SettletypeResponse model) {
        txtTitle.setText(model.getName());
        imgLeftIcon.setImageResource(model.isClick() ? R.drawable.order_in_select : R.drawable.order_in_normal);
    }
}
