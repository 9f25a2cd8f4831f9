package com.garvodex.yunshang.intefaces;

/**
 * Actions on a row of the address list.
 */
public interface AddressAdapterListener {
    void setOnEditAddress(int position);

    void setSendToOrderSure(int position);

    void setOnCheckAddress(int position, boolean check);
}
