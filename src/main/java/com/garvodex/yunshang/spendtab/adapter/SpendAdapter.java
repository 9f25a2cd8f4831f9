/*
 * Binds spend-tab entries to RecyclerView rows showing a picture and a title, and passes taps on.
 * The adapter keeps the caller's list; setData swaps it and redraws, and each bind reads the entry
 * at its position, loads its picture through ImageLoader and sets a listener that hands the entry
 * and its position to the AdapterListener.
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
import com.garvodex.yunshang.spendtab.networks.respond.SpendItemRespond;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.util.List;

/**
 * Rows of the spend tab: the entry's picture and title. A tap hands the entry to the listener.
 */
public class SpendAdapter extends RecyclerView.Adapter<SpendAdapter.SpendViewHold> {
    private Activity mContext;
    private List<SpendItemRespond> list_object;
    private AdapterListener adapterListener;

    public SpendAdapter(Activity context, List<SpendItemRespond> listObject, AdapterListener adapterListener) {
        mContext = context;
        list_object = listObject;
        this.adapterListener = adapterListener;
    }

    /**
     * Replaces the held list with the given one, not a copy, and redraws all rows.
     */
    public void setData(List<SpendItemRespond> listObject) {
        list_object = listObject;
        notifyDataSetChanged();
    }

    @Override
    public SpendViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the RecyclerView adds the row itself.
        return new SpendViewHold(LayoutInflater.from(mContext).inflate(R.layout.adapter_spend_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SpendViewHold holder, final int position) {
        final SpendItemRespond spendItemRespond = list_object.get(position);
        holder.mTitle.setText(spendItemRespond.getTitle());
        // Tool.getPicUrl builds the address from the stored path before Glide loads it into the
        // row's image.
        ImageLoader.loadImage(Tool.getPicUrl(spendItemRespond.getImg_url(), 0), holder.mImage);
        // Set on every bind so a recycled row reports only the entry it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(spendItemRespond, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * Caches the row's two views at inflation so binds skip the view lookups.
     */
    class SpendViewHold extends RecyclerView.ViewHolder {
        private ImageView mImage;
        private TextView mTitle;

        public SpendViewHold(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTitle = itemView.findViewById(R.id.title);
        }
    }
}
