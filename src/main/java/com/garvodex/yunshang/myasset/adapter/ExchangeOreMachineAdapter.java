/*
 * Binds a list of machines on offer to rows of name and ore price, and hands the tapped machine
 * and its position to the AdapterListener. The list can be replaced as a whole through setData,
 * which also redraws every row.
 */
package com.garvodex.yunshang.myasset.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.networks.responses.MyaseatExchangeMeachantRespond;

import java.util.List;

/**
 * Rows of the machines on offer: name and price in ore; a tap reports the machine and its
 * position.
 */
public class ExchangeOreMachineAdapter extends RecyclerView.Adapter<ExchangeOreMachineAdapter.MyHolder> {
    private Activity mContext;
    private List<MyaseatExchangeMeachantRespond> list_object;
    /**
     * Raw AdapterListener type, so the listener receives the row's MyaseatExchangeMeachantRespond
     * as its item argument.
     */
    private AdapterListener adapterListener;

    public ExchangeOreMachineAdapter(Activity mContext, List<MyaseatExchangeMeachantRespond> list_object, AdapterListener adapterListener) {
        this.mContext = mContext;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    /**
     * Keeps the given list itself and redraws every row; the list must not be null, since
     * getItemCount calls size() on it.
     */
    public void setData(List<MyaseatExchangeMeachantRespond> list_object) {
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.myasset_adapter_ore_machant_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final MyaseatExchangeMeachantRespond model = list_object.get(position);
        holder.mName.setText(model.getName());
        // The ore price is followed by its unit, e.g. a price of 500 shows as 500礦石.
        holder.mValue.setText(model.getPrice() + "礦石");
        // A new listener is set on every bind so that a recycled row reports the machine it shows
        // now, not one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound.
                adapterListener.setItemClickListener(model, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView mName, mValue;

        public MyHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.machant_name);
            mValue = itemView.findViewById(R.id.machant_value);
        }
    }
}
