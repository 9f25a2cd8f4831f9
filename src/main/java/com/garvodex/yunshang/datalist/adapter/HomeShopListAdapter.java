/*
 * Lists the home page's featured shops in a RecyclerView, from a list the caller passes in. The
 * adapter keeps a reference to that list and has no setter, so changes the caller makes to it show
 * only after the adapter is notified. Each bind sets the shop name, starts the logo load and wires
 * a tap to the listener.
 */
package com.garvodex.yunshang.datalist.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.datalist.networks.respond.HomeShopItemRespond;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.util.List;

/**
 * Featured shops, one row each with logo and name. A tap reports the shop to the listener.
 */
public class HomeShopListAdapter extends RecyclerView.Adapter<HomeShopListAdapter.ShopViewHold> {

    private Activity mContext;
    private List<HomeShopItemRespond> list_object;
    private AdapterListener adapterListener;

    public HomeShopListAdapter(Activity context, List<HomeShopItemRespond> list_object, AdapterListener adapterListener) {
        this.mContext = context;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    @Override
    public ShopViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopViewHold(LayoutInflater.from(mContext).inflate(R.layout.adapter_home_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(ShopViewHold holder, final int position) {
        final HomeShopItemRespond item = list_object.get(position);
        holder.shop_name.setText(item.getMerch_name());
        // The logo address goes through Tool.getPicUrl with 200 before ImageLoader loads it into
        // the row's image view; a recycled row gets a new load for its new shop.
        ImageLoader.loadImage(Tool.getPicUrl(item.getLogo_url(), 200), holder.shop_logo);
        // Each bind replaces the listener, so a tap reports this row's shop and position.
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
     * Finds the logo and name views once per holder, so binding does no view lookup.
     */
    class ShopViewHold extends RecyclerView.ViewHolder {
        ImageView shop_logo;
        TextView shop_name;

        ShopViewHold(View itemView) {
            super(itemView);
            shop_logo = itemView.findViewById(R.id.shop_logo);
            shop_name = itemView.findViewById(R.id.shop_name);
        }
    }
}
