/*
 * Shows IntegralModel entries through SwipeMenuAdapter, which creates rows in two steps:
 * onCreateContentView inflates the layout and onCompatCreateViewHolder wraps it in a holder. Every
 * position uses the single VIEWTILE type. Each entry of the Object list is cast to IntegralModel
 * when bound, so the list must hold only that type. setData swaps in a new list and redraws.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.models.IntegralModel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    private List<Object> list_object = new ArrayList<>();
    private Context mContext;
    private int VIEWTILE = 0X1;

    public IntegralDetailAdapter(Context context, List<Object> list_object) {
        this.mContext = context;
        // The list is kept by reference, so changes the caller makes appear at the next redraw.
        this.list_object = list_object;
    }

    public void setData(List<Object> list_object) {
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Returns null for any other type, but getItemViewType only ever returns VIEWTILE.
        return viewType == VIEWTILE ? LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_integraldetail, parent, false) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return viewType == VIEWTILE ? new IntegralItemViewHold(realContentView) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IntegralItemViewHold) {
            // Guard for an empty list; getItemCount is then 0, so a bind at this point is
            // unexpected.
            if (list_object.size() == 0) {
                return;
            }
            IntegralModel integralModel = (IntegralModel) list_object.get(position);
            ((IntegralItemViewHold) holder).txtName.setText(integralModel.getName());
            ((IntegralItemViewHold) holder).txtDate.setText(integralModel.getCreate_time());
            ((IntegralItemViewHold) holder).txtMoney.setText(integralModel.getIntegral());
        }
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEWTILE;
    }

    static class IntegralItemViewHold extends RecyclerView.ViewHolder {
        public TextView txtName, txtDate, txtMoney;

        public IntegralItemViewHold(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtDate = view.findViewById(R.id.txtDate);
            txtMoney = view.findViewById(R.id.txtMoney);
        }

    }
}
