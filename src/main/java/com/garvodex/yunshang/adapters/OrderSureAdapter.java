/*
 * Lists the shops of an order confirmation as one card per CheckOutOrderModel. Each card shows the
 * shop logo and name, the item count, the freight, the order amount, and a nested list of the
 * order's items. On every bind the nested RecyclerView gets a fresh LinearLayoutManager and a new
 * OrderDetailItemAdapter. The AdapterListener from the three-argument constructor is passed to
 * each nested adapter together with the order type, so item-level events reach that listener.
 * setData replaces the list and rebinds everything, and the order type decides whether the amount
 * is shown as points or as cash.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.EnumBillType;
import com.garvodex.yunshang.models.CheckOutOrderModel;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class OrderSureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CheckOutOrderModel> list_object = new ArrayList<>();
    private Context mContext;
    private EnumBillType billType;
    private AdapterListener billAdalterListener;

    private int VIEWTILE = 1;
    private int VIEWITEM = 2;

    public OrderSureAdapter(Context context, List<CheckOutOrderModel> list_object) {
        mContext = context;
        this.list_object = list_object;
    }

    /**
     * Use this constructor when the nested item rows must report events. With the two-argument
     * constructor billAdalterListener stays null, and null is what every nested adapter receives.
     */
    public OrderSureAdapter(Context context, List<CheckOutOrderModel> checkOutOrderModelList, AdapterListener billAdalterListener) {
        mContext = context;
        this.list_object = checkOutOrderModelList;
        this.billAdalterListener = billAdalterListener;
    }

    public void setData(EnumBillType billType, List<CheckOutOrderModel> list_object) {
        this.list_object = list_object;
        this.billType = billType;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEWTILE) {
            // 实例化展示的view
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_ordersure, parent, false);
            // 实例化viewholder
            holder = new OrderSureTitleViewHold(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Tool.isZero decides between the literal "免运费" and "¥" followed by the freight string
        // unchanged.
        if (Tool.isZero(list_object.get(position).getFreight())) {
            ((OrderSureTitleViewHold) holder).freight.setText("免运费");
        } else {
            ((OrderSureTitleViewHold) holder).freight.setText("¥" + list_object.get(position).getFreight());
        }
        ((OrderSureTitleViewHold) holder).shop_name.setText(list_object.get(position).getShop_name());
        // The logo URL is built by Tool.getPicUrl with 0 as its second argument, whereas
        // ShopListAdapter passes 600 for product images.
        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getLogo(), 0), ((OrderSureTitleViewHold) holder).shop_logo);
        ((OrderSureTitleViewHold) holder).product_num.setText("共" + list_object.get(position).getOrder_items().size() + "件商品");
        ((OrderSureTitleViewHold) holder).product_name.setText(list_object.get(position).getShop_name());

        ((OrderSureTitleViewHold) holder).list_item.setLayoutManager(new LinearLayoutManager(mContext));
        ((OrderSureTitleViewHold) holder).list_item.setAdapter(new OrderDetailItemAdapter(mContext, list_object.get(position).getOrder_items(), billAdalterListener, list_object.get(position).getOrder_type(), true));
        // Order type "3" shows the amount with the "积分" suffix instead of the "¥" prefix that
        // every other type uses. The comparison is on the string, so the type must not be null.
        if (list_object.get(position).getOrder_type().equals("3")) {
            // Any fractional part is dropped before display. For example, "120.00" is shown as
            // "120积分", while an amount without a dot is shown as it is.
            if (list_object.get(position).getOrder_amount().contains(".")) {
                String pointNum = list_object.get(position).getOrder_amount();
                // split takes a regular expression, so the dot is escaped. An unescaped "." would
                // match every character and leave no integer part, and element 0 is the text
                // before the first dot.
                String[] integral = pointNum.split("\\.");
                ((OrderSureTitleViewHold) holder).money.setText(integral[0] + "积分");
            } else {
                ((OrderSureTitleViewHold) holder).money.setText(list_object.get(position).getOrder_amount() + "积分");
            }
        } else {
            ((OrderSureTitleViewHold) holder).money.setText("¥" + list_object.get(position).getOrder_amount());
        }
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, unlike OrderLogListAdapter, so neither the constructors nor
        // setData may be given a null list.
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // VIEWTILE is returned for every position once rows exist. It is the only code
        // onCreateViewHolder inflates for.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class OrderSureTitleViewHold extends RecyclerView.ViewHolder {
        private TextView shop_name;
        private ImageView shop_logo;
        private TextView product_num;
        private TextView money;
        private TextView freight;
        private TextView product_name;
        private RecyclerView list_item;

        public OrderSureTitleViewHold(View itemView) {
            super(itemView);
            shop_name = itemView.findViewById(R.id.name);
            shop_logo = itemView.findViewById(R.id.imageView);
            product_num = itemView.findViewById(R.id.product_num);
            money = itemView.findViewById(R.id.money);
            freight = itemView.findViewById(R.id.freight);
            product_name = itemView.findViewById(R.id.name);
            list_item = itemView.findViewById(R.id.recycler_view);
        }
    }
}
