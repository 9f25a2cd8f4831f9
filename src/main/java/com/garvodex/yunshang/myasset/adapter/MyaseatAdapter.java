/*
 * Binds a list of label strings to text rows and passes the tapped label and its position to the
 * AdapterListener. There is no setData, so the list given to the constructor is the one shown;
 * MyAssetActivity matches the label itself to decide what to open.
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

import java.util.List;

/**
 * The menu of the asset screen: one row per entry name; a tap reports the name and its position.
 */
public class MyaseatAdapter extends RecyclerView.Adapter<MyaseatAdapter.MyHolder> {
    private Activity mContext;
    private List<String> list_object;
    private AdapterListener adapterListener;

    public MyaseatAdapter(Activity mContext, List<String> list_object, AdapterListener adapterListener) {
        this.mContext = mContext;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.myaseat_adapter_text_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The label is captured per bind, so the listener gets exactly the text shown on that row.
        final String name = list_object.get(position);
        holder.mText.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(name, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in; an empty list shows no rows.
        return list_object.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView mText;

        public MyHolder(View itemView) {
            super(itemView);
            mText = itemView.findViewById(R.id.text);
        }
    }
}
