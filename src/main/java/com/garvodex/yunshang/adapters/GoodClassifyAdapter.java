/*
 * Shows category names from CategorysResponse items in a RecyclerView. Each row is inflated from
 * adapter_goodsclassify and its cate_name text is set from getName. A tap passes the category and
 * its position to the ClassifyAdapterListener. setData swaps the backing list and redraws every
 * row, and count and items are read from whichever list is current.
 */
package com.garvodex.yunshang.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.ClassifyAdapterListener;
import com.garvodex.yunshang.networks.responses.CategorysResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * the type Good classify adapter.
 */
public class GoodClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    private int VIEWTILE = 1;
    private List<CategorysResponse> list_object = new ArrayList<>();
    private ClassifyAdapterListener classAdalterListener;

    /**
     * Instantiates a new Good classify adapter.
     *
     * @param mContext             the m context
     * @param list_object          the list object
     * @param classAdalterListener the class adalter listener
     */
    public GoodClassifyAdapter(Activity mContext, List<CategorysResponse> list_object, ClassifyAdapterListener classAdalterListener) {
        this.mContext = mContext;
        this.list_object = list_object;
        this.classAdalterListener = classAdalterListener;
    }

    /**
     * Set data.
     *
     * @param list the list
     */
    public void setData(List<CategorysResponse> list) {
        // The given list is kept as a reference, not copied, so later changes to it by the caller
        // show up on the next bind.
        list_object = list;
        // A full refresh rebinds every visible row, because no finer change information is
        // available.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClassifyItemViewHold hold = null;
        // getItemViewType returns VIEWTILE whenever the list has items, and rows are only created
        // when the count is above zero, so every created row takes this branch.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_goodsclassify, parent, false);
            hold = new ClassifyItemViewHold(view);
        }
        return hold;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ClassifyItemViewHold) holder).cate_name.setText(list_object.get(position).getName());
        ((ClassifyItemViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list and position are read when the tap happens. After setData, the tap
                // reports whatever item the new list holds at this row's bound index.
                classAdalterListener.setOnItemClickListener(list_object.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The -1 case only arises for an empty list, where getItemCount is 0 and no view holder is
        // ever requested.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    /**
     * The type Classify item view hold.
     */
    class ClassifyItemViewHold extends RecyclerView.ViewHolder {
        /**
         * The Cate name.
         */
        public TextView cate_name;
        /**
         * The Line.
         */
        public TextView line;

        /**
         * Instantiates a new Classify item view hold.
         *
         * @param itemView the item view
         */
        public ClassifyItemViewHold(View itemView) {
            super(itemView);
            cate_name = itemView.findViewById(R.id.cate_name);
            line = itemView.findViewById(R.id.line);
        }
    }

}
