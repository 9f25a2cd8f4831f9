/*
 * Shows a form for adding a new shipping address or editing an existing one, selected by an
 * optional serialized address in the arguments. In edit mode the fields are prefilled and the
 * existing region ids are kept, so a save sends them even when no new region is picked. Tapping
 * the region field opens a picker whose choice is shown and also saved to secure preferences. The
 * save button checks the fields in a fixed order, builds a save request and sends it. On success
 * it posts either the saved address or a finish event on EventBus, depending on the "type"
 * argument, and then closes the fragment.
 */
package com.garvodex.yunshang.fragments;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.AddressEditFinishEvent;
import com.garvodex.yunshang.networks.requests.AddressSaveRequest;
import com.garvodex.yunshang.networks.responses.AddressDetailResponse;
import com.garvodex.yunshang.utils.RegexUtils;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.ItemView2;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_addaddress)
public class AddAddressFragment extends BaseFragment {
    private static final String TAG = "AddAddressFragment";
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.itemView1)
    ItemView2 itemViewName;
    @ViewById(R.id.itemView2)
    ItemView2 itemViewPhone;
    @ViewById(R.id.txtAddressInfo)
    EditText txtAddressInfo;
    @ViewById(R.id.tv_city)
    TextView tv_city;
    /**
     * Null means add mode; non-null means edit mode, and the object supplies the prefill values
     * plus the id and default flag for saving.
     */
    private AddressDetailResponse addressDetailResponse = null;
    /**
     * With 1, a successful save posts the address itself; with any other value, including the
     * default 0, it posts AddressEditFinishEvent.
     */
    private int type =0;

    @AfterViews
    void initView() {
        Bundle bundle = getArguments();
        // Without arguments, type stays 0 and the address stays null, so the form opens in add
        // mode.
        if (bundle!=null) {
            type = bundle.getInt("type");
        }
        addressDetailResponse = bundle == null ? null : (AddressDetailResponse) bundle.getSerializable("ARGUS");
        mNavbar.setMiddleTitle("添加新地址");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        itemViewName.setTxtLeft("收货人");
        itemViewName.setRightHint("请输入姓名");
        itemViewName.setTxtLeftColor("#434343");
        itemViewPhone.setTxtLeft("联系电话");
        itemViewPhone.setRightHint("请输入手机号码");
        itemViewPhone.setMaxLeng(11);
        itemViewPhone.getEdittext().setInputType(InputType.TYPE_CLASS_PHONE);
        itemViewPhone.setTxtLeftColor("#434343");
        txtAddressInfo.setHint("请填写详细地址，不少于5个字");
        txtAddressInfo.requestFocus();
        txtAddressInfo.setFocusable(true);
        txtAddressInfo.setFocusableInTouchMode(true);
        if (addressDetailResponse == null) {
            mNavbar.setMiddleTitle("添加新地址");
            itemViewName.setTxtLeft("收货人");
            itemViewPhone.setTxtLeft("联系电话");
        } else {
            mNavbar.setMiddleTitle("编辑地址");
            itemViewName.setEdtRight(addressDetailResponse.getShip_to());
            itemViewPhone.setEdtRight(addressDetailResponse.getPhone());
            tv_city.setText(addressDetailResponse.getRegion_name());
            txtAddressInfo.setText(addressDetailResponse.getAddress());
            // These inherited region id fields are what the save request sends.
            provinceId = addressDetailResponse.getProvince_id();
            cityId = addressDetailResponse.getCity_id();
            countyId = addressDetailResponse.getArea_id();
        }
    }

    @Click(R.id.tv_city)
    void selectCity() {
        // The keyboard is hidden first so it does not cover the picker.
        Tool.hideInputMethod(getActivity(), tv_city);
        getCityInfo(new CityListener() {
            @Override
            public void isChooseCity(String city) {
                tv_city.setText(city);
                // commit writes the chosen text under ADDRESS_ONE synchronously.
                SecurePreferences.getInstance().edit().putString("ADDRESS_ONE", city).commit();

            }
        });
    }

    @Click(R.id.btnDefault)
    void savaAddress() {
        final String name = itemViewName.getRightTxt();
        String phone = itemViewPhone.getRightTxt();
        String tv_address = tv_city.getText().toString().trim();
        String tv_addressinfo = txtAddressInfo.getText().toString();
        // The checks run in order and the first failure shows its toast and returns, so no request
        // is sent until every check passes.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("收货人不能为空");
            return;
        } else if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showToast("联系号码有误或未填写");
            return;
        }else if (tv_address.equals("请选择")) {
            ToastUtil.showToast("请选择地区");
            return;
        } else if (TextUtils.isEmpty(tv_addressinfo)) {
            ToastUtil.showToast("详情地址不能为空");
            return;
        }else if (tv_addressinfo.length()<5){
            ToastUtil.showToast("详情地址不少于5个字");
            return;
        }
        final AddressSaveRequest addressSaveRequest = new AddressSaveRequest();
        addressSaveRequest.setAddress(tv_addressinfo);
        addressSaveRequest.setRegion_name(tv_address);
        addressSaveRequest.setPhone(phone);
        addressSaveRequest.setShip_to(name);
        addressSaveRequest.setArea_id(countyId);
        addressSaveRequest.setCity_id(cityId);
        addressSaveRequest.setProvince_id(provinceId);
        // Only edit mode sends an id and default flag; in add mode both stay unset in the request.
        if(addressDetailResponse!=null){
            addressSaveRequest.setId(addressDetailResponse.getId());
            addressSaveRequest.setIs_default(addressDetailResponse.isIs_default());
        }
        UserManager.addressSave(addressSaveRequest, new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean result) {
                Log.d(TAG, "success: ");
                if (type==1){
                    // The posted object carries the request's text fields and region ids, and its
                    // id and default flag are not set.
                    AddressDetailResponse addressDetailResponse = new AddressDetailResponse();
                    addressDetailResponse.setAddress(addressSaveRequest.getAddress());
                    addressDetailResponse.setRegion_name(addressSaveRequest.getRegion_name());
                    addressDetailResponse.setPhone(addressSaveRequest.getPhone());
                    addressDetailResponse.setShip_to(addressSaveRequest.getShip_to());
                    addressDetailResponse.setArea_id(addressSaveRequest.getArea_id());
                    addressDetailResponse.setCity_id(addressSaveRequest.getCity_id());
                    addressDetailResponse.setProvince_id(addressSaveRequest.getProvince_id());
                    EventBus.getDefault().post(addressDetailResponse);
                }else {
                    AddressEditFinishEvent addressEditFinishEvent = new AddressEditFinishEvent();
                    EventBus.getDefault().post(addressEditFinishEvent);
                }
                // The fragment closes only after a successful save; on failure it only logs and
                // the form stays open with the entered values.
                finishFragment();

            }

            @Override
            public void fialed(String resCode, String message) {
                Log.d(TAG, "fialed: ");
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard when the fragment is destroyed, because the detail field requested
        // focus when the views were set up.
        Tool.hideKeyboard(getActivity());
    }
}
