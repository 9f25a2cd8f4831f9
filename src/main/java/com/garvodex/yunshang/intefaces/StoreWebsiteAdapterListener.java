package com.garvodex.yunshang.intefaces;

import com.garvodex.yunshang.models.StoreWebsiteModel;

/**
 * A tapped store website row.
 */
public interface StoreWebsiteAdapterListener {
    void itemClick(StoreWebsiteModel model, int position);
}
