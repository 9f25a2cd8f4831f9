/*
 * Builds rows for a list of BalanceResponse items. Each row view comes from
 * BalanceTitleViewHold_.build with the parent's context. On bind, the row gets the model and its
 * position, and a tap reports that same pair to the AdapterListener given at construction.
 */
package com.garvodex.yunshang.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.adapters.base.BaseRecyclerAdapter;
import com.garvodex.yunshang.adapters.viewholders.BalanceTitleViewHold;
import com.garvodex.yunshang.adapters.viewholders.BalanceTitleViewHold_;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.networks.responses.BalanceResponse;

/**
 * the type Balance title adapter.
 */
public class BalanceTitleAdapter extends BaseRecyclerAdapter<BalanceResponse, BalanceTitleViewHold> {
    /**
     * Called directly from each row's click handler, so a null listener makes any tap throw
     * NullPointerException.
     */
    private AdapterListener adapterListener;

    /**
     * Instantiates a new Balance title adapter.
     *
     * @param adapterListener the adapter listener
     */
    public BalanceTitleAdapter(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    protected BalanceTitleViewHold onCreateItemView(ViewGroup parent, int viewType) {
        return BalanceTitleViewHold_.build(parent.getContext());
    }

    @Override
    protected void onBindView(BalanceTitleViewHold itemView, final BalanceResponse model, final int position) {
        itemView.bind(model, position);
        // The listener is set again on every bind, replacing the one a reused row had, so a tap
        // reports the model and position of its latest bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(model, position);
            }
        });
    }
}
