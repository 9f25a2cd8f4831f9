/*
 * Feeds a ListView-style list of BillModel rows. getView inflates adapter_billitem only when no
 * recycled view is offered, and caches its four TextViews in a ViewHolder kept as the view's tag.
 * It then fills in the order number, the amount (formatted, with a ¥ sign), the status name and
 * the time. A tap hands the row's BillModel to the BillAdapterListener. The list passed to the
 * constructor is used as is, and count and items are read from it on each call.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.BillAdapterListener;
import com.garvodex.yunshang.intefaces.EnumBillType;
import com.garvodex.yunshang.models.BillModel;
import com.garvodex.yunshang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * the type Bill item adapter.
 */
public class BillItemAdapter extends BaseAdapter {
    private Context mContext;
    private int VIEWTILE = 1;
    private int VIEWITEM = 2;
    private BillAdapterListener billAdalterListener;
    private List<BillModel> list_object = new ArrayList<>();
    private EnumBillType billType;

    /**
     * Instantiates a new Bill item adapter.
     *
     * @param mContext             the m context
     * @param list_object          the list object
     * @param billAdalterListener the bill adalter listener
     */
    public BillItemAdapter(Context mContext, List<BillModel> list_object, BillAdapterListener billAdalterListener) {
        this.mContext = mContext;
        this.list_object = list_object;
        this.billAdalterListener = billAdalterListener;
    }

    @Override
    public int getCount() {
        return list_object.size();
    }

    @Override
    public Object getItem(int position) {
        return list_object.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids do not follow an item when the list is reordered or
        // changed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means nothing can be recycled; otherwise its tag already holds the
        // ViewHolder, so findViewById runs once per inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_billitem, parent, false);
            holder.orderno = convertView.findViewById(R.id.txtOrderno);
            holder.money = convertView.findViewById(R.id.textView83);
            holder.status_name = convertView.findViewById(R.id.textView82);
            holder.tv_time = convertView.findViewById(R.id.textView84);
            // This tag is what the else branch casts back to a ViewHolder.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.orderno.setText(list_object.get(position).getOrder_no());
        // The amount goes through Tool.formatPrice and gets the ¥ sign in front.
        holder.money.setText("¥" + Tool.formatPrice(list_object.get(position).getAmount()));
        holder.status_name.setText(list_object.get(position).getStatus_name());
        holder.tv_time.setText(list_object.get(position).getTime());

        // Set again on every getView, so a recycled view reports its current position. The list is
        // read when the tap happens, so it returns whatever item is at that index then.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billAdalterListener.setOnItemClickListener(list_object.get(position));
            }
        });

        return convertView;
    }

    /**
     * The type View holder.
     */
    static class ViewHolder {
        /**
         * The Orderno.
         */
        public TextView orderno;
        /**
         * The Money.
         */
        public TextView money;
        /**
         * The Status name.
         */
        public TextView status_name;
        /**
         * The Tv time.
         */
        public TextView tv_time;
    }
}
