/*
 * One tab of the buyer's order list, chosen by the "position" argument and paged with
 * pull-to-refresh. initView reads the position, starts loading the pay codes, binds the adapter
 * over listObject, marks the fragment created and loads page 1. setData, onRefresh and onLoadMore
 * all go through getOrderList, whose callback appends each page. Row buttons go through onButton,
 * which records the tapped order and row index in orderModel and currentposition. Paying, picking
 * a cancel reason and confirming receipt all act on that pair, and after a cancel or confirm
 * removeOrReload updates the list. A pay request stores an order summary in SecurePreferences
 * before handing off to WeChat.
 */
package com.garvodex.yunshang.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.Gson;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.OrderActivity;
import com.garvodex.yunshang.adapters.OrderListAdapter;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.fragments.base.BasePullRecyclerFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.OrderAdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.intefaces.WXPayCode;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.WxmsgModel;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.requests.OrderCancelRequest;
import com.garvodex.yunshang.networks.requests.OrderConfirmRequest;
import com.garvodex.yunshang.networks.requests.OrderPayRequest;
import com.garvodex.yunshang.networks.responses.NativeResponse;
import com.garvodex.yunshang.networks.responses.OrderDetailResponse;
import com.garvodex.yunshang.networks.responses.OrderListResponse;
import com.garvodex.yunshang.networks.responses.OrderReasonResponse;
import com.garvodex.yunshang.networks.responses.VersionResponst;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.widget.popwindow.PaySelectWindow;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;
import com.garvodex.yunshang.wheel.view.OptionsPickerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;

import rx.Subscriber;

/**
 * One status tab of my purchase orders ("position" 0 all, 1 unpaid, 2 to ship, 3 to receive,
 * 4 done): pay, cancel with a reason, confirm receipt, see logistics, open an order.
 */
@EFragment(R.layout.fragment_order)
public class OrderFragment extends BasePullRecyclerFragment implements PaySelectWindow.OnPopwindownClickListener {
    /**
     * The 1-based page of the last request. It is reset to 1 on every reload and raised before
     * each load-more.
     */
    private int CURTURNPAGE = 1;
    /**
     * The same list is given to the adapter at creation and again after each page. Pages are
     * appended in arrival order.
     */
    private List<OrderDetailResponse> listObject = new ArrayList<>();
    private OrderListAdapter orderListAdapter;
    /**
     * Filled by getVersion without UNIONPAY. It is passed to the pay window the first time that
     * window is built.
     */
    private List<String> pay_codes = new ArrayList<>();
    /**
     * Reason names in the same order as orderReasonResponses, so a picker index selects the
     * matching reason id.
     */
    private ArrayList<String> tabText = new ArrayList<>();
    private ArrayList<OrderReasonResponse> orderReasonResponses;
    private PaySelectWindow paySelectWindow;
    /**
     * The order behind the last tapped button. pay_sure, the reason picker and orderConfirm all
     * read it.
     */
    private OrderDetailResponse orderModel;
    /**
     * The adapter position of that row, which removeOrReload uses to drop it.
     */
    private int currentposition;
    /**
     * The tab index from the arguments: 0 is all orders, and 1 to 3 are the tabs that can show a
     * dot.
     */
    private int position;
    /**
     * Lets setData ignore calls that come before initView has read the position and bound the
     * adapter.
     */
    private boolean isCreate = false;

    @Override
    protected void initView(PullRecyclerView pullRecyclerView) {
        position = getArguments().getInt("position");
        getVersion();
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pullRecyclerView.setAdapter(orderListAdapter = new OrderListAdapter(getActivity(), listObject, orderAdapterListener, orderItemClicklistener));
        isCreate = true;
        setData();
    }

    /**
     * Reloads the tab from page 1; the activity calls it when the tab is shown again.
     */
    public void setData() {
        if (isCreate) {
            CURTURNPAGE = 1;
            listObject.clear();
            getOrderList();
        }
    }

    private void getOrderList() {
        Subscriber subscriber = new PosetSubscriber<OrderListResponse>().getSubscriber(callback_orderlist);
        UserManager.getBuyerList(position, CURTURNPAGE, subscriber);
    }

    ResponseResultListener callback_orderlist = new ResponseResultListener<OrderListResponse>() {
        @Override
        public void success(OrderListResponse returnMsg) {
            // Passes true while pages remain. For example, with 3 total pages, page 2 allows more
            // and page 3 does not.
            finishLoad(returnMsg.getTotal_pages() > CURTURNPAGE);
            // Tabs of orders waiting for the user (to pay, to ship, to receive) show a dot.
            if (CURTURNPAGE == 1 && position >= 1 && position <= 3 && !returnMsg.getRows().isEmpty()) {
                ((OrderActivity) getActivity()).showDot(position);
            }
            // The adapter is handed the whole list built up so far, not just the new page.
            listObject.addAll(returnMsg.getRows());
            orderListAdapter.setData(listObject);
        }

        @Override
        public void fialed(String resCode, String message) {
            // Only ends the loading state; the list keeps what it had.
            finishLoad(false);
        }
    };

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        CURTURNPAGE = 1;
        listObject.clear();
        getOrderList();
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        // Raised before the request, so getOrderList asks for the next page.
        CURTURNPAGE++;
        getOrderList();
    }

    private void getVersion() {
        Subscriber subscriber = new PosetSubscriber<VersionResponst>().getSubscriber(new ResponseResultListener<VersionResponst>() {
            @Override
            public void success(VersionResponst returnMsg) {
                pay_codes.clear();
                for (String code : returnMsg.getPay_codes()) {
                    // UNIONPAY is dropped here, so the pay window never offers it.
                    if (!code.equals("UNIONPAY")) {
                        pay_codes.add(code);
                    }
                }
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
        UserManager.getVersion(subscriber);
    }

    /**
     * Both buttons go to onButton, and the button's label decides the action.
     */
    OrderAdapterListener orderAdapterListener = new OrderAdapterListener() {
        @Override
        public void setSureClickListener(OrderDetailResponse model, CharSequence text, int position) {
            onButton(model, text, position);
        }

        @Override
        public void setCancelClickListener(OrderDetailResponse model, CharSequence text, int position) {
            onButton(model, text, position);
        }
    };

    /**
     * The row's buttons are told apart by the label the adapter gave them.
     */
    private void onButton(OrderDetailResponse model, CharSequence text, int position) {
        currentposition = position;
        orderModel = model;
        // The labels compared here must match the adapter's button texts exactly, or the tap does
        // nothing.
        if (text.equals("查看物流")) {
            OrderLogisticsFragment fragment = OrderLogisticsFragment_.builder().build();
            Bundle bundle = new Bundle();
            bundle.putInt("typefrom", 1);
            bundle.putSerializable("model", model);
            fragment.setArguments(bundle);
            showFragment(getActivity(), fragment);
        } else if (text.equals("支付")) {
            // The window is built on first use and reused afterwards, with this fragment as its
            // click listener, which receives pay_sure.
            if (paySelectWindow == null) {
                paySelectWindow = new PaySelectWindow(getActivity(), pay_codes);
                paySelectWindow.setPopwindowClickLister(this);
            }
            // Dims the activity to 0.5 alpha while the window is shown at the bottom.
            paySelectWindow.backgroundAlpha(getActivity(), 0.5f);
            paySelectWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        } else if (text.equals("取消订单")) {
            cancelOrder();
        } else if (text.equals("收货")) {
            orderConfirm();
        }
    }

    @Override
    public void pay_sure(String paycode) {
        paySelectWindow.dismiss();
        showProgress();
        // Sets the global Constant.WX_PAY to BUY_GOODS before paying, marking what this payment is
        // for.
        Constant.WX_PAY = WXPayCode.BUY_GOODS.toString();
        // Only WXPAY_APP goes on to the WeChat client. Other codes still store orderInfo but start
        // nothing more here.
        final boolean wxpay = paycode.equals("WXPAY_APP");
        UserManager.orderPay(new OrderPayRequest(orderModel.getOrder_no(), paycode), new ResponseResultListener<NativeResponse>() {
            @Override
            public void success(NativeResponse returnMsg) {
                closeProgress();
                // With no pay info or a closed channel, the server's message is shown and nothing
                // is stored.
                if (TextUtils.isEmpty(returnMsg.getPay_info()) || !returnMsg.getIs_open()) {
                    ToastUtil.showToast(returnMsg.getMsg());
                    return;
                }
                // Read by the order-placed screen that WeChat's answer opens.
                String orderInfo = returnMsg.getOrder_id() + ";" + orderModel.getOrder_no() + ";"
                        + orderModel.getOrder_time() + ";" + orderModel.getPay_amount() + ";";
                // Holds the order id, order number, order time and pay amount, each followed by
                // ";". It is written before the WeChat request so it is there when the answer
                // comes back.
                SecurePreferences.getInstance().edit().putString("orderInfo", orderInfo).commit();
                if (wxpay) {
                    if (!Utils.isWeixinAvilible(getActivity())) {
                        ToastUtil.showToast("请安装微信");
                    } else {
                        weixin_pay(returnMsg);
                    }
                }
            }

            @Override
            public void fialed(String resCode, String message) {
                closeProgress();
            }
        });
    }

    private void weixin_pay(NativeResponse returnMsg) {
        // pay_info is JSON that Gson maps onto WxmsgModel. Its fields fill the PayReq one to one,
        // apart from the fixed package value.
        WxmsgModel msg = new Gson().fromJson(returnMsg.getPay_info(), WxmsgModel.class);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        // The app id comes from the server response and is registered before sendReq.
        msgApi.registerApp(msg.getAppid());
        PayReq request = new PayReq();
        request.appId = msg.getAppid();
        request.partnerId = msg.getPartnerid();
        request.prepayId = msg.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = msg.getNoncestr();
        request.timeStamp = msg.getTimestamp();
        request.sign = msg.getPaysign();
        msgApi.sendReq(request);
    }

    /**
     * Asks for a reason (fetched once), then cancels the order.
     */
    private void cancelOrder() {
        // Reasons are fetched once and reused by later cancels. A failed fetch leaves this null,
        // so the next tap tries again.
        if (orderReasonResponses != null) {
            showReasons();
            return;
        }
        UserManager.getOrderRegions(new ResponseResultListener<ArrayList<OrderReasonResponse>>() {
            @Override
            public void success(ArrayList<OrderReasonResponse> returnMsg) {
                orderReasonResponses = returnMsg;
                // Built in the response's order, matching the indexes of orderReasonResponses.
                for (OrderReasonResponse reason : returnMsg) {
                    tabText.add(reason.getName());
                }
                showReasons();
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    private void showReasons() {
        // A new picker is built on each cancel and stored in the inherited basePvOptions. It
        // offers one column starting at the first reason.
        basePvOptions = new OptionsPickerView(getActivity());
        basePvOptions.setPicker(tabText, null, null, true, 0, 0);
        basePvOptions.setCyclic(false, false, false);
        basePvOptions.setSelectOptions(0, 0, 0);
        basePvOptions.setTitle("取消原因");
        basePvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes orderReasonResponses, and the reason id is turned into a String
                // by concatenating it with "".
                OrderCancelRequest request = new OrderCancelRequest(orderModel.getId(), orderReasonResponses.get(options1).getId() + "");
                UserManager.orderCancel(request, new ResponseResultListener<String>() {
                    @Override
                    public void success(String returnMsg) {
                        ToastUtil.showToast("取消成功");
                        removeOrReload();
                    }

                    @Override
                    public void fialed(String resCode, String message) {

                    }
                });
            }
        });
        basePvOptions.show();
    }

    private void orderConfirm() {
        UserManager.orderConfirm(new OrderConfirmRequest(orderModel.getId()), new ResponseResultListener<Integer>() {
            @Override
            public void success(Integer returnMsg) {
                ToastUtil.showToast("已确认收货");
                removeOrReload();
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    /**
     * The "all" tab reloads to show the new status; a status tab drops the row, and its dot
     * once it is empty.
     */
    private void removeOrReload() {
        // On the all-orders tab the changed order stays but its status changes, so the tab reloads
        // from page 1.
        if (position == 0) {
            setData();
        } else {
            // On a status tab the order no longer belongs there. The row at currentposition is
            // removed from both the list and the adapter.
            listObject.remove(currentposition);
            orderListAdapter.removeRecycle(currentposition);
            orderListAdapter.notifyDataSetChanged();
            // When the tab empties, its dot is hidden on OrderActivity.
            if (listObject.size() == 0) {
                ((OrderActivity) getActivity()).hideDot(position);
            }
        }
    }

    AdapterListener orderItemClicklistener = new AdapterListener<OrderDetailResponse>() {
        @Override
        public void setItemClickListener(OrderDetailResponse model, int position) {
            // Opens the detail screen with only the order id; the detail fragment fetches the
            // rest.
            OrderDetailFragment fragment = OrderDetailFragment_.builder().build();
            Bundle bundle = new Bundle();
            bundle.putString("id", model.getId());
            fragment.setArguments(bundle);
            showFragment(getActivity(), fragment);
        }
    };
}
