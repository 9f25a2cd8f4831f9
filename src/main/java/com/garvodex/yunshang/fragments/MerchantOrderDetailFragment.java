/*
 * Shows one merchant order's details. getInstance puts the order id into the arguments, onAttach
 * reads it back, onCreateView binds the layout's views, and onViewCreated sets up the nav bar and
 * requests the order through UserManager. When the request succeeds, the callback keeps the
 * response in respose and fills the views from it: price texts in points or yuan form by order
 * type, a status label, and one of three delivery blocks by shipping type. The tracking-number
 * text then decides both whether the look-log arrow shows and whether tapping its row opens the
 * logistics fragment with the saved response.
 */
package com.garvodex.yunshang.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.responses.OrderDetailResponse;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;

/**
 * Listens for clicks itself, but initView registers it only on the look-log row, so onClick
 * handles just that id.
 */
public class MerchantOrderDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 订单编号
     */
    private String id;
    private TextView productName;
    private TextView productPrice;
    private TextView productNum;
    private TextView totalPrice;
    private TextView needPayPrice;
    private TextView consigneeName;
    private TextView consigneePhone;
    private TextView consigneeAddress;
    private TextView orderTypeTotal;
    private TextView orderTypeNeed;

    private TextView orderStatus;
    private TextView goStoreAddress;
    private TextView goStorePhone;
    private TextView goStoreAddressInfo;
    private TextView goHomeName;
    private TextView goHomePhone;
    /**
     * Its text is read back as state: onClick and the arrow check both compare it to null, "-" and
     * the empty string.
     */
    private TextView logNum;
    private TextView logCampany;

    /**
     * Set INVISIBLE rather than GONE for points orders, so it keeps its space in the layout.
     */
    private TextView textView2;

    private LinearLayout llGoStore;
    private LinearLayout llLOG;
    private LinearLayout llGoHome;
    private LinearLayout llConsigneeAddress;
    private RelativeLayout rlGoToLookLog;

    /**
     * Null until the first successful response; passed whole to the logistics fragment under
     * "model".
     */
    private OrderDetailResponse respose;
    private NavBarBack mBarBack;
    private ImageView imageViewLooklog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The key "type" holds the order id, matching what getInstance writes, so this needs the
        // fragment to have been created with arguments.
        id = this.getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // the container.
        View mLayout = inflater.inflate(R.layout.fragment_merchant_order_layout, null);
        productName = mLayout.findViewById(R.id.product_name);
        productPrice = mLayout.findViewById(R.id.product_price);
        productNum = mLayout.findViewById(R.id.product_num);
        totalPrice = mLayout.findViewById(R.id.total_money);
        needPayPrice = mLayout.findViewById(R.id.need_pay_money);
        consigneeName = mLayout.findViewById(R.id.consignee_name);
        consigneePhone = mLayout.findViewById(R.id.consignee_phone);
        consigneeAddress = mLayout.findViewById(R.id.consignee_address);
        orderStatus = mLayout.findViewById(R.id.order_status);
        goStoreAddress = mLayout.findViewById(R.id.go_store_address);
        goStorePhone = mLayout.findViewById(R.id.go_store_phone);
        goStoreAddressInfo = mLayout.findViewById(R.id.go_store_address_info);
        goHomeName = mLayout.findViewById(R.id.go_home_name);
        goHomePhone = mLayout.findViewById(R.id.go_home_phone);
        logNum = mLayout.findViewById(R.id.log_num);
        logCampany = mLayout.findViewById(R.id.log_company);
        orderTypeTotal = mLayout.findViewById(R.id.order_type_text_total);
        orderTypeNeed = mLayout.findViewById(R.id.order_type_text_need);
        textView2 = mLayout.findViewById(R.id.textView2);

        productImage = mLayout.findViewById(R.id.product_image);

        llConsigneeAddress = mLayout.findViewById(R.id.ll_consignee_address);
        llGoHome = mLayout.findViewById(R.id.ll_delivery_info_go_home);
        llGoStore = mLayout.findViewById(R.id.ll_delivery_info_go_store);
        llLOG = mLayout.findViewById(R.id.ll_delivery_info_log);
        rlGoToLookLog = mLayout.findViewById(R.id.rl_go_to_look_log);

        mBarBack = mLayout.findViewById(R.id.mNavbar);
        imageViewLooklog = mLayout.findViewById(R.id.iv_go_to_look_log);

        return mLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls use the views bound in onCreateView, which the framework runs before this
        // method.
        initView();
        getOrderInfo();
    }

    private ImageView productImage;

    private void initView() {
        mBarBack.setMiddleText(R.string.merchant_order_detail);
        // The nav bar's left button closes this fragment through finishFragment.
        mBarBack.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        rlGoToLookLog.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_go_to_look_log:
                // A null, "-" or empty tracking number means there is nothing to look up, so the
                // tap does nothing. For example, for a pickup order (shipping type 2) logNum keeps
                // whatever text the layout gave it, since only shipping type 1 writes it.
                if(logNum.getText()!=null && !"-".equals(logNum.getText().toString())&&!"".equals(logNum.getText().toString())) {
                    // Built through OrderLogisticsFragment_.builder() and given the stored
                    // response under "model" and the value 2 under "typefrom".
                    OrderLogisticsFragment orderLogisticsFragment = OrderLogisticsFragment_.builder().build();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", respose);
                    orderLogisticsFragment.setArguments(bundle);
                    bundle.putInt("typefrom", 2);
                    showFragment(getActivity(), orderLogisticsFragment);
                }
                break;
        }

    }

    /**
     * Shows progress, then asks UserManager for the order by id; both callbacks close the
     * progress, but only success touches the views.
     */
    private void getOrderInfo() {
        showProgress();
        UserManager.getOrderDetail(id, new ResponseResultListener<OrderDetailResponse>() {
            @Override
            public void success(OrderDetailResponse returnMsg) {
                closeProgress();
                respose = returnMsg;
                // Only the first entry of order_items is displayed: its thumbnail, name, quantity
                // and unit price. Any further items are not shown.
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getOrder_items().get(0).getThumbnails_url(), 0), productImage);


                productName.setText(returnMsg.getOrder_items().get(0).getProduct_name());
                // A quantity of 3 shows as "x3".
                productNum.setText("x" + returnMsg.getOrder_items().get(0).getQuantity());

                // Order type "3" is a points order: the three prices get the 积分 suffix and
                // textView2 turns INVISIBLE, so a unit price of 200 shows "200积分". Any other type
                // shows the yuan form, such as "¥12.5" for the unit price. The compare calls
                // equals on getOrder_type(), so it needs a non-null type.
                if (returnMsg.getOrder_type().equals("3")) {//积分商品
                    productPrice.setText(returnMsg.getOrder_items().get(0).getUnit_price().toString() + "积分");
                    totalPrice.setText(Tool.format2Money(returnMsg.getOrder_amount().toString()) + "积分");
                    needPayPrice.setText(Tool.format2Money(returnMsg.getPay_amount().toString()) + "积分");
                    textView2.setVisibility(View.INVISIBLE);
                    orderTypeNeed.setText("实付：   ");
                    orderTypeTotal.setText("总计：    ");
                } else {
                    productPrice.setText("¥" + returnMsg.getOrder_items().get(0).getUnit_price().toString());
                    totalPrice.setText(Tool.format2Money(returnMsg.getOrder_amount().toString()));
                    needPayPrice.setText(Tool.format2Money(returnMsg.getPay_amount().toString()));
                    textView2.setVisibility(View.VISIBLE);
                    orderTypeNeed.setText("实付金额:    ");
                    orderTypeTotal.setText("总计:   ¥");
                }

                // These three lines set the "¥" form again for every order but a points order,
                // whose texts from the branch above stay.
                if (!returnMsg.getOrder_type().equals("3")) {
                    productPrice.setText("¥" + returnMsg.getOrder_items().get(0).getUnit_price().toString());
                    totalPrice.setText(Tool.format2Money(returnMsg.getOrder_amount().toString()));
                    needPayPrice.setText(Tool.format2Money(returnMsg.getPay_amount().toString()));
                }

                // Consignee fields are filled for every shipping type, though the address row is
                // hidden for pickup orders below.
                consigneeName.setText(returnMsg.getShipping().getShip_to());
                consigneeAddress.setText(returnMsg.getShipping().getAddress());
                consigneePhone.setText(returnMsg.getShipping().getPhone().toString());

                // Maps status codes 1 to 5 to labels; any other code leaves orderStatus with its
                // earlier text.
                switch (returnMsg.getStatus()) {
                    case 1://待付款
                        orderStatus.setText("待支付");
                        break;
                    case 2://待发货
                        orderStatus.setText("待发货");
                        break;
                    case 3://待收货
                        orderStatus.setText("待收货");
                        break;
                    case 4://交易成功
                        orderStatus.setText("已完成");
                        break;
                    case 5://交易关闭
                        orderStatus.setText("已取消");
                        break;
                }

                // One of the three delivery blocks is shown for types 1 to 3; any other value
                // leaves all four containers with the visibility the layout gave them.
                switch (returnMsg.getShipping_type()) {
                    case 1://物流配送
                        llGoHome.setVisibility(View.GONE);
                        llLOG.setVisibility(View.VISIBLE);
                        llGoStore.setVisibility(View.GONE);
                        llConsigneeAddress.setVisibility(View.VISIBLE);
                        logCampany.setText(returnMsg.getShipping().getExpress_company_name());
                        // Only this branch writes logNum, so the arrow check below can only find a
                        // tracking number for logistics orders.
                        logNum.setText(returnMsg.getShipping().getShip_order_number().toString());
                        break;
                    case 2://上门自提
                        llGoHome.setVisibility(View.GONE);
                        llLOG.setVisibility(View.GONE);
                        llGoStore.setVisibility(View.VISIBLE);
                        // Pickup hides the consignee address row and shows the shop name, address
                        // and phone from shipping_position instead.
                        llConsigneeAddress.setVisibility(View.GONE);
                        goStoreAddress.setText(returnMsg.getShipping_position().getShop_name());
                        goStoreAddressInfo.setText(returnMsg.getShipping_position().getAddress());
                        goStorePhone.setText(returnMsg.getShipping_position().getPhone().toString());
                        break;
                    case 3://定点配送
                        // Fixed-point delivery keeps the consignee address row and adds the
                        // shipping contact's name and phone.
                        llGoHome.setVisibility(View.VISIBLE);
                        llLOG.setVisibility(View.GONE);
                        llGoStore.setVisibility(View.GONE);
                        llConsigneeAddress.setVisibility(View.VISIBLE);
                        goHomeName.setText(returnMsg.getShipping_name());
                        goHomePhone.setText(returnMsg.getShipping_phone().toString());
                        break;
                }
                // Uses the same three-way test on logNum as onClick, so the arrow shows exactly
                // when a tap on its row would open the logistics page.
                if(logNum.getText()!=null && !"-".equals(logNum.getText().toString())&&!"".equals(logNum.getText().toString())){
                    imageViewLooklog.setVisibility(View.VISIBLE);
                }else{
                    imageViewLooklog.setVisibility(View.GONE);
                }
            }

            @Override
            public void fialed(String resCode, String message) {
                // On failure only the progress is closed; respose stays null and the views keep
                // their layout text.
                closeProgress();
            }
        });
    }

    /**
     * Stores the order id under the key "type", which onAttach reads back.
     */
    public static MerchantOrderDetailFragment getInstance(String id) {
        MerchantOrderDetailFragment merchantOrderDetailFragment = new MerchantOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", id);
        merchantOrderDetailFragment.setArguments(bundle);
        return merchantOrderDetailFragment;
    }

}
