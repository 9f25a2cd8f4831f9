/*
 * Shows one card per order, each with a nested list of its items, an item count and total, a
 * status label, and two action buttons whose labels and visibility depend on status and shipping
 * type. Binding a card builds a fresh OrderItemAdapter for that order. Taps on the inner rows come
 * back through orderItemAdapterListener and are forwarded, with the whole order, to the item-click
 * listener given here. Button taps go to the OrderAdapterListener along with the label the button
 * showed, so the caller can tell the actions apart by text. setData and removeRecycle keep the
 * view in step with the list, which is held by reference.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.OrderAdapterListener;
import com.garvodex.yunshang.models.OrderItemModel;
import com.garvodex.yunshang.networks.responses.OrderDetailResponse;
import com.garvodex.yunshang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private int VIEWTILE = 1;
    private int VIEWITEM = 2;
    private List<OrderDetailResponse> list_object = new ArrayList<>();
    private Context mContext;
    private OrderAdapterListener orderAdalterListener;
    /**
     * Receives taps on rows of the nested item lists; it is called from orderItemAdapterListener.
     */
    private AdapterListener orderItemClicklistener;

    public OrderListAdapter(Context context, List<OrderDetailResponse> list_object, OrderAdapterListener orderAdalterListener, AdapterListener orderItemClicklistener) {
        this.mContext = context;
        this.list_object = list_object;
        this.orderAdalterListener = orderAdalterListener;
        this.orderItemClicklistener = orderItemClicklistener;
    }
    /**
     * Replaces the list by reference and redraws every card.
     */
    public void setData( List<OrderDetailResponse> list_object){
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ordertitle, parent, false);
            viewHolder = new OrderTitleViewHold(view);
        }
        return viewHolder;
    }

    /**
     * Relays inner-row taps to orderItemClicklistener; the model it receives is the order, since
     * OrderItemAdapter passes its whole OrderDetailResponse.
     */
    AdapterListener orderItemAdapterListener = new AdapterListener<OrderDetailResponse>() {
        @Override
        public void setItemClickListener(OrderDetailResponse model, int position) {
            orderItemClicklistener.setItemClickListener(model,position);
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // A new inner adapter and layout manager are made on every bind, so a recycled card shows
        // only the current order's items. Passing order_type lets the inner rows use the same
        // points format as the total.
        OrderItemAdapter orderItemAdapter = new OrderItemAdapter(mContext,list_object.get(position).getOrder_items(),orderItemAdapterListener,list_object.get(position),list_object.get(position).getOrder_type());

        ((OrderListAdapter.OrderTitleViewHold) holder).mItemRel.setLayoutManager(new LinearLayoutManager(mContext));
        ((OrderListAdapter.OrderTitleViewHold) holder).mItemRel.setAdapter(orderItemAdapter);
        List<OrderItemModel> models = list_object.get(position).getOrder_items();
        int sum = 0;
        // Counts units, not lines: items with quantities 2 and 3 give a count of 5.
        for(int i = 0; i < models.size();i ++ ){
            sum = sum +models.get(i).getQuantity();
        }
        // type "3" orders are paid in whole points
        if(list_object.get(position).getOrder_type().equals("3")) {
            if(list_object.get(position).getOrder_amount().contains(".")) {
                // For points orders only the part before the dot is shown, so "350.00" prints as
                // 350 points; other orders go through Tool.formatPrice with a yuan suffix.
                String shi = list_object.get(position).getOrder_amount().split("\\.")[0] ;
                ((OrderTitleViewHold) holder).sum.setText("共" + sum + "计商品,共计:" + shi + "积分(含运费)");
            }
            else
                ((OrderTitleViewHold) holder).sum.setText("共" + sum + "计商品,共计:" + list_object.get(position).getOrder_amount() + "积分(含运费)");
        }else
        ((OrderTitleViewHold) holder).sum.setText("共" + sum + "计商品,总额:" + Tool.formatPrice(list_object.get(position).getOrder_amount()) + "元(含运费)");

        // Status codes map to these labels: 1 awaiting payment (cancel and pay), 2 awaiting
        // shipment (no buttons), 3 awaiting receipt, 4 completed, 5 cancelled (no buttons).
        if (list_object.get(position).getStatus() == 1) {
            ((OrderTitleViewHold) holder).btCancel.setText("取消订单");
            ((OrderTitleViewHold) holder).btSure.setText("支付");
            ((OrderTitleViewHold) holder).status.setText("待支付");
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.VISIBLE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);

        } else if (list_object.get(position).getStatus() == 2) {
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.INVISIBLE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.INVISIBLE);
            ((OrderTitleViewHold) holder).status.setText("待发货");
        } else if (list_object.get(position).getStatus() == 3) {
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.VISIBLE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
            ((OrderTitleViewHold) holder).btCancel.setText("查看物流");
            // Shipping types 2, 3 and 4 hide the logistics button here; the checks below then
            // change it again for types 2 and 3.
            if(list_object.get(position).getShipping_type() == 2 || list_object.get(position).getShipping_type() == 3 || list_object.get(position).getShipping_type() == 4){
                ((OrderTitleViewHold) holder).btCancel.setVisibility(View.GONE);
            }
            ((OrderTitleViewHold) holder).btSure.setText("收货");
            ((OrderTitleViewHold) holder).status.setText("待收货");

            // Net result for status 3: shipping type 1 and any unlisted type show both buttons,
            // types 2 and 4 show only receive, and type 3 shows both because its branch turns the
            // logistics button back to VISIBLE.
            if (list_object.get(position).getShipping_type() == 2) {
                ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
                ((OrderTitleViewHold) holder).btCancel.setVisibility(View.GONE);
                ((OrderTitleViewHold) holder).btSure.setText("收货");
                (( OrderTitleViewHold) holder).status.setText("待收货");

            } else if (list_object.get(position).getShipping_type() == 3) {
                ((OrderTitleViewHold) holder).btCancel.setVisibility(View.VISIBLE);
                ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
                ((OrderTitleViewHold) holder).btSure.setText("收货");
                ((OrderTitleViewHold) holder).status.setText("待收货");
            }
        } else if (list_object.get(position).getStatus() == 4) {
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.INVISIBLE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
            ((OrderTitleViewHold) holder).btSure.setText("查看物流");
            // Completed orders offer logistics on the right button, except for shipping types 2, 3
            // and 4, which hide it and leave no visible button.
            if(list_object.get(position).getShipping_type() == 2 || list_object.get(position).getShipping_type() == 3 || list_object.get(position).getShipping_type() == 4){
                ((OrderTitleViewHold) holder).btSure.setVisibility(View.GONE);
            }
            ((OrderTitleViewHold) holder).status.setText("已完成");

        } else if (list_object.get(position).getStatus() == 5) {
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.INVISIBLE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.INVISIBLE);
            ((OrderTitleViewHold) holder).status.setText("已取消");
        }

        // Labels are read after the status branch, so each listener receives the text shown now,
        // for example "支付" for status 1 or "收货" for status 3; the caller decides the action from
        // this text.
        final CharSequence text_cancel = ((OrderTitleViewHold) holder).btCancel.getText();
        final CharSequence text_sure = ((OrderTitleViewHold) holder).btSure.getText();
        ((OrderTitleViewHold) holder).btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the order at click time using the position captured at bind; removeRecycle
                // refreshes that position by rebinding the rows after it.
                orderAdalterListener.setSureClickListener(list_object.get(position), text_sure, position);
            }
        });
        ((OrderTitleViewHold) holder).btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderAdalterListener.setCancelClickListener(list_object.get(position), text_cancel, position);
            }
        });



    }



    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The -1 branch is reached only with an empty list, when no position is bound.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class OrderCONTENTViewHold extends RecyclerView.ViewHolder {

        public View line;
        public ImageView imageView;
        public TextView txtName;
        public TextView txtMoney;
        public TextView quantity;
        public TextView sku_name;

        public OrderCONTENTViewHold(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            imageView = itemView.findViewById(R.id.imageView);
            txtName = itemView.findViewById(R.id.txtName);
            quantity = itemView.findViewById(R.id.quantity);
            sku_name = itemView.findViewById(R.id.sku_name);
            txtMoney = itemView.findViewById(R.id.txtMoney);
        }
    }

    /**
     * Card views: the inner item list, the status label, the count-and-total text and the two
     * action buttons.
     */
    class OrderTitleViewHold extends RecyclerView.ViewHolder {
        public ImageView title_iv;
        public TextView txtName;
        public Button btSure;
        public Button btCancel;
        public TextView sum;
        public RecyclerView mItemRel;
        public TextView status;


        public OrderTitleViewHold(View itemView) {
            super(itemView);
            title_iv = itemView.findViewById(R.id.title_iv);
            txtName = itemView.findViewById(R.id.txtName);
            mItemRel = itemView.findViewById(R.id.itemList);
            btSure = itemView.findViewById(R.id.bt_sure);
            btCancel = itemView.findViewById(R.id.bt_cancel);
            sum = itemView.findViewById(R.id.sum);
            status = itemView.findViewById(R.id.type);


        }
    }

    /**
     * Only notifies; the caller must already have removed the order from the list this adapter
     * holds. Rebinding the rows after the removed one refreshes their captured positions: removing
     * index 2 and leaving 5 orders rebinds indexes 2 to 4.
     */
    public void removeRecycle(int position) {
      notifyItemRemoved(position);
      notifyItemRangeChanged(position, list_object.size() - position);
    }
}
