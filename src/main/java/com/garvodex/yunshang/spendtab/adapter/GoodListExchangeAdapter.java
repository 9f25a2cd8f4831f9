/*
 * Binds a list of exchangeable goods to RecyclerView rows and forwards taps. The adapter holds the
 * caller's list by reference; setData swaps it and redraws, and each bind reads the item at its
 * position, fills the row's picture, title and price, then sets a click listener that passes that
 * item and its position to the shared AdapterListener.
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
import com.garvodex.yunshang.spendtab.networks.respond.SpendGoodItemRespond;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.util.List;

/**
 * Goods that red drill can be exchanged for: picture, title and red drill price. A tap hands the
 * good to the listener.
 */
public class GoodListExchangeAdapter extends RecyclerView.Adapter<GoodListExchangeAdapter.GoodViewHold> {
    private Activity mContext;
    private List<SpendGoodItemRespond> list_object;
    private AdapterListener adapterListener;

    public GoodListExchangeAdapter(Activity context, List<SpendGoodItemRespond> listObject, AdapterListener adapterListener) {
        mContext = context;
        list_object = listObject;
        this.adapterListener = adapterListener;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show on the next
     * redraw; notifyDataSetChanged redraws every row because no finer change is known.
     */
    public void setData(List<SpendGoodItemRespond> listObject) {
        list_object = listObject;
        notifyDataSetChanged();
    }

    @Override
    public GoodViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params while leaving it to the RecyclerView to add the row.
        return new GoodViewHold(LayoutInflater.from(mContext).inflate(R.layout.adapter_good_exchange_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodViewHold holder, final int position) {
        final SpendGoodItemRespond spendGoodItemRespond = list_object.get(position);
        holder.mTitle.setText(spendGoodItemRespond.getTitle());
        // The price is a String from the reply, shown as sent with the unit text appended.
        holder.mPrice.setText(spendGoodItemRespond.getRed_drill() + "红钻");
        // Tool.getPicUrl turns the stored picture path into the address to load; the 0 argument is
        // passed the same way in every adapter here.
        ImageLoader.loadImage(Tool.getPicUrl(spendGoodItemRespond.getImg_url(), 0), holder.mImage);
        // A new listener is set on every bind, replacing the one a recycled row had, so a tap
        // reports the item shown now and not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(spendGoodItemRespond, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    class GoodViewHold extends RecyclerView.ViewHolder {
        private ImageView mImage;
        private TextView mTitle;
        private TextView mPrice;

        public GoodViewHold(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTitle = itemView.findViewById(R.id.title);
            mPrice = itemView.findViewById(R.id.price);
        }
    }
}
