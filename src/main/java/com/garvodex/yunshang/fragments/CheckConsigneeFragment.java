/*
 * Shows an order's consignee and lets the user confirm shipment or change its logistics details,
 * using one of three delivery layouts. newInstance packs the delivery mode, the entry mode and the
 * order into arguments, and onAttach reads them back. initView requests the express company list
 * and fills the consignee fields, then shows the panel for the delivery mode. The company picker
 * fills mLogName with a display name, and on submit getExpressNo maps that name back to its code.
 * A successful delivery or edit request posts AddressEditFinishEvent on the default EventBus and
 * closes the fragment.
 */
package com.garvodex.yunshang.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.AddressEditFinishEvent;
import com.garvodex.yunshang.networks.requests.EditLogisticRequest;
import com.garvodex.yunshang.networks.requests.OrderDeliveryRequest;
import com.garvodex.yunshang.networks.responses.OrderDetailResponse;
import com.garvodex.yunshang.networks.responses.OrderExpressRespond;
import com.garvodex.yunshang.utils.DialogLoading;
import com.garvodex.yunshang.utils.RegexUtils;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.wheel.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckConsigneeFragment extends BaseFragment implements View.OnClickListener {
    private final static String TAG = "CheckConsigneeFragment";
    private TextView mConsigneeAddress;
    private TextView mConsigneeName;
    private TextView mConsigneePhone;
    private TextView mConsigneeAddressInfo;
    private TextView mDeliveryWay;
    private LinearLayout mSelectLogWay;
    private LinearLayout mSelectGoHomeWay;
    private LinearLayout mAddress;
    private RelativeLayout mSelectLogName;
    private Button mSureLog;
    private Button mSureGoHome;
    private TextView mLogName;
    private EditText mLogNum;
    private EditText mGoHomeName;
    private EditText mGoHomePhone;
    /**
     * Built lazily by initOptions; null means the picker has never been built, and onClick uses
     * that to choose between running GetAddressTask and rebuilding the picker directly.
     */
    private OptionsPickerView optiontype;
    private int type = 0;//1物流配送 2上门自提 3送货上门
    /**
     * typeFrom decides what sure_log sends: 2 sends an edit request, 1 sends a delivery request,
     * and any other value sends nothing. sure_go_home sends a delivery request whatever typeFrom
     * is.
     */
    private int typeFrom = 0;//1确认发货 2物流修改
    private NavBarBack mNavbar;
    /**
     * Display names in the same order as mOrderExpressResponds, so picker index i and list entry i
     * describe the same company.
     */
    private ArrayList<String> mLogCampany = new ArrayList<>();
    private OrderDetailResponse mOrderDetailResponse;
    /**
     * Null until the first successful express load; getExpressNo searches it for a matching name.
     */
    private List<OrderExpressRespond> mOrderExpressResponds;

    /**
     * Arguments must be set before attach, as newInstance does; getArguments returns null
     * otherwise and these reads would throw. A missing key gives 0, which matches no switch case
     * in initView and no typeFrom branch.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        type = getArguments().getInt("type", 0);
        typeFrom = getArguments().getInt("typeFrom", 0);
        mOrderDetailResponse = (OrderDetailResponse) getArguments().getSerializable("object");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ADJUST_PAN pans the window when the keyboard opens instead of resizing it, so the
        // focused edit field stays visible.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View mLayout = inflater.inflate(R.layout.fragment_check_consignee_layout, null);
        mConsigneeAddress = mLayout.findViewById(R.id.consignee_address);
        mConsigneeName = mLayout.findViewById(R.id.consignee_name);
        mConsigneePhone = mLayout.findViewById(R.id.consignee_phone);
        mConsigneeAddressInfo = mLayout.findViewById(R.id.consignee_address_info);
        mDeliveryWay = mLayout.findViewById(R.id.delivery_way_tv);
        mSelectLogWay = mLayout.findViewById(R.id.ll_select_log_way);
        mSelectGoHomeWay = mLayout.findViewById(R.id.ll_select_go_home_way);
        mAddress = mLayout.findViewById(R.id.ll_address);
        mSureLog = mLayout.findViewById(R.id.sure_log);
        mSureGoHome = mLayout.findViewById(R.id.sure_go_home);
        // Both buttons and the company row share onClick, which dispatches on the view id.
        mSureLog.setOnClickListener(this);
        mSureGoHome.setOnClickListener(this);
        mSelectLogName = mLayout.findViewById(R.id.select_log_name);
        mSelectLogName.setOnClickListener(this);
        mLogName = mLayout.findViewById(R.id.log_name);
        mLogNum = mLayout.findViewById(R.id.log_num);
        mGoHomeName = mLayout.findViewById(R.id.go_home_name);
        mGoHomePhone = mLayout.findViewById(R.id.go_home_phone);
        mNavbar = mLayout.findViewById(R.id.mNavbar);
        return mLayout;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * The express list is requested before the fields are filled. mLogCampany only changes when
     * that listener's success runs, so until then the picker list is empty and getExpressNo
     * returns an empty string.
     */
    private void initView() {
        getOrderCompress();
        // The consignee fields come from the shipping block for every type, including type 2,
        // which later hides mAddress.
        mConsigneeAddress.setText(mOrderDetailResponse.getShipping().getRegion_name());
        mConsigneeName.setText(mOrderDetailResponse.getShipping().getShip_to());
        mConsigneeAddressInfo.setText(mOrderDetailResponse.getShipping().getAddress());
        mConsigneePhone.setText(mOrderDetailResponse.getShipping().getPhone());
        // Type 1 shows the logistics panel with sure_log, and type 3 shows the go-home panel with
        // sure_go_home. Type 2 hides both panels, both buttons and the address, so nothing can be
        // submitted. Any other value leaves the layout's default visibility.
        switch (type) {
            case 1:
                mSelectLogWay.setVisibility(View.VISIBLE);
                mSelectGoHomeWay.setVisibility(View.GONE);
                mSureGoHome.setVisibility(View.GONE);
                mSureLog.setVisibility(View.VISIBLE);
                mSureGoHome.setVisibility(View.GONE);
                mDeliveryWay.setText("物流配送");
                // Prefilling the current number and company lets an edit (typeFrom 2) start from
                // the order's existing values.
                mLogNum.setText(mOrderDetailResponse.getShipping().getShip_order_number());
                mLogName.setText(mOrderDetailResponse.getShipping().getExpress_company_name());
                break;
            case 2:
                mSelectLogWay.setVisibility(View.GONE);
                mSelectGoHomeWay.setVisibility(View.GONE);
                mSureGoHome.setVisibility(View.GONE);
                mSureLog.setVisibility(View.GONE);
                mSureGoHome.setVisibility(View.GONE);
                mDeliveryWay.setText("上门自提");
                mAddress.setVisibility(View.GONE);
                break;
            case 3:
                mSelectLogWay.setVisibility(View.GONE);
                mSelectGoHomeWay.setVisibility(View.VISIBLE);
                mSureGoHome.setVisibility(View.VISIBLE);
                mSureLog.setVisibility(View.GONE);
                mSureGoHome.setVisibility(View.VISIBLE);
                mGoHomeName.setText(mOrderDetailResponse.getShipping_name());
                mGoHomePhone.setText(mOrderDetailResponse.getShipping_phone());
                mDeliveryWay.setText("送货上门");
                break;
        }
        // The title and the labels of both buttons follow typeFrom; other values keep the texts
        // from the layout.
        if (typeFrom == 1) {
            mNavbar.setMiddleTitle("查看收货人");
            mSureLog.setText("确认发货");
            mSureGoHome.setText("确认发货");
        } else if (typeFrom == 2) {
            mNavbar.setMiddleTitle("修改物流");
            mSureLog.setText("修改物流");
            mSureGoHome.setText("修改物流");
        }
        // Going back closes the fragment without posting any event.
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
    }

    /**
     * The background step does no work and returns null. The task exists so that onPostExecute
     * builds and shows the picker on the main thread and then cancels the loading dialog. It
     * stores the same list object that is passed in.
     */
    class GetAddressTask extends AsyncTask<String, Void, String> {

        private ArrayList<String> returnMsg = new ArrayList<>();

        public GetAddressTask(ArrayList<String> returnMsg) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.select_log_name:
                // On the first click, a loading dialog is shown and the task builds the picker.
                // Later clicks rebuild it directly from the current contents of mLogCampany.
                if (optiontype == null) {
                    DialogLoading.showDialog(getActivity());
                    new GetAddressTask(mLogCampany).execute("");
                } else {
                    initOptions();

                }

                break;
            case R.id.sure_log:
                // The company is checked before the number. The first empty field shows a toast
                // and returns without sending a request.
                if (TextUtils.isEmpty(mLogName.getText())) {
                    ToastUtil.showToast("物流公司不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mLogNum.getText())) {
                    ToastUtil.showToast("物流单号不能为空");
                    return;
                }
                // The company code comes from getExpressNo. For example, if no loaded entry's text
                // equals the shown name, the request carries an empty code.
                if (typeFrom == 2) {
                    EditLogisticRequest editLogisticRequest = new EditLogisticRequest(mOrderDetailResponse.getOrder_no(),getExpressNo(mLogName.getText().toString()),
                            mLogNum.getText().toString());
                    editLog(editLogisticRequest);
                }else if (typeFrom ==1){
                    // The region id must be a decimal integer string, or parseInt throws
                    // NumberFormatException before any request is built.
                    OrderDeliveryRequest orderDeliveryRequestLog = new OrderDeliveryRequest(
                            mOrderDetailResponse.getOrder_no(),mConsigneeName.getText().toString(),mConsigneePhone.getText().toString(),
                            Integer.parseInt(mOrderDetailResponse.getShipping().getRegion_id()),mOrderDetailResponse.getShipping().getRegion_name(),
                            mOrderDetailResponse.getShipping().getAddress(),getExpressNo(mLogName.getText().toString()),mLogName.getText().toString(),
                            mOrderDetailResponse.getShipping().getOrder_no(),mOrderDetailResponse.getShipping().getShipping_time(),mLogNum.getText().toString());
                    orderDelivery(orderDeliveryRequestLog);
                }
                break;
            case R.id.sure_go_home:
                // The courier name is checked first. The phone must be non-empty and also pass
                // RegexUtils.isMobileSimple.
                if (TextUtils.isEmpty(mGoHomeName.getText())) {
                    ToastUtil.showToast("配送员不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mGoHomePhone.getText())||!RegexUtils.isMobileSimple(mGoHomePhone.getText())) {
                    ToastUtil.showToast("联系号码有误或未填写");
                    return;
                }
                // The shorter constructor carries the courier name and phone in place of the
                // express fields.
                OrderDeliveryRequest orderDeliveryRequestGohome = new OrderDeliveryRequest(
                        mOrderDetailResponse.getOrder_no(),mConsigneeName.getText().toString(),mConsigneePhone.getText().toString(),
                        Integer.parseInt(mOrderDetailResponse.getShipping().getRegion_id()),mOrderDetailResponse.getShipping().getRegion_name(),
                        mOrderDetailResponse.getShipping().getAddress(),mGoHomeName.getText().toString(),mGoHomePhone.getText().toString());
                orderDelivery(orderDeliveryRequestGohome);
                break;
        }
    }

    /**
     * Each call builds a new picker and replaces the previous one. It has a single level, because
     * the second and third lists are null, with no looping and the first item preselected.
     */
    private void initOptions() {

        optiontype = new OptionsPickerView<String>(getActivity());
        optiontype.setPicker(mLogCampany, null, null, true, 0, 0);
        //设置是否循环滚动
        optiontype.setCyclic(false, false, false);
        //设置默认选中的三级项目
        optiontype.setSelectOptions(0, 0, 0);
        optiontype.setTitle("");
        //监听确定选择按钮
        optiontype.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // Only the first-level index matters, and it indexes mLogCampany directly.
                mLogName.setText(mLogCampany.get(options1));
            }
        });
        optiontype.show();


    }

    /**
     * This is the factory that sets the arguments onAttach reads. The order travels as a
     * Serializable in the bundle.
     */
    public static CheckConsigneeFragment newInstance(int type,int typeFrom,OrderDetailResponse mOrderDetailResponse) {
        CheckConsigneeFragment checkConsigneeFragment = new CheckConsigneeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("typeFrom", typeFrom);
        bundle.putSerializable("object",mOrderDetailResponse);
        checkConsigneeFragment.setArguments(bundle);
        return checkConsigneeFragment;
    }

    /**
     * On success, the raw list is kept and mLogCampany is cleared and refilled in the same order,
     * so repeated loads do not duplicate names. On failure, both lists stay as they were and the
     * server message is shown as a toast.
     */
    private void getOrderCompress(){

        UserManager.orderExpress(new ResponseResultListener<List<OrderExpressRespond>>() {
            @Override
            public void success(List<OrderExpressRespond> returnMsg) {
                mOrderExpressResponds = returnMsg;
                Log.d(TAG, "success: ");
                mLogCampany.clear();
                for (int i = 0; i < returnMsg.size(); i++) {
                    mLogCampany.add(returnMsg.get(i).getText());
                }
            }

            @Override
            public void fialed(String resCode, String message) {
                Log.d(TAG, "fialed: ");
                ToastUtil.showToast(message);
            }
        });
    }
    /**
     * On success, AddressEditFinishEvent is posted so subscribers can refresh, then the fragment
     * closes. On failure, it is only logged, and the fragment stays open for another try.
     */
    private void orderDelivery(OrderDeliveryRequest orderDeliveryRequest ){
        UserManager.orderDelivery(orderDeliveryRequest, new ResponseResultListener<Integer>() {
            @Override
            public void success(Integer returnMsg) {
                Log.d(TAG, "success: ");
                AddressEditFinishEvent addressEditFinishEvent = new AddressEditFinishEvent();
                EventBus.getDefault().post(addressEditFinishEvent);
                finishFragment();
            }

            @Override
            public void fialed(String resCode, String message) {
                Log.d(TAG, "fialed: ");
            }
        });
    }
    /**
     * Same pattern as orderDelivery: any success callback posts the event and closes the fragment,
     * whatever the Boolean value is.
     */
    private void editLog(EditLogisticRequest request){
        UserManager.editLogistic(request, new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
                AddressEditFinishEvent addressEditFinishEvent = new AddressEditFinishEvent();
                EventBus.getDefault().post(addressEditFinishEvent);
                finishFragment();
            }

            @Override
            public void fialed(String resCode, String message) {
                Log.d(TAG, "fialed: ");
            }
        });
    }
    /**
     * Linear search by exact equals on the display text, where the first match wins. For example,
     * with entries {text "A", value "a1"}, the name "A" gives "a1" and the name "B" gives "".
     */
    private String getExpressNo(String logName){
        String temp = "";
        // the express list may not have been loaded yet
        if (mOrderExpressResponds == null) {
            return temp;
        }
        for (int i = 0; i < mOrderExpressResponds.size(); i++) {
            if (mOrderExpressResponds.get(i).getText().equals(logName)){
                temp =  mOrderExpressResponds.get(i).getValue();
                break;
            }
        }
        return temp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a picker that is still showing so it is not left open after the fragment is
        // destroyed.
        if(optiontype!=null&&optiontype.isShowing()){
            optiontype.dismiss();
        }
    }
}
