/*
 * Lists image strings through BaseRecyclerAdapter and builds each row with
 * GoodsImageItemViewHold_. Each row gets its own string and position, plus the whole list given to
 * the constructor, the size value and the shared GoodsClickListener.
 */
package com.garvodex.yunshang.adapters;

import android.view.ViewGroup;

import com.garvodex.yunshang.adapters.base.BaseRecyclerAdapter;
import com.garvodex.yunshang.adapters.viewholders.GoodsImageItemViewHold;
import com.garvodex.yunshang.adapters.viewholders.GoodsImageItemViewHold_;

import java.util.List;

public class GoodsImageListAdapter extends BaseRecyclerAdapter<String, GoodsImageItemViewHold> {

    private List<String> images;
    /**
     * Passed through unchanged to every bound row.
     */
    private int size;
    private GoodsManagerListAdapter.GoodsClickListener goodsClickListener;

    public GoodsImageListAdapter(List<String> images, int size, GoodsManagerListAdapter.GoodsClickListener goodsClickListener) {
        this.size = size;
        this.images = images;
        this.goodsClickListener = goodsClickListener;
    }

    @Override
    protected GoodsImageItemViewHold onCreateItemView(ViewGroup parent, int viewType) {
        return GoodsImageItemViewHold_.build(parent.getContext());
    }

    @Override
    protected void onBindView(GoodsImageItemViewHold itemView, String data, int position) {
        // The row receives both its own string and the full constructor list, which can differ
        // from the list the base adapter binds from.
        itemView.bind(data, position, images, size, goodsClickListener);
    }
}
