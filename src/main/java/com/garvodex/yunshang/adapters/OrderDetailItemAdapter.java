/*
 * Binds order line items to rows that show a thumbnail, product name, quantity, SKU name and unit
 * price for an order detail view. The four constructors differ in whether a click listener and a
 * price type are given. type defaults to "1", which prints prices in yuan, while "3" prints them
 * as whole points. Taps go to the listener only if one was supplied, and is_hide lets the caller
 * drop the divider under the last row.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.models.OrderItemModel;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int VIEWTILE = 1;
    private List<OrderItemModel> list_object = new ArrayList<>();
    private Context mContext;
    /**
     * Unboxed in onBindViewHolder, so every constructor must be given a non-null value.
     */
    private Boolean is_hide;
    /**
     * Compared with "3" in onBindViewHolder; any other value, including this default, selects the
     * yuan format.
     */
    private String type = "1";
    private AdapterListener adapterListener;

    /**
     * Stores the caller's list by reference, so changes to it show up on the next redraw.
     */
    public OrderDetailItemAdapter(Context context, List<OrderItemModel> list_object,AdapterListener adapterListener, Boolean is_hide) {
        this.mContext = context;
        this.list_object = list_object;
        this.is_hide = is_hide;
        this.adapterListener = adapterListener;
    }

    public OrderDetailItemAdapter(Context context, List<OrderItemModel> list_object, AdapterListener adapterListener,String type, Boolean is_hide) {
        this.mContext = context;
        this.list_object = list_object;
        this.is_hide = is_hide;
        this.type = type;
        this.adapterListener = adapterListener;
    }
    /**
     * Leaves adapterListener null, so taps on rows do nothing.
     */
    public OrderDetailItemAdapter(Context context, List<OrderItemModel> list_object, Boolean is_hide) {
        this.mContext = context;
        this.is_hide = is_hide;
        this.list_object = list_object;
    }

    public OrderDetailItemAdapter(Context context,List<OrderItemModel> list_object, String type, Boolean is_hide) {
        this.mContext = context;
        this.is_hide = is_hide;
        this.type = type;
        this.list_object = list_object;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_orderitem, parent, false);
            viewHolder = new OrderDetailItemAdapter.OrderItemViewHold(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getThumbnails_url(),0),((OrderDetailItemAdapter.OrderItemViewHold) holder).imageView);
        ((OrderDetailItemAdapter.OrderItemViewHold) holder).txtName.setText(list_object.get(position).getProduct_name());
        ((OrderDetailItemAdapter.OrderItemViewHold) holder).quantity.setText("x"+list_object.get(position).getQuantity());
        ((OrderDetailItemAdapter.OrderItemViewHold) holder).sku_name.setText(list_object.get(position).getSku_name());
        // type "3" prices are shown as whole points
        if(type.equals("3")){
            if(list_object.get(position).getUnit_price().contains(".")) {
                // split takes a regex, so the dot is escaped and element 0 is the integer part.
                // For example, "120.50" shows as "120积分", while "80" takes the else branch and
                // shows "80积分".
                String shi = list_object.get(position).getUnit_price().split("\\.")[0] ;
                ((OrderDetailItemAdapter.OrderItemViewHold) holder).txtMoney.setText(shi + "积分");
            }
            else {
                ((OrderDetailItemAdapter.OrderItemViewHold) holder).txtMoney.setText(list_object.get(position).getUnit_price() + "积分");
            }
        }else
        ((OrderDetailItemAdapter.OrderItemViewHold) holder).txtMoney.setText("¥"+list_object.get(position).getUnit_price());
        ((OrderDetailItemAdapter.OrderItemViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null for instances built by the two constructors that take no listener.
                if (adapterListener != null)
                    adapterListener.setItemClickListener(list_object.get(position), position);
            }
        });

        // Only the last row loses its divider, and only when is_hide is true; with 3 items, the
        // divider at position 2 is hidden.
        if((position == list_object.size()-1) && is_hide ){
            ((OrderDetailItemAdapter.OrderItemViewHold) holder).line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A non-empty list always yields VIEWTILE, the only type onCreateViewHolder inflates.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }




    /**
     * Caches the row's child views once per inflated layout, so binding does not search the view
     * tree again.
     */
    class OrderItemViewHold extends RecyclerView.ViewHolder {

        public TextView stauts;
        public View line;
        public ImageView imageView;
        public TextView txtName;
        public TextView txtMoney;
        public TextView quantity;
        public TextView sku_name;

        public OrderItemViewHold(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            imageView = itemView.findViewById(R.id.imageView);
            txtName = itemView.findViewById(R.id.txtName);
            quantity = itemView.findViewById(R.id.quantity);
            sku_name = itemView.findViewById(R.id.sku_name);
            txtMoney = itemView.findViewById(R.id.txtMoney);
        }
    }
}
