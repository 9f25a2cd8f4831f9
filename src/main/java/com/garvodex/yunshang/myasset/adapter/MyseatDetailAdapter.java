/*
 * Binds ledger records to rows with content, time and amount views and passes the tapped record
 * and its position to the AdapterListener. Texts go in as the model holds them, with no formatting
 * here; setData swaps the whole list and redraws.
 */
package com.garvodex.yunshang.myasset.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.models.MyaseatDetailModel;

import java.util.List;

/**
 * Rows of the asset ledger: remark, time and amount as the server gives them; a tap reports the
 * record and its position.
 */
public class MyseatDetailAdapter extends RecyclerView.Adapter<MyseatDetailAdapter.MyHolder> {
    private Activity mContext;
    private List<MyaseatDetailModel> list_object;
    private AdapterListener adapterListener;

    public MyseatDetailAdapter(Activity mContext, List<MyaseatDetailModel> list_object, AdapterListener adapterListener) {
        this.mContext = mContext;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    /**
     * Keeps the caller's list reference; a null list would fail in getItemCount.
     */
    public void setData(List<MyaseatDetailModel> list_object) {
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.comsume_adapter_detail_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final MyaseatDetailModel model = list_object.get(position);
        // Remark goes into the content view and create_time into the time view, so the view ids do
        // not follow the model's names.
        holder.mContent.setText(model.getRemark());
        holder.mTime.setText(model.getCreate_time());
        holder.mNum.setText(model.getAmount());
        // The listener closes over this bind's record and position, so a reused row reports the
        // record it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(model, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView mTime, mContent, mNum;

        public MyHolder(View itemView) {
            super(itemView);
            mTime = itemView.findViewById(R.id.time);
            mContent = itemView.findViewById(R.id.content);
            mNum = itemView.findViewById(R.id.num);
        }
    }
}
