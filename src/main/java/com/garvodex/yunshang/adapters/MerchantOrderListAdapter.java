/*
 * Lists a merchant's orders. Each row shows the order number, a status label, an action button
 * picked by status and shipping type, and a nested RecyclerView of the order's items built by a
 * fresh MerchantOrderItemAdapter. A button click sends the order, the button's current label and
 * the position to the OrderAdapterListener. An item click inside the nested list goes through
 * orderItemAdapterListener to the AdapterListener given to the constructor. removeRecycle only
 * notifies the view, so the caller removes the entry from the shared list first.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.OrderAdapterListener;
import com.garvodex.yunshang.models.OrderItemModel;
import com.garvodex.yunshang.networks.responses.OrderDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class MerchantOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OrderAdapterListener orderAdalterListener;
    private int VIEWTILE = 1;
    private int VIEWITEM = 2;
    private Context mContext;
    private List<OrderDetailResponse> list_object = new ArrayList<>();

    /**
     * Both listeners are called without null checks when buttons or items are clicked.
     */
    public MerchantOrderListAdapter(Context context, List<OrderDetailResponse> list_object, OrderAdapterListener orderAdapterListener, AdapterListener orderItemClicklistener) {
        mContext = context;
        this.list_object = list_object;
        this.orderAdalterListener = orderAdapterListener;
        this.orderItemClicklistener = orderItemClicklistener;
    }

    /**
     * Replaces the order list and redraws every row.
     */
    public void setData(List<OrderDetailResponse> list_object) {
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Only VIEWTILE builds a holder. getItemViewType returns it for every row of a non-empty
        // list.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_merchant_ordertitle, parent, false);
            vh = new OrderTitleViewHold(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Every bind creates a new item adapter and layout manager for the nested list. It passes
        // the order's items, the relay listener, the order itself, its type and its order time.
        // The order time must be null or contain a space, because the item adapter splits it.
        MerchantOrderItemAdapter orderItemAdapter = new MerchantOrderItemAdapter(mContext, list_object.get(position).getOrder_items(), orderItemAdapterListener, list_object.get(position), list_object.get(position).getOrder_type(), list_object.get(position).getOrder_time());
        ((OrderTitleViewHold) holder).mItemRel.setLayoutManager(new LinearLayoutManager(mContext));
        ((OrderTitleViewHold) holder).mItemRel.setAdapter(orderItemAdapter);

        List<OrderItemModel> order_items = list_object.get(position).getOrder_items();
        int sum = 0;
        for (int i = 0; i < order_items.size(); i++) {
            sum += order_items.get(i).getQuantity();
        }

        //1：待支付，无按钮
        //2：待发货，[查看收货人]
        //3：待收货，[修改物流]
        //4：已完成，[查看物流]
        //5：已取消，无按钮
        if (list_object.get(position).getStatus() == 1) {
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.GONE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.GONE);
            ((OrderTitleViewHold) holder).status.setText("待支付");
        } else if (list_object.get(position).getStatus() == 2) {
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.GONE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
            ((OrderTitleViewHold) holder).btSure.setText("查看收货人");
            ((OrderTitleViewHold) holder).status.setText("待发货");
        } else if (list_object.get(position).getStatus() == 3) {
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.GONE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
            ((OrderTitleViewHold) holder).btSure.setText("修改物流");
            // In status 3, shipping types 2 and 4 hide the button that was made visible just
            // above. Type 1, for example, keeps "修改物流" shown. This check must come after
            // setVisibility(VISIBLE) to take effect.
            if (list_object.get(position).getShipping_type() == 2 || list_object.get(position).getShipping_type() == 4) {
                ((OrderTitleViewHold) holder).btSure.setVisibility(View.GONE);
            }
            ((OrderTitleViewHold) holder).status.setText("待收货");
        } else if (list_object.get(position).getStatus() == 4) {
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.GONE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
            ((OrderTitleViewHold) holder).btSure.setText("查看物流");
            // In status 4, shipping types 2, 3 and 4 hide "查看物流". Type 1 shows it, while type 3 in
            // status 3 would still show "修改物流".
            if (list_object.get(position).getShipping_type() == 2
                    || list_object.get(position).getShipping_type() == 3
                    || list_object.get(position).getShipping_type() == 4) {
                ((OrderTitleViewHold) holder).btSure.setVisibility(View.GONE);
            }
            ((OrderTitleViewHold) holder).status.setText("已完成");
        } else if (list_object.get(position).getStatus() == 5) {
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.GONE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.GONE);
            ((OrderTitleViewHold) holder).status.setText("已取消");
        }


        // The labels are read after the status branch, so each one carries the text just set, such
        // as "查看收货人". The sure-click listener tells actions apart by this text.
        final CharSequence text_cancel = ((OrderTitleViewHold) holder).btCancel.getText();
        final CharSequence text_sure = ((OrderTitleViewHold) holder).btSure.getText();
        ((OrderTitleViewHold) holder).btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. removeRecycle rebinds the rows below a
                // removal so that later clicks get the shifted index.
                orderAdalterListener.setSureClickListener(list_object.get(position), text_sure, position);
            }
        });
        ((OrderTitleViewHold) holder).btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderAdalterListener.setCancelClickListener(list_object.get(position), text_cancel, position);
            }
        });
        ((OrderTitleViewHold) holder).orderNo.setText("订单号:" + list_object.get(position).getOrder_no());

        // For statuses 1 to 5, btCancel is always hidden, so the button group is shown exactly
        // when btSure is visible.
        if (((OrderTitleViewHold) holder).btSure.getVisibility() == View.GONE
                && ((OrderTitleViewHold) holder).btCancel.getVisibility() == View.GONE) {
            ((OrderTitleViewHold) holder).buttonGroup.setVisibility(View.GONE);
        } else {
            ((OrderTitleViewHold) holder).buttonGroup.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 only when the list is empty and nothing is bound.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class OrderCONTENTViewHold extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView txtName,sku_name,quantity, txtMoney;
        public View line;
        public OrderCONTENTViewHold(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            imageView = itemView.findViewById(R.id.imageView);
            txtName = itemView.findViewById(R.id.txtName);
            quantity = itemView.findViewById(R.id.quantity);
            sku_name= itemView.findViewById(R.id.sku_name);
            txtMoney = itemView.findViewById(R.id.txtMoney);
        }
    }

    /**
     * Holds the order header views and the nested item list. The list gets a new adapter on each
     * bind.
     */
    class OrderTitleViewHold extends RecyclerView.ViewHolder {

        public ImageView title_iv;
        public RecyclerView mItemRel;
        public TextView txtName;
        public TextView orderNo, status;
        public Button btSure, btCancel;
        public RelativeLayout buttonGroup;


        public OrderTitleViewHold(View itemView) {
            super(itemView);
            title_iv = itemView.findViewById(R.id.title_iv);
            txtName = itemView.findViewById(R.id.txtName);
            mItemRel = itemView.findViewById(R.id.itemList);

            btSure = itemView.findViewById(R.id.bt_sure);
            btCancel = itemView.findViewById(R.id.bt_cancel);
            status = itemView.findViewById(R.id.type);
            orderNo = itemView.findViewById(R.id.txt_order_no);

            buttonGroup = itemView.findViewById(R.id.button_group);
        }
    }

    /**
     * Relays clicks from the nested item list, with the parent order and the item index. It reads
     * orderItemClicklistener at click time, so it works even though that field is declared lower
     * down and set in the constructor.
     */
    AdapterListener orderItemAdapterListener = new AdapterListener<OrderDetailResponse>() {
        @Override
        public void setItemClickListener(OrderDetailResponse model ,int position) {
            orderItemClicklistener.setItemClickListener(model,position);
        }
    };

    /**
     * Only notifies the view; the rows below are bound again so their clicks use their new
     * positions. The entry must already be gone from the list this adapter holds, which is the
     * caller's own list.
     */
    public void removeRecycle(int position) {
        // The entry must already be removed from the list. For a list that now holds 4 entries
        // after index 1 is removed, rows 1 to 3 are rebound, which is a count of 4 − 1 = 3.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list_object.size() - position);
    }

    /**
     * Set only by the constructor, and read by the relay listener above whenever an item is
     * clicked.
     */
    private AdapterListener orderItemClicklistener;
}
