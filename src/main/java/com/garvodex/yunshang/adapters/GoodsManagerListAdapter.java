/*
 * Lists product detail responses through BaseRecyclerAdapter and builds each row with
 * GoodsManageViewHold_, which is bound to its item, its position and one shared
 * GoodsClickListener. The interface sets the row actions: edit and share get only the item,
 * delete, down and up also get the position, and an item click gets a position and an image list.
 */
package com.garvodex.yunshang.adapters;

import android.view.ViewGroup;

import com.garvodex.yunshang.adapters.base.BaseRecyclerAdapter;
import com.garvodex.yunshang.adapters.viewholders.GoodsManageViewHold;
import com.garvodex.yunshang.adapters.viewholders.GoodsManageViewHold_;
import com.garvodex.yunshang.networks.responses.ProductsDetailResponse;

import java.util.List;

public class GoodsManagerListAdapter extends BaseRecyclerAdapter<ProductsDetailResponse,GoodsManageViewHold>{

    private GoodsClickListener goodsClickListener;

    public GoodsManagerListAdapter(GoodsClickListener goodsClickListener) {
        this.goodsClickListener = goodsClickListener;
    }

    @Override
    protected GoodsManageViewHold onCreateItemView(ViewGroup parent, int viewType) {
        return GoodsManageViewHold_.build(parent.getContext());
    }

    @Override
    protected void onBindView(GoodsManageViewHold itemView, ProductsDetailResponse data, int position) {
        itemView.bind(data, goodsClickListener, position);
    }

    /**
     * GoodsImageListAdapter also takes this listener and passes it on to its image rows.
     */
    public interface GoodsClickListener {

        void editClickListener(ProductsDetailResponse detailResponse);

        void shareClickListener(ProductsDetailResponse detailResponse);

        void delClickListener(ProductsDetailResponse detailResponse, int position);

        void downClickListener(ProductsDetailResponse detailResponse, int position);

        void upClickListener(ProductsDetailResponse detailResponse, int position);

        void itemClickListener(int position, List<String> images);
    }
}
