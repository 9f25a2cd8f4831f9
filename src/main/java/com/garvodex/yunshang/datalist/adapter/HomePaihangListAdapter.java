/*
 * Shows one ranking list in a RecyclerView. The adapter holds the caller's list by reference and
 * one flag that picks which value column every row shows. setData swaps both and redraws the list.
 * Each bound row takes its place number from its position and reports a tap, with its item and
 * position, to the listener.
 */
package com.garvodex.yunshang.datalist.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.datalist.networks.respond.HomePaihangItemRespond;
import com.garvodex.yunshang.intefaces.AdapterListener;

import java.util.List;

/**
 * Ranking rows: place, name and the value of the shown ranking, gold when isRedPaihang is true,
 * compute power otherwise.
 */
public class HomePaihangListAdapter extends RecyclerView.Adapter<HomePaihangListAdapter.PaihangViewHold> {

    private Activity mContext;
    private List<HomePaihangItemRespond> list_object;
    private AdapterListener adapterListener;
    /**
     * When true, every row shows getRed_drill (gold); when false, every row shows getHorse_power
     * (compute power).
     */
    private boolean isRedPaihang;

    public HomePaihangListAdapter(Activity context, List<HomePaihangItemRespond> list_object, AdapterListener adapterListener, boolean isRedPaihang) {
        this.mContext = context;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
        this.isRedPaihang = isRedPaihang;
    }

    /**
     * Replaces the list and the flag in one call, so switching between the two rankings needs no
     * new adapter; notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<HomePaihangItemRespond> list_object, boolean isRedPaihang) {
        this.list_object = list_object;
        this.isRedPaihang = isRedPaihang;
        notifyDataSetChanged();
    }

    @Override
    public PaihangViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaihangViewHold(LayoutInflater.from(mContext).inflate(R.layout.adapter_home_paihang, parent, false));
    }

    @Override
    public void onBindViewHolder(PaihangViewHold holder, final int position) {
        final HomePaihangItemRespond item = list_object.get(position);
        // The place is position plus one, so the first row shows "1"; rank therefore follows list
        // order alone.
        holder.paihang_no.setText("" + (position + 1));
        holder.paihang_name.setText(item.getName());
        // Gold is a double and power an int, so the concatenation shows gold with a decimal part,
        // for example 12.0, and power without one, for example 12.
        holder.paihang_value.setText(isRedPaihang ? "" + item.getRed_drill() : "" + item.getHorse_power());
        // Holders are recycled, so each bind replaces the listener with one that captures this
        // row's item and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * Finds the three text views once, when the holder is created, so binding a row does no view
     * lookup.
     */
    class PaihangViewHold extends RecyclerView.ViewHolder {
        TextView paihang_no, paihang_name, paihang_value;

        PaihangViewHold(View itemView) {
            super(itemView);
            paihang_no = itemView.findViewById(R.id.paihang_no);
            paihang_name = itemView.findViewById(R.id.paihang_name);
            paihang_value = itemView.findViewById(R.id.paihang_value);
        }
    }
}
