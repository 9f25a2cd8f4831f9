/*
 * Wraps one page of consumption voucher rows; unlike the product and order pages it carries no
 * page count.
 */
package com.garvodex.yunshang.networks.responses;

import com.garvodex.yunshang.models.ComsumeDetailModel;

import java.util.List;

/**
 * One page of consumption voucher records.
 */
public class ComsumeDetailRespond {
    private List<ComsumeDetailModel> rows;

    public List<ComsumeDetailModel> getRows() {
        return rows;
    }
}
