package com.garvodex.yunshang.networks.requests;

/**
 * Request body for changing a shipped order's express company and number.
 */
public class EditLogisticRequest {
    private String order_no;
    private String express_code;
    private String ship_order_number;

    public EditLogisticRequest(String order_no, String express_code, String ship_order_number) {
        this.order_no = order_no;
        this.express_code = express_code;
        this.ship_order_number = ship_order_number;
    }
}
