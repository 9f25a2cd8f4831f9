/*
 * Shows OpenNativeResponse.Grades names as a list with exactly one row marked selected, by index.
 * notifyData changes the selected index and redraws every row. A click only reports the grade and
 * its position to the AdapterListener, so the caller must call notifyData to move the highlight.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.networks.responses.OpenNativeResponse;

import java.util.ArrayList;
import java.util.List;

public class MerchantsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int                VIEWTILE       = 1;
    private Context            mContext;
    private List<OpenNativeResponse.Grades> list_object   = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * Index of the highlighted row, starting at 0 so the first grade is selected. An index outside
     * the list highlights no row.
     */
    private int select=0;


    public MerchantsListAdapter(Context context, List<OpenNativeResponse.Grades> list_object,AdapterListener listener) {
        mContext = context;
        this.list_object = list_object;
        this.adapterListener=listener;
    }

    /**
     * Swaps the grade list but keeps select. The same index stays highlighted in the new list.
     */
    public void setData(List<OpenNativeResponse.Grades> list_object) {
        this.list_object=list_object;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row, so the old highlight clears and the new one shows in a single pass.
     */
    public void notifyData(int select){
        this.select=select;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_merchants, parent, false);
            vh = new MerchantsViewHold(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MerchantsViewHold) holder).name.setText(list_object.get(position).getName());
        // Selection is set in both branches, so a recycled holder never keeps a highlight from its
        // previous row.
        if (select==position)
            ((MerchantsViewHold) holder).relativeLayout1.setSelected(true);
        else
            ((MerchantsViewHold) holder).relativeLayout1.setSelected(false);
        ((MerchantsViewHold) holder).relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tapped grade and its bound position. The listener must not be null.
                adapterListener.setItemClickListener( list_object.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 only when the list is empty and no row exists.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }



    /**
     * Caches the name label and the container whose selected state marks the chosen grade.
     */
    class MerchantsViewHold extends RecyclerView.ViewHolder {
        private TextView name;
        private RelativeLayout relativeLayout1;

        public MerchantsViewHold(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.merchants_name);
            relativeLayout1= itemView.findViewById(R.id.relativeLayout1);
        }
    }
}
