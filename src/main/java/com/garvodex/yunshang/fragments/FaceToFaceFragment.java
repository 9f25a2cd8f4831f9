/*
 * Runs a sign-up screen where the user types a mobile number, asks for an SMS code through the
 * get-code label, then submits the number and the code. Clicks on the label and the confirm button
 * go through onClick to initGetCodeApi or initRegist. Each of these checks the phone number, shows
 * a loading dialog, calls UserManager and closes the dialog in both callbacks. One 60-second timer
 * locks the get-code label while it counts, and it is shared between the code request and the
 * view's lifecycle. A successful registration posts a RefreshListener(true) event on EventBus and
 * closes the fragment.
 */
package com.garvodex.yunshang.fragments;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseTitleFragment;
import com.garvodex.yunshang.intefaces.EnumSendUserType;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.requests.FaceToFaceRequestBody;
import com.garvodex.yunshang.utils.DialogLoading;
import com.garvodex.yunshang.utils.RegexUtils;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 面对面注册
 */

public class FaceToFaceFragment extends BaseTitleFragment {
    private EditText mEdPhone;
     private EditText mEdCode;
     private TextView mTvGetcode;
     /**
      * Counts 60000 ms in 1000 ms steps, and every tick makes the label unclickable so no second
      * request can be sent during the count. Integer division drops the fraction: at 42,300 ms
      * left the label reads "(" + 42 + the re-get text, and onFinish restores the plain label.
      */
     private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetcode.setClickable(false);
            mTvGetcode.setText("("+millisUntilFinished/1000+getString(R.string.reget_code));
        }
        @Override
        public void onFinish() {
            mTvGetcode.setClickable(true);
            mTvGetcode.setText(getString(R.string.getcode));
        }
    };
    @Override
    protected int getLayoutRes() {
        return R.layout.frament_facetoface;
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mEdPhone= getLayout().findViewById(R.id.ed_phone);
        mEdCode= getLayout().findViewById(R.id.ed_code);
        mTvGetcode= getLayout().findViewById(R.id.tv_getcode);
        // The fragment itself is the click listener, and onClick tells the two views apart by id.
        mTvGetcode.setOnClickListener(this);
        getLayout().findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    private void initGetCodeApi() {
        String bankPhone = mEdPhone.getText().toString().trim();
        // The code is only requested for a non-empty number that passes RegexUtils.isMobileSimple;
        // otherwise a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(bankPhone)||!RegexUtils.isMobileSimple(bankPhone)){
            ToastUtil.showToast("手机号有误或未填写");
            return;
        }else {
            Tool.hideInputMethod(getActivity(),mTvGetcode);//关闭软键盘
            // The countdown starts before the request returns, so the label is locked at once;
            // only the failure callback unlocks it early.
            timer.start();
            //发送短信
            DialogLoading.showDialog(getActivity());//显示加载进度条
            UserManager.getMsgCode(bankPhone, EnumSendUserType.REGISTER, new ResponseResultListener<Boolean>() {
                @Override
                public void success(Boolean returnMsg) {
                    DialogLoading.cancelDialog();
                        // A false result only shows a toast and leaves the countdown running, so
                        // the label stays locked until the 60 seconds end.
                        if (returnMsg){
                            ToastUtil.showToast("获取成功");
                            Utils.showSoftInputFromWindow(getActivity(),mEdCode);
                        }else {
                            ToastUtil.showToast("获取失败");
                        }
                }

                @Override
                public void fialed(String resCode, String message) {
                    DialogLoading.cancelDialog();
                    // Once the page is closed there is no label to restore.
                    if (!isAdded()) {
                        return;
                    }
                    // Calling onFinish directly restores the label text and makes it clickable at
                    // once; cancel then stops any further ticks from locking it again.
                    timer.onFinish();
                    timer.cancel();
                }
            });
        }
    }

    @Override
    protected int getPageTitle() {
        return R.string.title_ftf;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_sure:
                initRegist();
                break;
            case R.id.tv_getcode:
                initGetCodeApi();
                break;
        }
    }

    /**
     * 注册signup
     */
    private void initRegist() {
        String bankPhone = mEdPhone.getText().toString().trim();
        String code = mEdCode.getText().toString().trim();
        // Uses the same phone check as the code request; the code itself is only checked for being
        // non-empty.
        if (TextUtils.isEmpty(bankPhone)||!RegexUtils.isMobileSimple(bankPhone)){
            ToastUtil.showToast("手机号有误或未填写");
            return;
        }else if (TextUtils.isEmpty(code)){
            ToastUtil.showToast("请输入验证码");
            return;
        }else {
            //请求网络
            FaceToFaceRequestBody requestBody = new FaceToFaceRequestBody(bankPhone,code);
            //显示加载进度条
            DialogLoading.showDialog(getActivity());
            UserManager.registFaceToFace(requestBody, new ResponseResultListener<Boolean>() {
                @Override
                public void success(Boolean returnMsg) {
                    DialogLoading.cancelDialog();
                    // When the result is false the dialog is closed and the screen stays open with
                    // no message.
                    if (returnMsg){
                        ToastUtil.showToast("您已开通成功");
                        EventBus.getDefault().post(new RefreshListener(true));
                        finishFragment();
                    }
                }

                @Override
                public void fialed(String resCode, String message) {
                    DialogLoading.cancelDialog();
                }
            });
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is stopped with the view so ticks no longer touch its widgets; it is kept for
        // a view created again.
        timer.cancel();
    }

}
