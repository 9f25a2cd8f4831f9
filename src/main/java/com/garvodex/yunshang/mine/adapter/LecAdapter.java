/*
 * Shows a list of LecItemRespond records in a RecyclerView, each row giving time, yield and
 * remark. The caller passes an Activity and a list, and later swaps the list through setData,
 * which redraws every row. Each row is inflated from adapter_lec_item once and its views are
 * looked up in MyViewHolder. onBindViewHolder fills a row by position and picks its background, so
 * the first and last rows get the rounded drawable.
 */
package com.garvodex.yunshang.mine.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.mine.networks.respond.LecItemRespond;

import java.util.ArrayList;
import java.util.List;

public class LecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Activity mContext;
    /**
     * The constructor replaces this empty list at once, so the list handed in must not be null,
     * since getItemCount reads it directly.
     */
    private List<LecItemRespond> list_object=new ArrayList();
    private AdapterListener adapterListener;
    private int VIEWTILE = 1;


    public LecAdapter(Activity mContext, List<LecItemRespond> list, AdapterListener adapterListener) {
        this.mContext = mContext;
        this.list_object = list;
        this.adapterListener = adapterListener;
    }

    /**
     * Keeps the caller's list by reference rather than a copy, then notifies so every visible row
     * is bound again.
     */
    public void setData(List<LecItemRespond> list) {
        this.list_object = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // getItemViewType returns VIEWTILE for every position while the list has items, so this
        // branch is the one real rows take.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_lec_item,parent,false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    /**
     * View.setBackground only exists from API 16 (JELLY_BEAN) on, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder_view = (MyViewHolder) holder;
        final LecItemRespond lecItemRespond=list_object.get(position);
        holder_view.mTime.setText(lecItemRespond.getCreate_time());
        // Concatenating with "" turns the yield into text, so setText never treats it as a
        // resource id.
        holder_view.mMoney.setText(lecItemRespond.getYield()+"");
        holder_view.mCount.setText(lecItemRespond.getRemark());
        // Rows 0 and size-1 both get white_circular, and a one-item list takes this first branch;
        // e.g. three items give rounded, plain white, rounded.
        if (position==0){
            holder_view.rl_lec.setBackground(mContext.getResources().getDrawable(R.drawable.white_circular));
        }else if (position==list_object.size()-1){
            holder_view.rl_lec.setBackground(mContext.getResources().getDrawable(R.drawable.white_circular));
        }else {
            holder_view.rl_lec.setBackground(mContext.getResources().getDrawable(R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (list_object.size() > 0 ) ? VIEWTILE : -1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView mMoney;
        private TextView mCount;
        //时间
        private TextView mTime;

        private LinearLayout rl_lec;


        public MyViewHolder(View itemView) {
            super(itemView);
            mMoney = itemView.findViewById(R.id.lec_money);
            mTime=itemView.findViewById(R.id.lec_time);
            mCount=itemView.findViewById(R.id.shouxufei);
            rl_lec=itemView.findViewById(R.id.rl_lec);
        }

    }
}
