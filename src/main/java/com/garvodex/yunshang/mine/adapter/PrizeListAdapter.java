/*
 * Shows a list of orders as cards, each with its own nested list of items, a total line, a status
 * label and two action buttons. onBindViewHolder builds a new OrderItemAdapter for each card's
 * items, sums their quantities and formats the amount by order type, then sets labels and button
 * visibility from the order's status and shipping type. Button clicks go to an
 * OrderAdapterListener along with the order, the label the button showed and its position. Clicks
 * on the nested items pass through orderItemAdapterListener to the AdapterListener given in the
 * constructor.
 */
package com.garvodex.yunshang.mine.adapter;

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
import com.garvodex.yunshang.adapters.OrderItemAdapter;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.OrderAdapterListener;
import com.garvodex.yunshang.models.OrderItemModel;
import com.garvodex.yunshang.networks.responses.OrderDetailResponse;
import com.garvodex.yunshang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class PrizeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<OrderDetailResponse> list_object = new ArrayList<>();
    /**
     * View type that getItemViewType returns for every existing position, and the only type that
     * onCreateViewHolder inflates a holder for.
     */
    private int VIEWTILE = 1;
    private int VIEWITEM = 2;
    /**
     * Receives the two card-level button clicks, each with its order, the button's label and the
     * bound position.
     */
    private OrderAdapterListener orderAdalterListener;
    /**
     * Receives clicks on items inside a card's nested list, forwarded through
     * orderItemAdapterListener.
     */
    private AdapterListener orderItemClicklistener;

    public PrizeListAdapter(Context context, List<OrderDetailResponse> list_object, OrderAdapterListener orderAdalterListener, AdapterListener orderItemClicklistener) {
        this.mContext = context;

        this.list_object = list_object;
        this.orderAdalterListener = orderAdalterListener;
        this.orderItemClicklistener = orderItemClicklistener;
    }

    /**
     * Swaps in a new list reference and redraws every row, rather than notifying single changes.
     */
    public void setData(List<OrderDetailResponse> list_object) {
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hold = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ordertitle, parent, false);

            hold = new OrderTitleViewHold(view);
        }
        return hold;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Each bind builds a fresh OrderItemAdapter for this order and installs it with a new
        // LinearLayoutManager, so a recycled card never shows the previous order's items.
        OrderItemAdapter orderItemAdapter = new OrderItemAdapter(mContext, list_object.get(position).getOrder_items(), orderItemAdapterListener,
                list_object.get(position), list_object.get(position).getOrder_type());

        ((OrderTitleViewHold) holder).mItemRel.setLayoutManager(new LinearLayoutManager(mContext));
        ((OrderTitleViewHold) holder).mItemRel.setAdapter(orderItemAdapter);
        List<OrderItemModel> orderItems = list_object.get(position).getOrder_items();
        // Total units across the order's items, e.g. quantities 2 and 3 give 5; an order with no
        // items shows 0.
        int sum = 0;
        for (int i = 0; i < orderItems.size(); i++) {
            sum += orderItems.get(i).getQuantity();
        }
        // Order type "3" is shown in points: any fractional part is cut off by splitting on the
        // dot, so "120.50" shows as 120. Other types go through Tool.formatPrice and are shown in
        // yuan.
        if (list_object.get(position).getOrder_type().equals("3")) {

            if (list_object.get(position).getOrder_amount().contains(".")) {
                String score = list_object.get(position).getOrder_amount().split("\\.")[0];

                ((OrderTitleViewHold) holder).sum.setText("共" + sum + "计商品,共计:" + score + "积分(含运费)");

            } else {
                ((OrderTitleViewHold) holder).sum.setText("共" + sum + "计商品,共计:" + list_object.get(position).getOrder_amount() + "积分(含运费)");
            }
        } else {

            ((OrderTitleViewHold) holder).sum.setText("共" + sum + "计商品,总额:" + Tool.formatPrice(list_object.get(position).getOrder_amount()) + "元(含运费)");
        }

        // The branches for statuses 1 to 5 each set both buttons' visibility, because holders are
        // reused and would otherwise keep another order's state. The statuses are: 1 awaiting
        // payment with cancel and pay, 2 awaiting shipment with both hidden, 3 awaiting receipt, 4
        // completed, 5 cancelled with both hidden.
        if (list_object.get(position).getStatus() == 1) {
            ((OrderTitleViewHold) holder).btCancel.setText("取消订单");
            ((OrderTitleViewHold) holder).btSure.setText("支付");
            ((OrderTitleViewHold) holder).status.setText("待支付");
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.VISIBLE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
        } else if (list_object.get(position).getStatus() == 2) {
            //发货
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.INVISIBLE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.INVISIBLE);
            ((OrderTitleViewHold) holder).status.setText("待发货");
        } else if (list_object.get(position).getStatus() == 3) {
            //收货
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.VISIBLE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
            ((OrderTitleViewHold) holder).btCancel.setText("查看物流");

            // The logistics button is removed for shipping types 2, 3 and 4, but the type-3 branch
            // below shows it again. In the end it is gone only for types 2 and 4.
            if (list_object.get(position).getShipping_type() == 2 ||
                    list_object.get(position).getShipping_type() == 3 ||
                    list_object.get(position).getShipping_type() == 4) {
                ((OrderTitleViewHold) holder).btCancel.setVisibility(View.GONE);
            }

            ((OrderTitleViewHold) holder).btSure.setText("收货");
            ((OrderTitleViewHold) holder).status.setText("待收货");
            // Type 2 keeps only the receive button; type 3 shows both buttons.
            if (list_object.get(position).getShipping_type() == 2) {
                ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
                ((OrderTitleViewHold) holder).btCancel.setVisibility(View.GONE);
                ((OrderTitleViewHold) holder).btSure.setText("收货");
                ((OrderTitleViewHold) holder).status.setText("待收货");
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
            // A completed order's only action is viewing logistics, and that button is dropped for
            // shipping types 2, 3 and 4, so those orders show no button.
            if (list_object.get(position).getShipping_type() == 2 ||
                    list_object.get(position).getShipping_type() == 3
                    || list_object.get(position).getShipping_type() == 4) {
                ((OrderTitleViewHold) holder).btSure.setVisibility(View.GONE);
            }
            ((OrderTitleViewHold) holder).status.setText("已完成");
        } else if (list_object.get(position).getStatus() == 5) {
            ((OrderTitleViewHold) holder).btCancel.setVisibility(View.INVISIBLE);
            ((OrderTitleViewHold) holder).btSure.setVisibility(View.INVISIBLE);
            ((OrderTitleViewHold) holder).status.setText("已取消");
        }


        // Labels are read after the status branch, so the listeners learn which action the button
        // showed, e.g. pay versus receive for the same button. Labels and position are fixed at
        // bind time.
        final CharSequence text_cancel = ((OrderTitleViewHold) holder).btCancel.getText();
        final CharSequence text_sure = ((OrderTitleViewHold) holder).btSure.getText();
        ((OrderTitleViewHold) holder).btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Only called for positions that exist, so the list is non-empty and the result is always
        // VIEWTILE; -1 would come only from an empty list.
        if (list_object.size() > 0) {
            return VIEWTILE;
        }
        return -1;
    }

    /**
     * Holder for one order card. onBindViewHolder fills only mItemRel, the two buttons, sum and
     * status; the shop avatar and name are looked up but not set here.
     */
    class OrderTitleViewHold extends RecyclerView.ViewHolder {
        public ImageView title_iv;//商家头像
        public TextView txtName;//商家名称
        public RecyclerView mItemRel;//订单内容
        public Button btCancel;//按钮
        public Button btSure;//按钮
        public TextView sum;//共计
        public TextView status;//订单状态

        public OrderTitleViewHold(View view) {
            super(view);
            title_iv = view.findViewById(R.id.title_iv);
            txtName = view.findViewById(R.id.txtName);
            mItemRel = view.findViewById(R.id.itemList);
            btSure = view.findViewById(R.id.bt_sure);
            btCancel = view.findViewById(R.id.bt_cancel);
            sum = view.findViewById(R.id.sum);
            status = view.findViewById(R.id.type);

        }
    }

    /**
     * Looks up the views of one product line by id: divider, image, name, quantity, spec and
     * price.
     */
    class OrderCONTENTViewHold extends RecyclerView.ViewHolder {
        public View line;//行线
        public ImageView imageView;//商品图片
        public TextView txtName;//商品名称
        public TextView quantity;//商品数量
        public TextView sku_name;//商品规格
        public TextView txtMoney;//商品钱数

        public OrderCONTENTViewHold(View view) {
            super(view);
            line = view.findViewById(R.id.line);
            imageView = view.findViewById(R.id.imageView);
            txtName = view.findViewById(R.id.txtName);
            quantity = view.findViewById(R.id.quantity);
            sku_name = view.findViewById(R.id.sku_name);
            txtMoney = view.findViewById(R.id.txtMoney);

        }
    }

    /**
     * Only notifies the view; the rows below are bound again so their buttons use their new
     * positions. The entry must already be gone from the list given to this adapter, or
     * getItemCount will not match the removal.
     */
    public void removeRecycle(int position) {


        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list_object.size() - position);

    }

    /**
     * Built by a field initializer, which runs before the constructor body, so it is already set
     * when a bind passes it to OrderItemAdapter. It passes each model and position straight to
     * orderItemClicklistener.
     */
    AdapterListener orderItemAdapterListener = new AdapterListener<OrderDetailResponse>() {
        @Override
        public void setItemClickListener(OrderDetailResponse model, int position) {
            orderItemClicklistener.setItemClickListener(model, position);

        }
    };

}
