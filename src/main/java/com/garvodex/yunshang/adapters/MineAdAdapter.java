/*
 * Shows the names of HomeAdResponse items in swipeable rows, one text view per row, and reports
 * row taps to the AdapterListener given at construction. onCreateContentView inflates the row
 * content, onCompatCreateViewHolder wraps the content view it is handed in a MineAdViewHold, and
 * onBindViewHolder fills in the name and attaches the tap handler. The list is held by reference
 * and replaced as a whole through setData.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.networks.responses.HomeAdResponse;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineAdAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    /**
     * View type returned for every row of a non-empty list; both factory methods build a view only
     * for this value.
     */
    private int VIEWTILE = 1;
    private List<HomeAdResponse> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterListener adapterListener;
    private int type;

    public MineAdAdapter(Context context, List<HomeAdResponse> list_object, AdapterListener adapterListener) {
        this.mContext = context;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    /**
     * Swaps in a new list by reference and redraws all rows; no per-item change is reported.
     */
    public void setData(List<HomeAdResponse> list_object) {
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View res = null;
        if (viewType == VIEWTILE) {
            res = LayoutInflater.from(mContext).inflate(R.layout.adapter_mine_ad, parent, false);
        }
        return res;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEWTILE) {
            viewHolder = new MineAdViewHold(realContentView);
        }
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        HomeAdResponse model = list_object.get(position);
        ((MineAdViewHold) holder).textView.setText(model.getName());
        ((MineAdViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reads the list at click time, using the position captured when the row
                // was bound.
                adapterListener.setItemClickListener(list_object.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView never reaches the -1 branch: with an empty list getItemCount is 0, so no
        // position is ever asked for.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }


    class MineAdViewHold extends RecyclerView.ViewHolder {


        public TextView textView;

        public MineAdViewHold(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView15);
        }
    }

}
