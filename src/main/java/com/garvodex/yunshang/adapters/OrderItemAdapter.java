/*
 * Binds the line items of one order to rows that show a thumbnail, name, quantity, SKU name and
 * price, and serves as the inner list of each order card built by OrderListAdapter. The optional
 * type chooses between yuan and whole-point pricing. The OrderDetailResponse held in model is the
 * whole order, and a tap on any row passes that order to the listener. The divider is hidden on
 * the last row and shown on all the others.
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
import com.garvodex.yunshang.intefaces.BillAdapterListener;
import com.garvodex.yunshang.models.OrderItemModel;
import com.garvodex.yunshang.networks.responses.OrderDetailResponse;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class OrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private int VIEWTILE = 1;
    private List<OrderItemModel> list_object = new ArrayList<>();
    private Context mContext;
    /**
     * The order that owns these items; it is handed to the click listener in place of the tapped
     * item.
     */
    private OrderDetailResponse model;
    private String type = "1";
    private BillAdapterListener billAdalterListener;
    private AdapterListener orderItemClicklistener;

    /**
     * Sets no click listener or order; only the other two constructors supply them.
     */
    public OrderItemAdapter(Context context,List<OrderItemModel> list_object) {
        this.mContext = context;
        this.list_object = list_object;
    }
    public OrderItemAdapter(Context context, List<OrderItemModel> list_object, AdapterListener orderItemClicklistener, OrderDetailResponse model) {
        this.mContext = context;
        this.list_object = list_object;
        this.model = model;
        this.orderItemClicklistener = orderItemClicklistener;
    }

    /**
     * type is the order's order_type, and "3" switches prices to points.
     */
    public OrderItemAdapter(Context context, List<OrderItemModel> list_object, AdapterListener orderItemClicklistener, OrderDetailResponse model, String type) {
        this.mContext = context;
        this.list_object = list_object;
        this.model = model;
        this.type = type;
        this.orderItemClicklistener = orderItemClicklistener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_orderitem, parent, false);
            viewHolder = new OrderItemAdapter.OrderItemViewHold(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getThumbnails_url(),0),((OrderItemAdapter.OrderItemViewHold) holder).imageView);
        ((OrderItemAdapter.OrderItemViewHold) holder).txtName.setText(list_object.get(position).getProduct_name());
        ((OrderItemAdapter.OrderItemViewHold) holder).quantity.setText("x"+list_object.get(position).getQuantity());
        ((OrderItemAdapter.OrderItemViewHold) holder).sku_name.setText(list_object.get(position).getSku_name());

        // type "3" prices are shown as whole points
        if(type.equals("3")){
            if(list_object.get(position).getUnit_price().contains(".")) {
                // Keeps only the text before the first dot, so "99.00" becomes "99"; the dot is
                // escaped because split takes a regex.
                String shi = list_object.get(position).getUnit_price().split("\\.")[0] ;
                ((OrderItemAdapter.OrderItemViewHold) holder).txtMoney.setText(shi + "积分");
            }
            else {
                ((OrderItemAdapter.OrderItemViewHold) holder).txtMoney.setText(list_object.get(position).getUnit_price() + "积分");
            }
        }else
        ((OrderItemAdapter.OrderItemViewHold) holder).txtMoney.setText("¥"+list_object.get(position).getUnit_price());
        // Visibility is set both ways because recycled holders keep their last state. With 2
        // items, position 1 hides the divider and position 0 shows it.
        if(position == list_object.size()-1){
            ((OrderItemViewHold) holder).line.setVisibility(View.GONE);
        }else {
            ((OrderItemViewHold) holder).line.setVisibility(View.VISIBLE);
        }
         ((OrderItemViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the whole order together with the row's position inside it, not the
                // tapped OrderItemModel.
                orderItemClicklistener.setItemClickListener(model,position);
            }
        });



    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it changes when items shift.
        return position;
    }
    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is only possible for an empty list, where no position is ever bound.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }




    /**
     * Holds the views looked up once, when the row layout is inflated.
     */
    class OrderItemViewHold extends RecyclerView.ViewHolder {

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
