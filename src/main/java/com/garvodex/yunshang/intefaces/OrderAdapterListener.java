package com.garvodex.yunshang.intefaces;

import com.garvodex.yunshang.networks.responses.OrderDetailResponse;

/**
 * The two buttons of an order row; each gets the order, the button's text and the row.
 */
public interface OrderAdapterListener {
    void setSureClickListener(OrderDetailResponse model, CharSequence text, int position);

    void setCancelClickListener(OrderDetailResponse model, CharSequence text, int position);
}
