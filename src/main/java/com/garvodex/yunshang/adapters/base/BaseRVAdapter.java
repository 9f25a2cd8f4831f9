package com.garvodex.yunshang.adapters.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of one layout over BaseQuickAdapter; subclasses bind each row in convert.
 */
public abstract class BaseRVAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseRVAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
    }
}
