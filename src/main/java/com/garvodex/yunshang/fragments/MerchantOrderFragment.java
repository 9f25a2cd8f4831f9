/*
 * Shows one tab of a merchant's paged order list and runs the actions on each row: pay through
 * WeChat, cancel with a chosen reason, confirm receipt, and open logistics, consignee or detail
 * screens. initView registers for EventBus events, fetches the allowed pay codes, loads page 1 and
 * binds the adapter to the shared listObject. A row button tap first records orderModel and
 * currentposition, and pay_sure, the cancel picker and orderConfirm then act on that recorded
 * order. Every full reload resets CURTURNPAGE to 1 and clears listObject before fetching, so pages
 * from an earlier load are never mixed in.
 */
package com.garvodex.yunshang.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.MerchantOrderActivity;
import com.garvodex.yunshang.activities.OrderActivity_;
import com.garvodex.yunshang.adapters.MerchantOrderListAdapter;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.fragments.base.BasePullRecyclerFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.OrderAdapterListener;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.intefaces.WXPayCode;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.AddressEditFinishEvent;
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
import com.garvodex.yunshang.utils.DialogLoading;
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

@EFragment(R.layout.fragment_merchant_order)
public class MerchantOrderFragment extends BasePullRecyclerFragment implements PaySelectWindow.OnPopwindownClickListener {
    /**
     * One-based page number sent to getSellerList. onLoadMore increments it, and every full reload
     * sets it back to 1.
     */
    private int CURTURNPAGE = 1;
    /**
     * The same list instance is handed to the adapter, so adding to, clearing or removing from it
     * changes what the adapter holds.
     */
    private List<OrderDetailResponse> listObject = new ArrayList<>();
    private MerchantOrderListAdapter orderListAdapter;
    /**
     * Cancel-reason names, kept index-aligned with orderReasonResponses so a picker index selects
     * the matching reason id. It is only filled while basePvOptions is null.
     */
    private ArrayList<String> tabText = new ArrayList<>();
    private boolean isFirst = true;
    private boolean isCreate = false;
    Gson gson;
    /**
     * Pay methods offered in the payment popup, filled by callback_getversion with every code
     * except "UNIONPAY".
     */
    List<String> pay_codes = new ArrayList<>();
    /**
     * Tab index read from the "position" argument. After a cancel, tab 0 reloads the whole list
     * while other tabs remove just the cancelled row.
     */
    private int position;
    private View mView;
    /**
     * True while Glide requests are paused, so an idle event resumes them once and not on every
     * later idle.
     */
    private boolean sIsScrolling = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;

    }

    @Override
    protected void initView(PullRecyclerView pullRecyclerView) {
        // EventBus rejects a second registration of the same subscriber, so the guard keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        gson = new Gson();
        // Requested before any row can be tapped, so pay_codes is usually filled by the time the
        // payment popup is first built.
        getVersion();

        setData();
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        pullRecyclerView.setAdapter(orderListAdapter = new MerchantOrderListAdapter(getActivity(), listObject, orderAdapterListener, orderItemClicklistener));

        //当滚动的时候停止加载图片
        pullRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging or settling pauses image loads. The first idle after that resumes them
                // and clears the flag.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    sIsScrolling = true;
                    Glide.with(getActivity()).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (sIsScrolling == true)
                        Glide.with(getActivity()).resumeRequests();
                    sIsScrolling = false;
                }
            }
        });
        isCreate = true;
    }

    public void setData() {

        // Setting the flag here means the next idle scroll state still calls resumeRequests, even
        // if no scroll paused loading first.
        sIsScrolling = true;
        CURTURNPAGE = 1;
        listObject.clear();
        getOrderList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }


    private void getOrderList() {
        // The tab index is re-read on every fetch, and the same argument is sent as the list type
        // to getSellerList.
        position = getArguments().getInt("position");
        showProgress((ViewGroup) mView);
        Subscriber subscriber = new PosetSubscriber<OrderListResponse>().getSubscriber(callback_orderlist);
        UserManager.getSellerList(getArguments().getInt("position"), CURTURNPAGE, subscriber);
    }


    private PaySelectWindow paySelectWindow;

    private void popWindow() {


        // The popup is built once, on the first pay tap, with the pay_codes list, and later taps
        // show that same window again.
        if (paySelectWindow == null) {
            paySelectWindow = new PaySelectWindow(getActivity(), pay_codes);
            paySelectWindow.setPopwindowClickLister(this);
        }

        // Dims the host window to half opacity behind the popup before showing it anchored to the
        // bottom.
        paySelectWindow.backgroundAlpha(getActivity(), 0.5f);
        paySelectWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

    }

    private void getVersion() {
        Subscriber subscriber = new PosetSubscriber<VersionResponst>().getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber);
    }

    @Override
    public void pay_sure(final String paycode) {
        showProgress();
        // Records in shared static state that the pending WeChat payment is for a goods order.
        Constant.WX_PAY = WXPayCode.BUY_GOODS.toString();
        OrderPayRequest request = new OrderPayRequest(orderModel.getOrder_no(), paycode);
        UserManager.orderPay(request, new ResponseResultListener<NativeResponse>() {

            @Override
            public void success(NativeResponse returnMsg) {

                // A client-side payment is only started when the server returns pay info and
                // reports payment as open. Otherwise the server message is shown and AsynTask
                // moves the user to the order screen.
                if (!TextUtils.isEmpty(returnMsg.getPay_info()) && returnMsg.getIs_open()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Builds "order_id;order_no;order_time;pay_amount;" with a trailing separator.
                    // For example, ids 88 and N1, time t and amount 9.90 give "88;N1;t;9.90;".
                    String orderInfo = stringBuilder.append(returnMsg.getOrder_id()).append(";").append(orderModel.getOrder_no()).append(";").append(orderModel.getOrder_time()).append(";").append(orderModel.getPay_amount()).append(";").toString();

                    SecurePreferences.getInstance().edit().putString("orderInfo", orderInfo).commit();

                    // Only "WXPAY_APP" launches a client payment. Any other code just falls
                    // through to closing the progress indicator.
                    if (paycode.equals("WXPAY_APP")) {
                        if (!Utils.isWeixinAvilible(getActivity())) {
                            ToastUtil.showToast("请安装微信");
                            // The progress indicator is closed here because the early return skips
                            // the closeProgress call below.
                            closeProgress();
                            return;
                        }
                        weixin_pay(returnMsg);
                    }
                } else {
                    ToastUtil.showToast(returnMsg.getMsg());
                    new AsynTask().execute();
                }
                closeProgress();
            }

            @Override
            public void fialed(String resCode, String message) {
                closeProgress();
            }
        });
        // The popup is dismissed as soon as the request is sent, without waiting for the server
        // reply.
        paySelectWindow.dismiss();
    }

    public void weixin_pay(NativeResponse returnMsg) {
        // pay_info is a JSON string parsed into the fields the WeChat SDK PayReq needs.
        WxmsgModel model = gson.fromJson(returnMsg.getPay_info(), WxmsgModel.class);
        IWXAPI msgapi = WXAPIFactory.createWXAPI(getActivity(), null);
        msgapi.registerApp(model.getAppid());
        PayReq request = new PayReq();
        request.appId = model.getAppid();
        request.partnerId = model.getPartnerid();
        request.prepayId = model.getPrepayid();
        // Fixed package value that the WeChat SDK requires for in-app payment requests.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = model.getNoncestr();
        request.timeStamp = model.getTimestamp();
        request.sign = model.getPaysign();
        msgapi.sendReq(request);
    }

    /**
     * The order from the most recent row-button tap. Pay, cancel and confirm read it, so it must
     * be set before any of them run.
     */
    private OrderDetailResponse orderModel;
    ResponseResultListener callback_orderlist = new ResponseResultListener<OrderListResponse>() {

        @Override
        public void success(OrderListResponse returnMsg) {

            // With total_pages 3, page 4 reports no more data, while pages 1 to 3 keep load-more
            // enabled.
            if (returnMsg.getTotal_pages() < (CURTURNPAGE)) {
                finishLoad(false);
            } else {
                finishLoad(true);
            }
            closeProgress();
            // Rows are appended so that load-more pages accumulate. Full reloads clear the list
            // before fetching page 1.
            listObject.addAll(returnMsg.getRows());
            orderListAdapter.setData(listObject);
        }

        @Override
        public void fialed(String resCode, String message) {
            // A failed fetch leaves load-more enabled, so the user can try again.
            finishLoad(true);
            closeProgress();
        }
    };

    public void cancelOrder() {

        // The reasons are fetched only until the picker exists. initOptions assigns basePvOptions,
        // so later taps rebuild the picker from the cached tabText without a network call.
        if (basePvOptions == null) {
            DialogLoading.showDialog(getActivity());

            UserManager.getOrderRegions(new ResponseResultListener<ArrayList<OrderReasonResponse>>() {
                @Override
                public void success(ArrayList<OrderReasonResponse> returnMsg) {
                    orderReasonResponses = returnMsg;

                    for (int i = 0; i < returnMsg.size(); i++) {
                        tabText.add(returnMsg.get(i).getName());
                    }

                    // Defers building the picker to the task's onPostExecute on the UI thread,
                    // which also dismisses the loading dialog.
                    new GetAddressTask(tabText).execute("");
                }

                @Override
                public void fialed(String resCode, String message) {
                    DialogLoading.cancelDialog();
                    ToastUtil.showToast(message);
                }
            });
        } else {
            initOptions();
        }


    }

    class GetAddressTask extends AsyncTask<String, Void, String> {
        private ArrayList<String> returnMsg = new ArrayList<String>();

        public GetAddressTask(ArrayList<String> returnMsg) {
            super();
            this.returnMsg = returnMsg;
        }

        @Override
        protected String doInBackground(String... params) {
            // No background work: the task exists only so onPostExecute runs on the main thread.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            initOptions();
            DialogLoading.cancelDialog();
        }
    }

    private ArrayList<OrderReasonResponse> orderReasonResponses;

    public void orderConfirm() {
        UserManager.orderConfirm(new OrderConfirmRequest(String.valueOf(orderModel.getId())), new ResponseResultListener<Integer>() {
            @Override
            public void success(Integer returnMsg) {
                // A confirmed receipt changes the order's state, so the list is reloaded from page
                // 1.
                CURTURNPAGE = 1;
                listObject.clear();
                getOrderList();
            }

            @Override
            public void fialed(String resCode, String message) {
                // A failure only resets the page number and leaves the current rows as they are.
                CURTURNPAGE = 1;
            }
        });
    }

    private void initOptions() {
        basePvOptions = new OptionsPickerView(getActivity());
        // Single-column picker over the reason names, starting at index 0 and not cycling.
        basePvOptions.setPicker(tabText, null, null, true, 0, 0);
        basePvOptions.setCyclic(false, false, false);
        basePvOptions.setSelectOptions(0, 0, 0);
        basePvOptions.setTitle("");

        basePvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes tabText, and because the two lists are aligned it also picks
                // the reason id from orderReasonResponses.
                OrderCancelRequest request = new OrderCancelRequest(orderModel.getId() + "", orderReasonResponses.get(options1).getId() + "");
                UserManager.orderCancel(request, new ResponseResultListener<String>() {
                    @Override
                    public void success(String returnMsg) {

                        if (position == 0) {
                            CURTURNPAGE = 1;
                            listObject.clear();
                            getOrderList();
                        } else {
                            ToastUtil.showToast("取消成功");
                            // Removes the cancelled row at the tapped index from both the backing
                            // list and the adapter.
                            listObject.remove(currentposition);
                            orderListAdapter.removeRecycle(currentposition);

                            // When the tab becomes empty, the host activity hides that tab's dot.
                            // This cast needs the host to be a MerchantOrderActivity.
                            if (listObject.size() == 0) {
                                ((MerchantOrderActivity) getActivity()).hideDot(position);
                            }
                        }
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                    }
                });
            }
        });


        basePvOptions.show();
    }

    /**
     * Adapter index of the row whose button was last tapped, used to remove that row after a
     * successful cancel.
     */
    private int currentposition;

    OrderAdapterListener orderAdapterListener = new OrderAdapterListener() {
        @Override
        public void setSureClickListener(OrderDetailResponse model, CharSequence charSequence, int position) {
            // Index and model are stored before the label dispatch, because later callbacks read
            // them after this method returns.
            currentposition = position;
            orderModel = model;
            // Actions are chosen by comparing the button's label text, so these strings must match
            // the labels the adapter shows exactly.
            if (charSequence.equals("查看物流")) {
                OrderLogisticsFragment orderLogisticsFragment = OrderLogisticsFragment_.builder().build();
                Bundle bundle = new Bundle();
                bundle.putInt("typefrom", 1);
                bundle.putSerializable("model", model);
                orderLogisticsFragment.setArguments(bundle);
                showFragment(getActivity(), orderLogisticsFragment);
            } else if (charSequence.equals("支付")) {
                popWindow();
            } else if (charSequence.equals("取消订单")) {
                cancelOrder();
            } else if (charSequence.equals("收货")) {
                orderConfirm();
            } else if (charSequence.equals("查看收货人")) {
                // Both consignee actions open the same fragment, with mode 1 to view the consignee
                // and mode 2 to edit logistics.
                showFragment(getContext(), CheckConsigneeFragment.newInstance(model.getShipping_type(),1,model));
            } else if (charSequence.equals("修改物流"))
                showFragment(getContext(), CheckConsigneeFragment.newInstance(model.getShipping_type(),2,model));

        }

        @Override
        public void setCancelClickListener(OrderDetailResponse model, CharSequence charSequence, int position) {
            currentposition = position;
            orderModel = model;
            if (charSequence.equals("查看物流")) {
                OrderLogisticsFragment orderLogisticsFragment = OrderLogisticsFragment_.builder().build();
                Bundle bundle = new Bundle();
                bundle.putInt("typefrom", 1);
                bundle.putSerializable("model", model);
                orderLogisticsFragment.setArguments(bundle);
                showFragment(getActivity(), orderLogisticsFragment);
            } else if (charSequence.equals("支付")) {
                popWindow();
            } else if (charSequence.equals("取消订单")) {
                cancelOrder();
            } else if (charSequence.equals("查看配送员")) {

            }
        }
    };
    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>() {

        @Override
        public void success(VersionResponst returnMsg) {
            // The list is rebuilt on each response. On failure it keeps its previous contents,
            // which may be empty.
            pay_codes.clear();
            for (int i = 0; i < returnMsg.getPay_codes().size(); i++) {
                if (!returnMsg.getPay_codes().get(i).equals("UNIONPAY"))
                    pay_codes.add(returnMsg.getPay_codes().get(i));
            }
        }

        @Override
        public void fialed(String resCode, String message) {

        }
    };


    AdapterListener orderItemClicklistener = new AdapterListener<OrderDetailResponse>() {
        @Override
        public void setItemClickListener(OrderDetailResponse model, int position) {
            // A tap on the row itself opens the detail screen by order id, separate from the
            // button actions.
            showFragment(getActivity(), MerchantOrderDetailFragment.getInstance(model.getId()));
        }
    };

    @Override
    public void onRefresh(RecyclerView view) {
        CURTURNPAGE = 1;
        listObject.clear();
        getOrderList();
    }

    @Override
    public void onLoadMore(RecyclerView view) {
        // Moves to the next page without clearing, so its rows are appended in callback_orderlist.
        CURTURNPAGE++;
        getOrderList();
    }

    class AsynTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // A zero sleep, so the task only delays navigation until onPostExecute runs on the
                // main thread.
                Thread.sleep(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Opens the order screen with type 1 and type_finsh 1, then finishes the host so it is
            // not left on the back stack.
            startActivity(new Intent(getActivity(), OrderActivity_.class).putExtra("type", 1).putExtra("type_finsh", 1));
            getActivity().finish();
        }
    }

    /**
     * With the default thread mode this runs on whichever thread posts the event. It finishes the
     * host only for a refresh event tagged "close_Activity".
     */
    @Subscribe
    public void refreshData(RefreshListener refreshListener) {
        if (refreshListener.refresh && refreshListener.tag.equals("close_Activity")) {
            getActivity().finish();
        }

    }

    /**
     * Runs on the main thread after an address edit and reloads from page 1 so rows show the new
     * address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEditFinishEvent messageEvent) {
        CURTURNPAGE = 1;
        listObject.clear();
        getOrderList();
    }


}
