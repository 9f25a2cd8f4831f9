/*
 * Renders the line items of a single order in adapter_orderitem_merchant rows: thumbnail, product
 * name, unit price, a paid label and the order time split into date and clock parts. The price
 * format follows the parent OrderDetailResponse's order type: "3" shows the price with "积分", and
 * any other type shows "¥". The last row hides its divider line. A click on any row reports the
 * parent order, not the item, and the row index to the AdapterListener. MerchantOrderListAdapter
 * creates one of these for each order row it binds.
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

public class MerchantOrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int VIEWTILE = 1;
    private BillAdapterListener billAdalterListener;
    private Context mContext;
    private List<OrderItemModel> list_object = new ArrayList<>();
    private AdapterListener orderItemClicklistener;
    private String type = "1";
    /**
     * The order time as given. timeBig and timeSmall hold its parts before and after the first
     * space, and both stay empty when the time is null or a shorter constructor is used.
     */
    private String time = "";
    private String timeSmall = "";
    private String timeBig = "";
    /**
     * The parent order. onBindViewHolder calls getOrder_type on it, so a row can be bound only if
     * one of the constructors that take a model was used.
     */
    private OrderDetailResponse model;


    /**
     * Sets neither a model nor a listener. Binding a row with an adapter built this way would call
     * getOrder_type on a null model.
     */
    public MerchantOrderItemAdapter(Context context, List<OrderItemModel> list_object) {
        mContext = context;
        this.list_object = list_object;
    }


    /**
     * The time labels stay empty with this constructor, because timeBig and timeSmall keep "".
     */
    public MerchantOrderItemAdapter(Context context, List<OrderItemModel> list_object, AdapterListener orderItemClicklistener, OrderDetailResponse model) {
        mContext = context;
        this.list_object = list_object;
        this.model=model;
        this.orderItemClicklistener = orderItemClicklistener;
    }


    public MerchantOrderItemAdapter(Context context, List<OrderItemModel> list_object, AdapterListener orderItemClicklistener, OrderDetailResponse model,String type, String time) {
        mContext = context;
        this.list_object = list_object;
        this.model=model;
        this.type=type;
        this.orderItemClicklistener = orderItemClicklistener;
        this.time = time;
        // The time is split on single spaces. For "A B", timeBig is "A" and timeSmall is "B". A
        // non-null time with no space throws ArrayIndexOutOfBoundsException at temp[1], and any
        // text after a second space is dropped.
        if (time!=null){
            String [] temp=time.split(" ");
            timeBig =temp[0];
            timeSmall =temp[1];
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Only VIEWTILE is inflated. getItemViewType returns it whenever any row exists.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_orderitem_merchant, parent, false);
            vh = new OrderItemViewHold(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The thumbnail URL goes through Tool.getPicUrl with the argument 0 before it is loaded.
        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getThumbnails_url(),0), ((OrderItemViewHold) holder).imageView);
        ((OrderItemViewHold) holder).txtName.setText(list_object.get(position).getProduct_name());
        // The order type comes from the parent order, not from the type field, and it must be
        // non-null. For type "3", a unit price of 100 shows "100积分" with "实付："; otherwise it shows
        // "¥100" with "实付金额：".
        if (model.getOrder_type().equals("3")){
            ((OrderItemViewHold) holder).product_money.setText(list_object.get(position).getUnit_price()+"积分");
            ((OrderItemViewHold) holder).orderTypeText.setText("实付：");
        }
        else {
            ((OrderItemViewHold) holder).product_money.setText("¥"+list_object.get(position).getUnit_price());
            ((OrderItemViewHold) holder).orderTypeText.setText("实付金额：");
        }

        ((OrderItemViewHold) holder).time_big.setText(timeBig);
        ((OrderItemViewHold) holder).time_small.setText(timeSmall);

        // Only the final row hides its divider. With 3 items, position 2 hides the line and
        // positions 0 and 1 show it, which is set both ways because holders are recycled.
        if (position == (list_object.size() - 1)) {
            ((OrderItemViewHold) holder).line.setVisibility(View.GONE);
        } else {
            ((OrderItemViewHold) holder).line.setVisibility(View.VISIBLE);
        }

        ((OrderItemViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole parent order with the item's index inside that order. The
                // listener must not be null.
                orderItemClicklistener.setItemClickListener(model, position);
            }
        });

    }

    /**
     * A row's id is simply its index.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    /**
     * Holds the row views. The date and clock labels are filled the same way on every row of one
     * order.
     */
    class OrderItemViewHold extends RecyclerView.ViewHolder {

        public TextView sku_name,txtName,txtMoney,time_big,time_small,product_money,orderTypeText;

        public ImageView imageView;
        public View line;
        public OrderItemViewHold(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            imageView = itemView.findViewById(R.id.imageView);
            txtName = itemView.findViewById(R.id.txtName);
            txtMoney = itemView.findViewById(R.id.txtMoney);
            product_money= itemView.findViewById(R.id.product_money);
            time_small= itemView.findViewById(R.id.time_small);
            time_big= itemView.findViewById(R.id.time_big);
            orderTypeText= itemView.findViewById(R.id.order_type_text);
        }
    }

}
