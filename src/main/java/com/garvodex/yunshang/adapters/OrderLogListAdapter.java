/*
 * Shows a vertical timeline of shipment trace entries, one row per TracesResponse, each with its
 * station text and its time. The list comes from the constructor or from setData, which also
 * stores a bill type and triggers a full rebind. getItemCount guards against a null list. Every
 * row uses the same layout, and onBindViewHolder picks the marker image and the connector line
 * from the row's position in the list.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.BillAdapterListener;
import com.garvodex.yunshang.intefaces.EnumBillType;
import com.garvodex.yunshang.networks.responses.TracesResponse;

import java.util.List;

public class OrderLogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TracesResponse> list_object;
    private Context mContext;
    private EnumBillType billType;
    private BillAdapterListener billAdalterListener;

    /**
     * View type codes. getItemViewType reports VIEWTILE for every row while the list has elements,
     * and onCreateViewHolder inflates only for that code.
     */
    private int VIEWTILE = 1;
    private int VIEWITEM = 2;

    public OrderLogListAdapter(Context context, List<TracesResponse> list_object) {
        mContext = context;
        this.list_object = list_object;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list
     * appear only after a notify call. notifyDataSetChanged rebinds every visible row.
     */
    public void setData(EnumBillType billType, List<TracesResponse> list_object) {
        this.list_object = list_object;
        this.billType = billType;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder stays null for any view type other than VIEWTILE. getItemViewType yields VIEWTILE
        // whenever there are rows, so the inflate branch is the one taken.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEWTILE) {
            // 实例化展示的view
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_orderlogitem, parent, false);
            // 实例化viewholder
            holder = new OrderLogItemViewHold(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Row 0 shows imageView1 and hides imageView2, and every later row does the reverse, so
        // the top entry gets its own marker. Both branches set both views because holders are
        // recycled.
        if (position == 0) {
            ((OrderLogItemViewHold) holder).imageView1.setVisibility(View.VISIBLE);
            ((OrderLogItemViewHold) holder).imageView2.setVisibility(View.GONE);
        } else {
            ((OrderLogItemViewHold) holder).imageView1.setVisibility(View.GONE);
            ((OrderLogItemViewHold) holder).imageView2.setVisibility(View.VISIBLE);
        }
        // On the last row the connector is made INVISIBLE rather than GONE, so the row keeps its
        // layout but nothing hangs below the final entry. For example, with 3 entries only
        // position 2 hides it.
        if (position == list_object.size() - 1) {
            ((OrderLogItemViewHold) holder).line.setVisibility(View.INVISIBLE);
        } else {
            ((OrderLogItemViewHold) holder).line.setVisibility(View.VISIBLE);
        }
        ((OrderLogItemViewHold) holder).describe_log.setText(list_object.get(position).getAccept_station());
        ((OrderLogItemViewHold) holder).time_log.setText(list_object.get(position).getAccept_time());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setData supplies data.
        return list_object == null ? 0 : list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 can only come back for an empty list, and then no row is ever bound.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class OrderLogItemViewHold extends RecyclerView.ViewHolder {
        public View line;
        public RoundedImageView imageView1, imageView2;
        public TextView describe_log;
        public TextView time_log;

        public OrderLogItemViewHold(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            imageView1 = itemView.findViewById(R.id.imageView1);
            imageView2 = itemView.findViewById(R.id.imageView2);
            describe_log = itemView.findViewById(R.id.describe_log);
            time_log = itemView.findViewById(R.id.time_log);
        }
    }
}
