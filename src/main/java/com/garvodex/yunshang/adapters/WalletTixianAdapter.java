/*
 * Binds SettletypeResponse items to rows built by WalletTixianViewHolde_.build. The type value set
 * at construction decides how every row is bound. With type 0, which the one-argument constructor
 * leaves in place, rows use bind and forward clicks to the AdapterListener with the item and its
 * position. Any other type uses bindTixian and attaches no click listener.
 */
package com.garvodex.yunshang.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.adapters.base.BaseRecyclerAdapter;
import com.garvodex.yunshang.adapters.viewholders.WalletTixianViewHolde;
import com.garvodex.yunshang.adapters.viewholders.WalletTixianViewHolde_;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.networks.responses.SettletypeResponse;

public class WalletTixianAdapter extends BaseRecyclerAdapter<SettletypeResponse, WalletTixianViewHolde> {

    private AdapterListener adapterListener;
    /**
     * Stays 0 when the one-argument constructor is used, which selects the clickable path in
     * onBindView.
     */
    private int type;
    public WalletTixianAdapter(AdapterListener adapterListener){
        this.adapterListener=adapterListener;
    }

    public WalletTixianAdapter(AdapterListener adapterListener,int type){
        this.adapterListener=adapterListener;
        this.type=type;
    }

    @Override
    protected WalletTixianViewHolde onCreateItemView(ViewGroup parent, int viewType) {
        return WalletTixianViewHolde_.build(parent.getContext());
    }

    @Override
    protected void onBindView(WalletTixianViewHolde itemView, final SettletypeResponse settletypeResponse, final int position) {
        if(type!=0) {
            itemView.bindTixian(settletypeResponse);
        } else {
            itemView.bind(settletypeResponse);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterListener.setItemClickListener(settletypeResponse, position);
                }
            });
        }
    }
}
