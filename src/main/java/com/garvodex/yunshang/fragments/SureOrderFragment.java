/*
 * Shows the confirm-order screen for a checkout passed in as a serialized CheckOutBuyRespond, lets
 * the user pick a delivery way, address, pickup point and points discount, and starts payment.
 * onAttach reads the checkout into data and registers for EventBus before initView fills the
 * views. Address and pickup-point choices arrive as EventBus events and each is sent to the server
 * for this order. Local state (selectWay, in_select, money, isSelectWebSite and the shown address
 * text) is what bt_sure checks before paying. A zero total is paid at once; otherwise the points
 * choice is sent first if there is one, then a PaySelectWindow built from the pay codes fetched by
 * getVersion opens, and pay_sure runs the chosen payment, handing WeChat payments to the WeChat
 * SDK.
 */
package com.garvodex.yunshang.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.OrderActivity_;
import com.garvodex.yunshang.activities.SuccessOrderActivity_;
import com.garvodex.yunshang.adapters.OrderSureAdapter;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.intefaces.WXPayCode;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.SelectStoreWebsiteEvent;
import com.garvodex.yunshang.models.ShippingAddressModel;
import com.garvodex.yunshang.models.WxmsgModel;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.requests.OrderIntegralRequest;
import com.garvodex.yunshang.networks.requests.OrderPayRequest;
import com.garvodex.yunshang.networks.requests.RefreshAdressRequest;
import com.garvodex.yunshang.networks.requests.ShippingPositionRequest;
import com.garvodex.yunshang.networks.requests.ShippingTypeRequest;
import com.garvodex.yunshang.networks.responses.AddressDetailResponse;
import com.garvodex.yunshang.networks.responses.CheckOutBuyRespond;
import com.garvodex.yunshang.networks.responses.NativeResponse;
import com.garvodex.yunshang.networks.responses.VersionResponst;
import com.garvodex.yunshang.utils.DialogLoading;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.popwindow.PaySelectWindow;
import com.garvodex.yunshang.wheel.view.OptionsPickerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 提交订单
 */

@EFragment(R.layout.fragment_ordersure)
public class SureOrderFragment extends BaseFragment implements PaySelectWindow.OnPopwindownClickListener {

    private static final String TAG = "SureOrderFragment";
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;

    @ViewById(R.id.recycler_view)
    RecyclerView mRecycler;
    private OrderSureAdapter orderSureItemAdapter;
    @ViewById(R.id.order_address)
    TextView order_address;
    @ViewById(R.id.order_name)
    TextView order_name;
    @ViewById(R.id.order_phone)
    TextView order_phone;
    @ViewById(R.id.integration_select)
    ImageView select_iv;
    @ViewById(R.id.order_money)
    TextView order_money;
    @ViewById(R.id.order_minue)
    TextView order_minue;
    @ViewById(R.id.order_summoney)
    TextView order_summoney;
    @ViewById(R.id.bt_sure)
    Button bt_sure;
    @ViewById(R.id.imageView_in)
    ImageView in;
    @ViewById(R.id.integration)
    RelativeLayout integration;
    @ViewById(R.id.integration_tv)
    TextView integration_tv;

    @ViewById(R.id.relativeLayout5)
    RelativeLayout select_address;
    @ViewById(R.id.tv_way)
    TextView tv_way;
    @ViewById(R.id.tv_to_store_way)
    TextView tv_to_store_way;
    @ViewById(R.id.ll_to_store_way)
    LinearLayout ll_to_store_way;
    @ViewById(R.id.Logistics_way_info_rl)
    RelativeLayout Logistics_way_info_rl;
    @ViewById(R.id.relativeLayout4)
    RelativeLayout address_show;

    /**
     * Built by initOptions on the first delivery-way tap and rebuilt on each later tap; dismissed
     * in onDestroy if still showing.
     */
    private OptionsPickerView optiontype;
    /**
     * Labels of data's shipping types in server order, filled once by selectDelivery, so a picker
     * index maps back to the same label.
     */
    private ArrayList<String> tabText = new ArrayList<>();

    /**
     * The checkout read from the "data" argument in onAttach, before any view code runs; its
     * pay_amount is rewritten by the points toggle.
     */
    CheckOutBuyRespond data;
    Gson gson;
    /**
     * Amount to pay as a double, parsed from pay_amount; the points toggle adds or subtracts the
     * discount, and orderInfo records this value.
     */
    double money;
    /**
     * Pay codes from getVersion minus UNIONPAY, handed to the PaySelectWindow when it is first
     * built.
     */
    List<String> pay_codes = new ArrayList<>();
    private PaySelectWindow paySelectWindow;
    /**
     * Value of the chosen shipping type: 1 or 3 need an address, 2 needs a pickup point, 4 means
     * no delivery; stays 0 when no type was chosen, as with several orders.
     */
    private int selectWay;

    /**
     * Points state sent as is in OrderIntegralRequest: 0 when the checkout offers no points
     * choice, 1 when the discount is applied, 2 when it is offered but not applied.
     */
    private int in_select = 0;
    /**
     * Runs after the views are bound, with data already set by onAttach. The checks after
     * sureOrderInfo override the delivery rows it set: shipping type 4 hides both rows, and
     * several orders force the logistics row.
     */
    @AfterViews
    void initView() {
        gson = new Gson();
        getVersion();
        sureOrderInfo();

        mNavbar.setMiddleTitle("确认订单");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });

        if (data.getShipping_type() == 4) {
            tv_way.setText("无配送");
            ll_to_store_way.setVisibility(View.GONE);
            Logistics_way_info_rl.setVisibility(View.GONE);
        }

        if (data.getOrders().size()>1){
            tv_way.setText("物流");
            ll_to_store_way.setVisibility(View.GONE);
            Logistics_way_info_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the screen from data: default delivery way, price, address block, order items and the
     * points row, and sets money and in_select from the checkout.
     */
    private void sureOrderInfo() {

        // With a single order the first shipping type is the default; it is shown, its rows
        // switched and it is sent to the server via shippingType, which also sets selectWay.
        // shipping_types must then hold at least one entry.
        if (data.getOrders().size() ==1 ){
            tv_way.setText(data.getShipping_types().get(0).getText());
            deliveryWayVisible(data.getShipping_types().get(0).getText());
            shippingType(data.getShipping_types().get(0).getText());
        }

        order_money.setText("¥" + Tool.formatPrice(data.getPay_amount()));
        // pay_amount is a string; Double.valueOf throws on text that is not a number.
        money = Double.valueOf(data.getPay_amount());
        // A saved shipping address is shown at once; otherwise the add-address row is shown and
        // order_address is not filled here, which bt_sure reads as no address.
        if (data.getShipping() != null) {

            select_address.setVisibility(View.GONE);
            address_show.setVisibility(View.VISIBLE);
            in.setVisibility(View.VISIBLE);
            ShippingAddressModel shipping = data.getShipping();
            order_name.setText("收货人:" + shipping.getShip_to());
            order_address.setText("收货地址:" + shipping.getRegion_name() + shipping.getAddress());
            order_phone.setText(shipping.getPhone());
        } else {
            select_address.setVisibility(View.VISIBLE);
            address_show.setVisibility(View.GONE);
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        AdapterListener billAdalterListener = new AdapterListener() {
            @Override
            public void setItemClickListener(Object object, int position) {

            }
        };


        mRecycler.setAdapter(orderSureItemAdapter = new OrderSureAdapter(getActivity(), data.getOrders(), billAdalterListener));

        // integral_status 0 means no points choice, so in_select stays 0. Order type "3" is priced
        // in points: the points count replaces both amounts and the toggle image is hidden.
        if (data.getIntegral_status() != 0) {
            integration.setVisibility(View.VISIBLE);
            if (data.getOrder_type().equals("3")) {
                integration_tv.setText("可用" + data.getIntegral() + "积分");
                select_iv.setVisibility(View.INVISIBLE);
                order_summoney.setText(data.getIntegral() + "积分");
                order_money.setText(data.getIntegral() + "积分");
            } else {
                // Status 1 means the discount is already taken off pay_amount: the total line
                // shows pay_amount plus the discount, e.g. pay_amount 90 and discount 10 give 100
                // above and 90 to pay.
                if (data.getIntegral_status() == 1) {
                    BigDecimal b1 = new BigDecimal(Double.valueOf(data.getPay_amount()));
                    BigDecimal b2 = new BigDecimal(Double.valueOf(data.getIntegral_discount()));
                    money = Double.valueOf(data.getPay_amount());
                    order_summoney.setText("¥" + Tool.formatPrice(b1.add(b2).doubleValue()));
                    order_money.setText("¥" + Tool.formatPrice(money));
                    in_select = 1;
                } else {
                    // Any other non-zero status: discount offered but off, so the total shows
                    // pay_amount and the toggle shows the unselected image.
                    in_select = 2;
                    select_iv.setBackgroundResource(R.drawable.order_in_normal);
                    money = Double.valueOf(data.getPay_amount());
                    order_summoney.setText("¥" + Tool.formatPrice(data.getPay_amount()));
                }
                integration_tv.setText("可用" + data.getIntegral() + "积分抵用" + data.getIntegral_discount() + "元");
            }
        } else {
            if (data.getOrder_type().equals("3")) {
                integration_tv.setText("可用" + data.getIntegral() + "积分");
                select_iv.setVisibility(View.INVISIBLE);
                order_summoney.setText(data.getIntegral() + "积分");
                order_money.setText(data.getIntegral() + "积分");
            } else {
                order_summoney.setText("¥" + Tool.formatPrice(data.getPay_amount()));
                order_money.setText("¥" + Tool.formatPrice(data.getPay_amount()));
                // No points and a money price: both lines show pay_amount and the points row is
                // hidden.
                integration.setVisibility(View.GONE);
            }
        }

    }


    /**
     * The picker opens only for a single order whose shipping type is not 4; otherwise a toast
     * says there is no other way.
     */
    @Click({R.id.Logistics_way_info_rl})
    void selectDeliveryWay() {
        if (data.getShipping_type() == 4) {
            tv_way.setText("无配送");
            ToastUtil.showToast("此商品没有其他的配送方式");
        } else {
            if (data.getOrders().size() >1 ){
                ToastUtil.showToast("此商品没有其他的配送方式");
            }else {
                selectDelivery();
            }
        }
    }

    @Click({R.id.ll_to_store_way})
    void selectStoreAddress() {
        // Only the first order's merchant is used for the pickup-point list.
        showFragment(getContext(), StoreWebsiteListFragemnt.getInstance(data.getOrders().get(0).getMerchant_id()));
    }

    private boolean isSelectWebSite = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectStoreWebsiteEvent event) {
        // The flag is set as soon as a point is picked and cleared again if the server does not
        // take it. It is what satisfies the pickup check in bt_sure.
        isSelectWebSite = true;
        tv_to_store_way.setText(event.getPositionName());
        // The point name is shown before the server replies; the request ties the chosen point id
        // to this order number.
        UserManager.shippingPosition(new ShippingPositionRequest(data.getOrder_no(), event.getPosition_id()), new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
                Log.d(TAG, "success: ");
            }

            @Override
            public void fialed(String resCode, String message) {
                Log.d(TAG, "fialed: ");
                isSelectWebSite = false;
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Flips the points discount: from state 2 it subtracts the discount from money and moves to 1,
     * from any other state it adds it back and moves to 2. E.g. money 90, discount 10: a tap in
     * state 1 gives 100 and state 2, another gives 90 and state 1. pay_amount is rewritten each
     * time so the zero check in bt_sure sees the new amount; the server hears the choice only in
     * bt_sure.
     */
    @Click(R.id.integration_select)
    void integration_Select() {
        if (in_select == 2) {
            select_iv.setBackgroundResource(R.drawable.order_in_select);
            BigDecimal b1 = new BigDecimal(money);
            BigDecimal b2 = new BigDecimal(Double.valueOf(data.getIntegral_discount()));
            money = b1.subtract(b2).doubleValue();
            data.setPay_amount(Tool.formatPrice(money));
            order_money.setText("¥" + Tool.formatPrice(money));
            in_select = 1;
        } else {
            in_select = 2;
            select_iv.setBackgroundResource(R.drawable.order_in_normal);
            BigDecimal b1 = new BigDecimal(money);
            BigDecimal b2 = new BigDecimal(Double.valueOf(data.getIntegral_discount()));
            money = b1.add(b2).doubleValue();
            data.setPay_amount(Tool.formatPrice(money));
            order_money.setText("¥" + Tool.formatPrice(money));
        }
    }

    @Click(R.id.relativeLayout5)
    void select_address() {
        // Without a saved shipping address the add-address screen opens, otherwise the address
        // list; both get type 1 in their arguments.
        if (data.getShipping() == null) {
            AddAddressFragment fragment = AddAddressFragment_.builder().build();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            fragment.setArguments(bundle);
            showFragment(getActivity(), fragment);
        } else {
            AddressFragment fragment = AddressFragment_.builder().build();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            fragment.setArguments(bundle);
            showFragment(getActivity(), fragment);
        }


    }

    @Click(R.id.relativeLayout4)
    void change_address() {
        // Tapping the shown address opens the address list with type 1, whatever data holds.
        AddressFragment fragment = AddressFragment_.builder().build();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        showFragment(getActivity(), fragment);
    }

    /**
     * 改变物流地址
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressDetailResponse event) {
        // The new address is shown before the server update is sent; if the server does not take
        // it, the address is to be chosen again.
        select_address.setVisibility(View.GONE);
        address_show.setVisibility(View.VISIBLE);
        order_name.setText("收货人:" + event.getShip_to());
        order_address.setText("收货地址:" + event.getRegion_name() + event.getAddress());
        order_phone.setText(event.getPhone());

        // The numeric region ids are turned into strings for the request.
        refresh_Address(event.getShip_to(), event.getPhone(), String.valueOf(event.getProvince_id()), String.valueOf(event.getCity_id()),
                String.valueOf(event.getArea_id()), event.getRegion_name(), event.getAddress());
    }


    /**
     * Sends the address to the server for this order. On failure the shown address text is cleared
     * and the add-address row returns, so bt_sure's empty-address check blocks payment until an
     * address is chosen again.
     */
    public void refresh_Address(String ship_to, String phone, String province_id, String city_id, String aread_id, String region_name, String address) {

        RefreshAdressRequest request = new RefreshAdressRequest(data.getOrder_no(), ship_to, phone
                , province_id, city_id, aread_id, region_name, address);
        UserManager.refreshAddress(request, new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
            }

            @Override
            public void fialed(String resCode, String message) {
                ToastUtil.showToast(message);
                order_address.setText("");
                select_address.setVisibility(View.VISIBLE);
                address_show.setVisibility(View.GONE);
            }
        });


    }

    private void getVersion() {
        // PosetSubscriber wraps callback_getversion for the request; the result only fills
        // pay_codes.
        Subscriber subscriber = new PosetSubscriber<VersionResponst>().getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber);
    }

    //支付
    @Click(R.id.bt_sure)
    void bt_sure() {
        // Posts the plain string "closeExchange" to EventBus String subscribers on every tap,
        // whatever the button text.
        EventBus.getDefault().post(new String("closeExchange"));
        // The button text picks the action: "支付" or "付款" pays, "查看物流" opens the logistics screen,
        // any other text does nothing.
        if (bt_sure.getText().equals("支付") || bt_sure.getText().equals("付款")) {
            // With one order the check depends on selectWay: 1 or 3 need a non-empty address, 2
            // needs a pickup point still accepted; 4 and 0 pass. With several orders an address is
            // always needed.
            if (data.getOrders().size() ==1 ){

                if ((selectWay == 1 || selectWay == 3) && TextUtils.isEmpty(order_address.getText().toString().trim())) {
                    ToastUtil.showToast("请添加地址");
                    return;
                }

                if ((selectWay == 2 && !isSelectWebSite)) {
                    ToastUtil.showToast("请选择自提网点");
                    return;
                }
            }else {
                if ( TextUtils.isEmpty(order_address.getText().toString().trim())) {
                    ToastUtil.showToast("请添加地址");
                    return;
                }
            }
            // A zero total is paid with the fixed code "int_type" and never opens the payment
            // window; a points choice behind it is told to the server first. The stored orderInfo
            // is "orderId;orderNo;orderTime;money;" with a trailing semicolon.
            if (Tool.isZero(data.getPay_amount())) {
                showProgress();
                final OrderPayRequest request = new OrderPayRequest(data.getOrder_no(), "int_type");
                final ResponseResultListener<NativeResponse> payListener = new ResponseResultListener<NativeResponse>() {
                    @Override
                    public void success(NativeResponse returnMsg) {
                        closeProgress();
                        String orderInfo = "" + returnMsg.getOrder_id() + ";" + data.getOrder_no() + ";"
                                + data.getOrder_time() + ";" + Tool.formatPrice(money) + ";";
                        SecurePreferences.getInstance().edit().putString("orderInfo", orderInfo).commit();
                        Intent intent = new Intent(getActivity(), SuccessOrderActivity_.class);
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                        closeProgress();
                    }
                };
                if (in_select != 0) {
                    UserManager.orderIntegral(new OrderIntegralRequest(data.getOrder_no(), in_select), new ResponseResultListener<Boolean>() {
                        @Override
                        public void success(Boolean returnMsg) {
                            UserManager.orderPay(request, payListener);
                        }

                        // If the points call fails the payment request is never sent; only the
                        // progress closes.
                        @Override
                        public void fialed(String resCode, String message) {
                            closeProgress();
                        }
                    });
                } else {
                    UserManager.orderPay(request, payListener);
                }

            } else {
                // Non-zero total: a points choice is sent first and the pay window opens only if
                // that call succeeds; without one the window opens at once.
                if (in_select != 0) {
                    order_integral();
                } else {
                    paySelect();
                }

            }
        } else if (bt_sure.getText().equals("查看物流")){
            showFragment(getActivity(), OrderLogisticsFragment_.builder().build());
        }
    }

    //通用返回
    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>() {
        @Override
        public void success(VersionResponst version) {
            // Keeps every pay code except "UNIONPAY" in server order, appending to pay_codes; on
            // failure the list stays as it was.
            for (int i = 0; i < version.getPay_codes().size(); i++) {
                if (!version.getPay_codes().get(i).equals("UNIONPAY"))
                    pay_codes.add(version.getPay_codes().get(i));
            }
        }

        @Override
        public void fialed(String resCode, String message) {
        }
    };

    //积分
    public void order_integral() {

        OrderIntegralRequest request = new OrderIntegralRequest(data.getOrder_no(), in_select);
        UserManager.orderIntegral(request, new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
                paySelect();
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });

    }


    /**
     * Builds the window once with pay_codes and this fragment as listener, then on each call dims
     * the activity to half alpha and shows the window at the bottom of this fragment's view. The
     * chosen code comes back through pay_sure.
     */
    public void paySelect() {
        if (paySelectWindow == null) {
            paySelectWindow = new PaySelectWindow(getActivity(), pay_codes);
            paySelectWindow.setPopwindowClickLister(this);
        }

        paySelectWindow.backgroundAlpha(getActivity(), 0.5f);//0.0-1.0
        paySelectWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Asks the server to pay this order with the chosen code, and dismisses the window right after
     * sending, without waiting for the reply.
     */
    @Override
    public void pay_sure(final String paycode) {
        showProgress();
        // Set in the shared static field before the request, so it is in place before any WeChat
        // request is sent from here.
        Constant.WX_PAY = WXPayCode.BUY_GOODS.toString();
        OrderPayRequest request = new OrderPayRequest(data.getOrder_no(), paycode);
        UserManager.orderPay(request, new ResponseResultListener<NativeResponse>() {
            @Override
            public void success(NativeResponse returnMsg) {

                // An empty pay_info or a closed payment means nothing goes to a pay app: the
                // server message is shown and AsynTask moves to the order list.
                if (TextUtils.isEmpty(returnMsg.getPay_info()) || !returnMsg.getIs_open()) {
                    ToastUtil.showToast(returnMsg.getMsg());
                    new AsynTask().execute();

                } else {
                    // Same orderInfo layout as the zero-total path, using money after any points
                    // toggle.
                    String orderInfo = "" + returnMsg.getOrder_id() + ";" + data.getOrder_no() + ";"
                            + data.getOrder_time() + ";" + Tool.formatPrice(money) + ";";
                    SecurePreferences.getInstance().edit().putString("orderInfo", orderInfo).commit();
                    // Only WXPAY_APP is handed on here; for other codes the order info is stored
                    // and only the progress closes.
                    if (paycode.equals("WXPAY_APP")) {
                        if (!Utils.isWeixinAvilible(getActivity())) {
                            ToastUtil.showToast("请安装微信");
                            closeProgress();
                            // The early return closes progress itself because it skips the
                            // closeProgress below.
                            return;
                        } else {
                            weixin_pay(returnMsg);
                        }
                    }

                }
                closeProgress();
            }

            @Override
            public void fialed(String resCode, String message) {
                closeProgress();
            }
        });
        paySelectWindow.dismiss();

    }

    //微信支付
    public void weixin_pay(NativeResponse returnMsg) {
        WxmsgModel msg = gson.fromJson(returnMsg.getPay_info(), WxmsgModel.class);
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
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
     * Registers for EventBus and reads data here, so data is set before initView runs. The
     * arguments must hold a CheckOutBuyRespond under "data"; without it data is null and initView
     * fails. The isRegistered check stops a second attach from registering twice.
     */
    @Override
    public void onAttach(Context context) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        data = (CheckOutBuyRespond) getArguments().getSerializable("data");
        super.onAttach(context);

    }

    /**
     * Dismisses a showing picker and unregisters from EventBus, pairing with the register in
     * onAttach.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (optiontype != null && optiontype.isShowing())
            optiontype.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The background step does no work; onPostExecute, on the main thread, opens OrderActivity_
     * with type 1 and type_finsh 0 and finishes the hosting activity.
     */
    class AsynTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                Thread.sleep(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            startActivity(new Intent(getActivity(), OrderActivity_.class)
                    .putExtra("type", 1)
                    .putExtra("type_finsh", 0));
            getActivity().finish();
        }
    }

    /**
     * On the first call fills tabText from the shipping types and shows a loading dialog that
     * GetAddressTask closes after building the picker; later calls rebuild the picker from the
     * same tabText, so labels are not added twice.
     */
    public void selectDelivery() {
        if (optiontype == null) {
            DialogLoading.showDialog(getActivity());
            for (int i = 0; i < data.getShipping_types().size(); i++) {
                tabText.add(data.getShipping_types().get(i).getText());
            }
            new GetAddressTask(tabText).execute("");
        } else {
            initOptions();
        }
    }

    /**
     * doInBackground does nothing; the task only defers initOptions and the dialog close to
     * onPostExecute on the main thread.
     */
    class GetAddressTask extends AsyncTask<String, Void, String> {

        private ArrayList<String> returnMsg = new ArrayList<>();

        public GetAddressTask(ArrayList<String> returnMsg) {
            super();
            this.returnMsg = returnMsg;

        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            initOptions();
            DialogLoading.cancelDialog();

        }
    }

    /**
     * Builds a new one-level picker over tabText starting at the first entry. A pick shows the
     * label, sends its shipping value via shippingType, which sets selectWay, and switches the
     * delivery rows.
     */
    private void initOptions() {
        optiontype = new OptionsPickerView<>(getActivity());

        optiontype.setPicker(tabText, null, null, true, 0, 0);
        // 三级均不循环滚动
        optiontype.setCyclic(false, false, false);
        // 设置默认选中的三级项目
        optiontype.setSelectOptions(0, 0, 0);
        optiontype.setTitle("");
        // 监听确定选择按钮
        optiontype.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_way.setText(tabText.get(options1));
                shippingType(tabText.get(options1));
                deliveryWayVisible(tabText.get(options1));
            }
        });

        optiontype.show();
    }


    /**
     * Finds the value of the shipping type with this label, the last match if labels repeat and 0
     * if none, and switches rows: 1 or 3 show the logistics row, 2 the pickup row, 4 hides both
     * and shows "无配送"; 0 or other values change nothing.
     */
    private void deliveryWayVisible(String deliveryWay) {
        int temp = 0;
        for (int i = 0; i < data.getShipping_types().size(); i++) {
            if (deliveryWay.equals(data.getShipping_types().get(i).getText())) {
                temp = data.getShipping_types().get(i).getValue();

            }
        }
        if (temp == 1 || temp == 3) {
            ll_to_store_way.setVisibility(View.GONE);
            Logistics_way_info_rl.setVisibility(View.VISIBLE);
        } else if (temp == 2) {
            ll_to_store_way.setVisibility(View.VISIBLE);
            Logistics_way_info_rl.setVisibility(View.GONE);
        }else if (temp == 4){
            tv_way.setText("无配送");
            ll_to_store_way.setVisibility(View.GONE);
            Logistics_way_info_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Same label lookup as deliveryWayVisible: returns the matching value, the last one if labels
     * repeat, or 0 if no label matches.
     */
    private int getdeliveryWayID(String deliveryWay) {
        int temp = 0;
        for (int i = 0; i < data.getShipping_types().size(); i++) {
            if (deliveryWay.equals(data.getShipping_types().get(i).getText())) {
                temp = data.getShipping_types().get(i).getValue();

            }
        }
        return temp;
    }

    /**
     * selectWay is set before the server call and a failure is only logged, so selectWay keeps the
     * local choice either way.
     */
    private void shippingType(String text) {
        selectWay = getdeliveryWayID(text);
        UserManager.shippingType(new ShippingTypeRequest(data.getOrder_no(), selectWay), new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
                Log.d(TAG, "success: ");
            }

            @Override
            public void fialed(String resCode, String message) {
                Log.d(TAG, "fialed: ");
            }
        });
    }


}
