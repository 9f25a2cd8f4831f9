/*
 * Shows one order fetched by the "id" argument. initView sets up the nav bar and the item list,
 * shows a progress indicator and asks UserManager for the order. On success the response is kept
 * in order, and showOrder fills in the status, number, time, items, totals and the delivery block
 * from it. Tapping the logistics row hands that stored order to OrderLogisticsFragment. showOrder
 * makes that row visible only for an express order with a real tracking number, which also means
 * the order has loaded.
 */
package com.garvodex.yunshang.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.OrderDetailItemAdapter;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.responses.OrderDetailResponse;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * One of my orders, loaded by the "id" argument: status, goods, totals, consignee or pickup
 * point, and a link to its logistics once it has a tracking number.
 */
@EFragment(R.layout.fragment_order_detail)
public class OrderDetailFragment extends BaseFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.order_status)
    TextView order_status;
    @ViewById(R.id.order_no)
    TextView order_no;
    @ViewById(R.id.order_time)
    TextView order_time;
    @ViewById(R.id.consignee)
    TextView consignee;
    @ViewById(R.id.consignee_address)
    TextView consignee_address;
    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;
    @ViewById(R.id.order_amount)
    TextView order_amount;
    @ViewById(R.id.pay_amount)
    TextView pay_amount;
    @ViewById(R.id.ll_logistics)
    LinearLayout ll_logistics;
    @ViewById(R.id.log_info)
    TextView log_info;

    /**
     * Null until getOrderDetail succeeds. It is set before showOrder runs and is later passed as
     * the "model" argument by lookLogistics.
     */
    private OrderDetailResponse order;

    /**
     * Indexed directly by the order's status code, so the code must lie between 0 and 5. Code 0
     * gives an empty label, and for example status 3 shows 待收货.
     */
    private static final String[] STATUS = {"", "待支付", "待发货", "待收货", "已完成", "已取消"};

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("订单详情");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both callbacks close this progress indicator. A failed load only removes it and leaves
        // the views as the layout draws them.
        showProgress();
        // The arguments must hold a String "id". The order list's item click puts model.getId()
        // there.
        UserManager.getOrderDetail(getArguments().getString("id"), new ResponseResultListener<OrderDetailResponse>() {
            @Override
            public void success(OrderDetailResponse returnMsg) {
                closeProgress();
                order = returnMsg;
                showOrder();
            }

            @Override
            public void fialed(String resCode, String message) {
                closeProgress();
            }
        });
    }

    private void showOrder() {
        // Throws if the server sends a status outside the STATUS range.
        order_status.setText(STATUS[order.getStatus()]);
        order_no.setText("订单编号:" + order.getOrder_no());
        order_time.setText("下单时间:" + order.getOrder_time());
        // The adapter gets the order type along with the items, so each row can be drawn for that
        // kind of order.
        recycler_view.setAdapter(new OrderDetailItemAdapter(getActivity(), order.getOrder_items(), order.getOrder_type(), true));
        // Points orders show whole points, as the order list does.
        if (order.getOrder_type().equals("3")) {
            // Splitting on a literal dot keeps only the integer part, so "120.00" becomes "120積分".
            // A value with no dot is shown whole.
            order_amount.setText("总计:" + order.getOrder_amount().split("\\.")[0] + "积分");
            pay_amount.setText("实付:" + order.getPay_amount().split("\\.")[0] + "积分");
        } else {
            // Other order types show money, with Tool.formatPrice applied to both the total and
            // the amount paid.
            order_amount.setText("总计:¥" + Tool.formatPrice(order.getOrder_amount()));
            pay_amount.setText("实付:¥" + Tool.formatPrice(order.getPay_amount()));
        }
        // Shipping type 2 shows the pickup point only when the response carries one; otherwise the
        // consignee branch is used if shipping is set. If both are null, the two consignee views
        // keep their layout text.
        if (order.getShipping_type() == 2 && order.getShipping_position() != null) {
            consignee.setText("自提网点:" + order.getShipping_position().getShop_name() + "  " + order.getShipping_position().getPhone());
            consignee_address.setText(order.getShipping_position().getAddress());
        } else if (order.getShipping() != null) {
            consignee.setText("收货人:" + order.getShipping().getShip_to() + "  " + order.getShipping().getPhone());
            consignee_address.setText("收货地址:" + order.getShipping().getRegion_name() + order.getShipping().getAddress());
            String number = order.getShipping().getShip_order_number();
            // Only express deliveries with a tracking number have logistics to show.
            if (order.getShipping_type() == 1 && !TextUtils.isEmpty(number) && !"-".equals(number)) {
                // Reached only for shipping type 1 with a number that is neither empty nor "-". In
                // every other case this method leaves the logistics row at its layout visibility.
                ll_logistics.setVisibility(View.VISIBLE);
                log_info.setText(order.getShipping().getExpress_company_name() + " " + number);
            }
        }
    }

    @Click(R.id.ll_logistics)
    void lookLogistics() {
        // The order list opens the same screen with typefrom 1; this detail screen passes 2.
        OrderLogisticsFragment fragment = OrderLogisticsFragment_.builder().build();
        Bundle bundle = new Bundle();
        bundle.putInt("typefrom", 2);
        // The whole order is passed; OrderLogisticsFragment reads its shipping fields and its id
        // from it.
        bundle.putSerializable("model", order);
        fragment.setArguments(bundle);
        showFragment(getActivity(), fragment);
    }
}
