/*
 * initView fills the four edit fields from the optional ShopInfoResponse and turns the nav bar's
 * right button into "save". saveShopInfo sends whatever the fields hold at tap time, each one
 * trimmed. On success it shows a toast, posts the refresh event and closes. On failure it closes
 * the progress indicator, shows the server's message and stays open so the user can edit and save
 * again.
 */
package com.garvodex.yunshang.fragments;

import android.view.View;
import android.widget.EditText;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.responses.ShopInfoResponse;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * Edits the shop's text info, filled from the "data" argument (the shop shown by MyShopActivity,
 * may be null). After saving, MyShopActivity reloads through the "shopInfo" refresh event.
 */
@EFragment(R.layout.fragment_save_myshop)
public class SaveMyShopFragment extends BaseFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.ed_shop_name)
    EditText ed_shop_name;
    @ViewById(R.id.ed_shop_phone)
    EditText ed_shop_phone;
    @ViewById(R.id.ed_shop_address)
    EditText ed_shop_address;
    @ViewById(R.id.ed_shop_info)
    EditText ed_shop_info;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("编辑店铺");
        mNavbar.setRightTxt("保存");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finishFragment();
            }

            @Override
            public void onRightMenuClick(View v) {
                super.onRightMenuClick(v);
                saveShopInfo();
            }
        });
        // When this is null the four fields keep their layout text, and saving sends whatever the
        // user types.
        ShopInfoResponse shopInfo = (ShopInfoResponse) getArguments().getSerializable("data");
        if (shopInfo != null) {
            ed_shop_name.setText(shopInfo.getShop_name());
            ed_shop_phone.setText(shopInfo.getSeller_phone());
            ed_shop_address.setText(shopInfo.getAddress());
            ed_shop_info.setText(shopInfo.getDescription());
        }
    }

    private void saveShopInfo() {
        showProgress();
        // Each value is trimmed, so "  Shop A " is sent as "Shop A", and a blank field is sent as
        // an empty string. The values are read from the views, not from the shopInfo argument.
        UserManager.saveShopInfo(ed_shop_name.getText().toString().trim(), ed_shop_phone.getText().toString().trim(),
                ed_shop_address.getText().toString().trim(), ed_shop_info.getText().toString().trim(), new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {
                        closeProgress();
                        ToastUtil.showToast("保存成功");
                        // The event carries true and the tag "shopInfo", which MyShopActivity uses
                        // to reload. It is posted before this screen closes.
                        EventBus.getDefault().post(new RefreshListener(true, "shopInfo"));
                        finishFragment();
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                        closeProgress();
                        // The fragment stays open, so the entered text is kept for another try.
                        ToastUtil.showToast(message);
                    }
                });
    }
}
