package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.BalanceAdapterListener;
import com.garvodex.yunshang.networks.responses.BillTypeListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * the type Bill type adapter.
 */
public class BillTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private int VIEWTILE = 1;
    /**
     * This is the index of the highlighted row. It starts at 0, so the first row is selected until
     * setNum is called. A value outside the list highlights no row.
     */
    private int num = 0;
    private List<BillTypeListResponse> list_object = new ArrayList<>();
    private BalanceAdapterListener adapterListener;

    /**
     * Instantiates a new Bill type adapter.
     *
     * @param mContext    the m context
     * @param list_object the list object
     */
    public BillTypeAdapter(Context mContext, List<BillTypeListResponse> list_object) {
        this.mContext = mContext;
        this.list_object = list_object;
    }

    /**
     * Instantiates a new Bill type adapter.
     *
     * @param mContext       the m context
     * @param list_object    the list object
     * @param adapterListener the adapter listener
     */
    public BillTypeAdapter(Context mContext, List<BillTypeListResponse> list_object, BalanceAdapterListener adapterListener) {
        this.mContext = mContext;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    /**
     * Sets num.
     *
     * @param num the num
     */
    public void setNum(int num) {
        // This redraws every row, because both the old and the new highlighted rows must change.
        this.num = num;
        notifyDataSetChanged();
    }

    /**
     * Set data.
     *
     * @param list the list
     */
    public void setData(List<BillTypeListResponse> list) {
        // The passed list is kept by reference and replaces the old one.
        list_object = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BillTypeViewHold hold = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_billtype, parent, false);
            hold = new BillTypeViewHold(view);
        }
        return hold;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BillTypeListResponse billTypeListResponse = list_object.get(position);
        ((BillTypeViewHold) holder).txtName.setText(list_object.get(position).getText());
        // Only the row at num is selected. The explicit false resets recycled views that were
        // highlighted before.
        if (position == num) {
            ((BillTypeViewHold) holder).txtName.setSelected(true);
        } else {
            ((BillTypeViewHold) holder).txtName.setSelected(false);
        }

        ((BillTypeViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps need the three-argument constructor, because it is the only one that sets
                // adapterListener.
                adapterListener.setItemClickListener(billTypeListResponse, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row of a non-empty list is VIEWTILE. onCreateViewHolder returns null for any other
        // type, so the two must agree.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }


    /**
     * The type Bill type view hold.
     */
    class BillTypeViewHold extends RecyclerView.ViewHolder {

        /**
         * The Txt name.
         */
        public TextView txtName;

        /**
         * Instantiates a new Bill type view hold.
         *
         * @param itemView the item view
         */
        public BillTypeViewHold(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.item);
        }
    }
}
