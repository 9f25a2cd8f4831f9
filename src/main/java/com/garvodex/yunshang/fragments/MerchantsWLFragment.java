/*
 * Lets the user choose one merchant grade from the OpenNativeResponse passed under "data" and pay
 * for it through the WeChat SDK. onCreate registers on EventBus and reads the data before the
 * views exist. initView lists the grades and records the tapped position in select, which starts
 * at 0, so the first grade is paid for if nothing is tapped. pay orders the chosen grade on the
 * server; when the answer carries pay info and is_open, weixin_pay turns that info into a PayReq
 * and sends it. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.garvodex.yunshang.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.MerchantsListAdapter;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.fragments.base.BaseTitleFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.intefaces.WXPayCode;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.WxmsgModel;
import com.garvodex.yunshang.networks.responses.NativeResponse;
import com.garvodex.yunshang.networks.responses.OpenNativeResponse;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Utils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商户入网－选择商户等级并微信支付. "data" is the OpenNativeResponse with the grades; "finish" 1 when
 * it is the first screen of MerchantsActivity (closing it closes the activity), "type" 1 when it
 * is opened over another step. The payment result comes back through WXPayEntryActivity (WL),
 * which posts "close_Activity" and opens MerchantsActivity anew.
 */
public class MerchantsWLFragment extends BaseTitleFragment {
    private OpenNativeResponse data;
    private MerchantsListAdapter adapter;
    /**
     * Index into data.getGrades(); it is set only from adapter taps, so it stays within the list
     * the adapter shows.
     */
    private int select = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        data = (OpenNativeResponse) getArguments().getSerializable("data");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_merchants_wl;
    }

    @Override
    protected void initView() {
        getLayout().findViewById(R.id.btn_merchants_pay).setOnClickListener(this);
        RecyclerView recyclerView = getLayout().findViewById(R.id.rv_merchants_grade);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MerchantsListAdapter(getActivity(), data.getGrades(), new AdapterListener<OpenNativeResponse.Grades>() {
            @Override
            public void setItemClickListener(OpenNativeResponse.Grades grades, int position) {
                select = position;
                // The adapter is given the new position so its display follows select.
                adapter.notifyData(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getPageTitle() {
        return R.string.Merchants_wl;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_merchants_pay) {
            pay();
        }
    }

    private void pay() {
        showProgress();
        // Marks the pending payment as the WL kind in a static field, set before the request so it
        // is in place when the payment result arrives.
        Constant.WX_PAY = WXPayCode.WL.toString();
        UserManager.gradePay(data.getGrades().get(select).getId(), new ResponseResultListener<NativeResponse>() {
            @Override
            public void success(NativeResponse returnMsg) {
                closeProgress();
                // Both a non-empty pay_info and is_open are required; otherwise the server's
                // message is shown and no payment starts.
                if (!TextUtils.isEmpty(returnMsg.getPay_info()) && returnMsg.getIs_open()) {
                    // Without the WeChat app the flow stops here, after the server has already
                    // answered the grade order.
                    if (!Utils.isWeixinAvilible(getActivity())) {
                        ToastUtil.showToast("请安装微信");
                        return;
                    }
                    weixin_pay(returnMsg);
                } else {
                    ToastUtil.showToast(returnMsg.getMsg());
                }
            }

            @Override
            public void fialed(String resCode, String message) {
                closeProgress();
                ToastUtil.showToast(message);
            }
        });
    }

    private void weixin_pay(NativeResponse returnMsg) {
        // pay_info is a JSON object whose fields map onto WxmsgModel; each PayReq field below is
        // copied from it.
        WxmsgModel model = new Gson().fromJson(returnMsg.getPay_info(), WxmsgModel.class);
        IWXAPI msgapi = WXAPIFactory.createWXAPI(getActivity(), null);
        // The app id comes from the pay info itself, so the API is registered with it before
        // sendReq.
        msgapi.registerApp(model.getAppid());
        PayReq request = new PayReq();
        request.appId = model.getAppid();
        request.partnerId = model.getPartnerid();
        request.prepayId = model.getPrepayid();
        // The fixed package value the WeChat pay SDK expects for in-app payments.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = model.getNoncestr();
        request.timeStamp = model.getTimestamp();
        request.sign = model.getPaysign();
        // sendReq only hands the request to WeChat; the outcome comes back later, and refreshData
        // reacts to the event posted then.
        msgapi.sendReq(request);
    }

    /**
     * WXPayEntryActivity opens a fresh MerchantsActivity after the payment; this one closes.
     */
    @Subscribe
    public void refreshData(RefreshListener refreshListener) {
        if (refreshListener.refresh && "close_Activity".equals(refreshListener.tag)) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getInt gives 0 when "finish" is absent, so only a caller that put 1 ends the activity
        // together with this view.
        if (getArguments().getInt("finish") == 1) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
