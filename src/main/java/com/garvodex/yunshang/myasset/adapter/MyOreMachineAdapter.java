/*
 * Binds my ore machines to rows of name and status word and reports taps through the
 * AdapterListener. It inflates the same row layout as the exchange adapter, writing the status
 * text where that adapter writes the price.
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
import com.garvodex.yunshang.models.MyaseatMyMeachantModel;

import java.util.List;

/**
 * Rows of my ore machines: name and status (1 待投產, 2 生產中, 3 已停產); a tap reports the
 * machine and its position.
 */
public class MyOreMachineAdapter extends RecyclerView.Adapter<MyOreMachineAdapter.MyHolder> {
    private Activity mContext;
    private List<MyaseatMyMeachantModel> list_object;
    private AdapterListener adapterListener;

    public MyOreMachineAdapter(Activity mContext, List<MyaseatMyMeachantModel> list_object, AdapterListener adapterListener) {
        this.mContext = mContext;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    /**
     * Stores the caller's list as it is and redraws all rows; a null list would fail in
     * getItemCount.
     */
    public void setData(List<MyaseatMyMeachantModel> list_object) {
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.myasset_adapter_ore_machant_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final MyaseatMyMeachantModel model = list_object.get(position);
        holder.mName.setText(model.getName());
        // Any status other than 1, 2 or 3 sets no text, so the view keeps whatever it showed from
        // its previous bind or from the layout.
        if (model.getStatus() == 1) {
            holder.mValue.setText("待投產");
        } else if (model.getStatus() == 2) {
            holder.mValue.setText("生產中");
        } else if (model.getStatus() == 3) {
            holder.mValue.setText("已停產");
        }
        // The listener is set anew on each bind so that a recycled row reports its current machine
        // and position.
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
        TextView mName, mValue;

        public MyHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.machant_name);
            mValue = itemView.findViewById(R.id.machant_value);
        }
    }
}
