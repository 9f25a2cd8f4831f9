/*
 * Goods rows report through checkGood, cancelCheckGood and enterGoodDetail. Shop header rows
 * report through the three shop methods, which carry the shop's model.
 */
package com.garvodex.yunshang.intefaces;

import com.garvodex.yunshang.models.ShoppingTrolleyModel;
import com.garvodex.yunshang.models.ShoppingTrolleyTitleModel;

/**
 * Actions on the cart: checking goods and shops, and opening them.
 */
public interface ShoppingTrolleyAdapterListener {
    void checkGood(ShoppingTrolleyModel model, int position);

    void cancelCheckGood(ShoppingTrolleyModel model, int position);

    /**
     * Only the position is passed, so the implementer looks the good up in its own list.
     */
    void enterGoodDetail(int position);

    void checkShop(ShoppingTrolleyTitleModel model, int position);

    void cancelCheckShop(ShoppingTrolleyTitleModel model, int position);

    void enterShop(ShoppingTrolleyTitleModel model, int position);
}
