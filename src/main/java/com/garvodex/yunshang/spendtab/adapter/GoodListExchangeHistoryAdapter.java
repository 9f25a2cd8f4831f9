/*
 * Binds the user's exchange history to RecyclerView rows. Each bind fills picture, title, price
 * and creation time, then picks the status label from the status code and the allow-again flag,
 * and finally sets a click listener that hands that item and its position to the AdapterListener.
 * setData swaps the held list and redraws every row.
 */
package com.garvodex.yunshang.spendtab.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.spendtab.networks.respond.GoodHistoryItemRespond;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.util.List;

/**
 * The user's exchanges: good, red drill paid, time and state. Status 1 is still being handled,
 * status 2 is done and may offer exchanging again. A tap hands the exchange to the listener.
 */
public class GoodListExchangeHistoryAdapter extends RecyclerView.Adapter<GoodListExchangeHistoryAdapter.HistoryViewHold> {
    private Activity mContext;
    private List<GoodHistoryItemRespond> list_object;
    private AdapterListener adapterListener;

    public GoodListExchangeHistoryAdapter(Activity context, List<GoodHistoryItemRespond> listObject, AdapterListener adapterListener) {
        mContext = context;
        list_object = listObject;
        this.adapterListener = adapterListener;
    }

    /**
     * Holds the given list itself, not a copy; notifyDataSetChanged redraws all rows since no
     * finer change is known.
     */
    public void setData(List<GoodHistoryItemRespond> listObject) {
        list_object = listObject;
        notifyDataSetChanged();
    }

    @Override
    public HistoryViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHold(LayoutInflater.from(mContext).inflate(R.layout.adapter_good_exchange_history_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHold holder, final int position) {
        final GoodHistoryItemRespond goodHistoryItemRespond = list_object.get(position);
        holder.mTitle.setText(goodHistoryItemRespond.getTitle());
        holder.mPrice.setText(goodHistoryItemRespond.getRed_drill() + "红钻");
        // create_time is shown as the server sent it; no date parsing happens here.
        holder.mTime.setText(goodHistoryItemRespond.getCreate_time());
        ImageLoader.loadImage(Tool.getPicUrl(goodHistoryItemRespond.getImg_url(), 0), holder.mImage);
        // Every branch sets the status text, the last one to empty for codes other than 1 and 2,
        // because rows are recycled and would otherwise keep the label of the item they showed
        // before.
        if (goodHistoryItemRespond.getStatus() == 1) {
            holder.mStatus.setText("处理中");
        } else if (goodHistoryItemRespond.getStatus() == 2) {
            // Within status 2 the flag alone picks the label: true shows the exchange-again text,
            // false the completed text.
            holder.mStatus.setText(goodHistoryItemRespond.isIs_allow_exchange_again() ? "再次兑换" : "已完成");
        } else {
            holder.mStatus.setText("");
        }
        // The listener captures this bind's item and position; rebinding a recycled row replaces
        // it, so a tap never reports a stale item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(goodHistoryItemRespond, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * Finds the five views once when a row is inflated, so binds don't search the view tree each
     * time.
     */
    class HistoryViewHold extends RecyclerView.ViewHolder {
        private ImageView mImage;
        private TextView mTitle;
        private TextView mPrice;
        private TextView mTime;
        private TextView mStatus;

        public HistoryViewHold(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTitle = itemView.findViewById(R.id.title);
            mPrice = itemView.findViewById(R.id.price);
            mTime = itemView.findViewById(R.id.time);
            mStatus = itemView.findViewById(R.id.status);
        }
    }
}
