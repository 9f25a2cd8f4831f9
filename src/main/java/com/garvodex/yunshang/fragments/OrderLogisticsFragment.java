/*
 * Shows the delivery of the OrderDetailResponse passed as "model". The header comes from the
 * order's own shipping fields, and the timeline is fetched by order id. For shipping type 3 the
 * header shows the courier's name and phone. Otherwise it shows the express company and tracking
 * number when shipping is present; if it is not, the header keeps its layout text. The timeline
 * adapter is set only when getOrderTraces succeeds, so a failure leaves the list empty.
 */
package com.garvodex.yunshang.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.OrderLogListAdapter;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.responses.OrderDetailResponse;
import com.garvodex.yunshang.networks.responses.TracesResponse;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The delivery of the order passed as "model": express company and tracking number (or the
 * shop's courier) and the timeline of its steps.
 */
@EFragment(R.layout.fragment_order_logistics)
public class OrderLogisticsFragment extends BaseFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.log_company)
    TextView log_company;
    @ViewById(R.id.log_num)
    TextView log_num;
    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("查看物流");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        // Both callers put the order under "model". The "typefrom" int they also pass is not read
        // in this class.
        OrderDetailResponse model = (OrderDetailResponse) getArguments().getSerializable("model");
        if (model.getShipping_type() == 3) {
            // Delivered by the shop's own courier rather than an express company.
            log_company.setText("配送员:" + model.getShipping_name());
            // Both lines read fields of the order itself, not of its shipping object, which may be
            // null for this type.
            log_num.setText("联系电话:" + model.getShipping_phone());
        } else if (model.getShipping() != null) {
            // Shows the same company and number that the detail screen checked before offering
            // this page.
            log_company.setText("物流公司:" + model.getShipping().getExpress_company_name());
            log_num.setText("物流单号:" + model.getShipping().getShip_order_number());
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The timeline is requested by the order's id, not by its tracking number.
        UserManager.getOrderTraces(model.getId(), new ResponseResultListener<List<TracesResponse>>() {
            @Override
            public void success(List<TracesResponse> returnMsg) {
                // A new adapter is built over each response, replacing any earlier one.
                recycler_view.setAdapter(new OrderLogListAdapter(getActivity(), returnMsg));
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }
}
