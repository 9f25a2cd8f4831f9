/*
 * Shows the store's table card: a navigation bar whose right "save" action captures the mRlCrop
 * area to a timestamped jpg, a WeChat collection status banner, and a QR code. During setup it
 * shows progress and requests the native payment status. Depending on the WeChat status it sets
 * the banner text and icon, or hides the banner, and then renders the returned QR string. Click
 * handlers open a web page of extra materials, or MerchantsActivity from the banner.
 */
package com.garvodex.yunshang.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.MerchantsActivity;
import com.garvodex.yunshang.activities.WebActivity_;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.responses.OpenNativeResponse;
import com.garvodex.yunshang.utils.FileUtils;
import com.garvodex.yunshang.utils.QRCodeCreate;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_tk)


public class TKFragment extends BaseFragment {

    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.mRlCrop)
    RelativeLayout mRlCrop;
    @ViewById(R.id.imgErweima)
    ImageView imgErweima;
    @ViewById(R.id.tk_weixin)
    ImageView tk_weixin;
    @ViewById(R.id.tk_zfb)
    ImageView tk_zfb;
    @ViewById(R.id.no)
    ImageView no;
    @ViewById(R.id.state)
    RelativeLayout state;
    @ViewById(R.id.state_name)
    TextView stateName;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("店铺台卡");
        mNavbar.setRightTxt("保存");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finishFragment();
            }

            @Override
            public void onRightMenuClick(View v) {
                // Nothing is captured and no toast appears unless checkStoragePerms passes; the
                // millisecond timestamp keeps each saved file name distinct.
                super.onRightMenuClick(v);

                //获取截图
                if (checkStoragePerms()) {
                    String fileName = FileUtils.getImgDir() + "/qr_" + System.currentTimeMillis() + ".jpg";
                    Utils.getScreenHot(mRlCrop, fileName);
                    ToastUtil.showToast("已保存至相册");
                }
            }
        });

        // The progress indicator is closed in both the success and the failure callbacks.
        showProgress();
        UserManager.getNative_status(new ResponseResultListener<OpenNativeResponse>() {
            @Override
            public void success(OpenNativeResponse returnMsg) {
     //  0未启用1审核中2启用失败  3启用成功,
                if (returnMsg.getWx_status()==0){
                    stateName.setText("您的微信收款未开通，点击申请开通");
                    tk_weixin.setBackgroundResource(R.drawable.tk_wxzf_n);
                }else if (returnMsg.getWx_status()==1){
                    stateName.setText("您的微信收款在审核中，点击查看状态");
                    tk_weixin.setBackgroundResource(R.drawable.tk_wxzf_n);
                }else if (returnMsg.getWx_status()==2){
                    stateName.setText("您的微信收款开通失败，点击重新开通");
                    tk_weixin.setBackgroundResource(R.drawable.tk_wxzf_n);
                }else {
                    state.setVisibility(View.GONE);
                    no.setVisibility(View.GONE);
                    tk_weixin.setBackgroundResource(R.drawable.tk_wxzf);
                }
                // The QR code is rendered for every status, not only after a successful
                // activation.
                setErweima(returnMsg.getQrcode());
                closeProgress();
            }

            @Override
            public void fialed(String resCode, String message) {
                // On failure the views keep their layout defaults and no message is shown.
                closeProgress();
            }
        });
    }

    //设置二维码图片
    private void setErweima(String qcodeUil) {
        // Builds the QR image from the string in the response and places it in imgErweima.
        QRCodeCreate.builder(qcodeUil).codeSide(2000).into(imgErweima);
    }

    @Click(R.id.more_wl)
    void more_wl() {
        // Opens WebActivity_, passing the page title, type 1 and the materials URL as extras.
        Intent intent = new Intent(getActivity(), WebActivity_.class);
        intent.putExtra("titleBar", "更多物料");
        intent.putExtra("type", 1);
        intent.putExtra("webUrl", "http://api.merchant-host.example/h5/merchant/native_material");
        startActivity(intent);
    }

    @Click(R.id.state)
    public void state() {
        // The banner can only be tapped while it is visible, which is when the WeChat status is 0,
        // 1 or 2.
        startActivity(new Intent(getActivity(), MerchantsActivity.class));
    }
}
