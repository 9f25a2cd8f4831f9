/*
 * Confirms identity with an SMS code before opening ComsumeExchangePasswordFragment. When the view
 * is created, it fetches the user's mobile number from the server and displays it. The send button
 * requests a code for that number and locks itself for a 60-second countdown, and the timerstart
 * flag shares that lock with MyCount. Submitting sends the displayed number and the typed code to
 * UserManager.aseatVerify. On a true result, the next page opens with the same from value this
 * page received. The fragment registers with EventBus while its view exists and closes itself when
 * a RefreshListener event with a specific tag arrives.
 */
package com.garvodex.yunshang.wallet.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.EnumSendUserType;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.requests.MyseatVerifyRequest;
import com.garvodex.yunshang.networks.responses.UsermsgResponse;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 手機驗證碼身份驗證頁面
 */

public class ComsumeVerificatPhoneFragment extends BaseFragment implements View.OnClickListener {


    private TextView mPhoneNumber;
    private EditText mCodeEt;
    private Button mSendCodeBt;
    private Button mSubmitSure;
    private CountDownTimer myCount;
    private NavBarBack mMNavbar;
    /**
     * True from a send until the countdown finishes; while true, further send taps are ignored.
     */
    private boolean timerstart=false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        return inflater.inflate(R.layout.myaseat_fragment_ver_phone_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, and onViewCreated can run
        // again when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires creation through getInstance; without arguments, getArguments() is null and
        // this line throws.
        from=getArguments().getInt("from");
        mMNavbar = view.findViewById(R.id.mNavbar);
        mPhoneNumber = view.findViewById(R.id.phone_number);
        mCodeEt = view.findViewById(R.id.code_et);
        mSendCodeBt = view.findViewById(R.id.send_code_bt);
        mSubmitSure = view.findViewById(R.id.submit_sure);
        mSubmitSure.setOnClickListener(this);
        mSendCodeBt.setOnClickListener(this);
        initView();
    }


    private void initView() {
        // Fills mPhoneNumber asynchronously; until it succeeds, the field holds the layout default
        // and sendcode may reject it.
        getUserMsg();
        mMNavbar.setBarTitle("身份驗證");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });

    }

    /**
     * Passed unchanged to ComsumeExchangePasswordFragment after successful verification.
     */
    private int from;
    public static ComsumeVerificatPhoneFragment getInstance(int from) {

        ComsumeVerificatPhoneFragment verificatPhoneFragment = new ComsumeVerificatPhoneFragment();

        Bundle bundle = new Bundle();

        bundle.putInt("from",from);


        verificatPhoneFragment.setArguments(bundle);

        return verificatPhoneFragment;

    }

    private void getUserMsg() {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_usremsg);
        UserManager.getUsermsg(subscriber);

    }

    /**
     * A failure leaves the phone field untouched, with no message to the user.
     */
    ResponseResultListener callback_usremsg = new ResponseResultListener<UsermsgResponse>() {
        @Override
        public void success(UsermsgResponse returnMsg) {
            mPhoneNumber.setText(returnMsg.getMobile());
        }

        @Override
        public void fialed(String resCode, String message) {


        }
    };


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.submit_sure:

                //提交驗證
                String tempPhone = mPhoneNumber.getText().toString().trim();

                String trmpCode = mCodeEt.getText().toString().trim();

                // Only emptiness is checked here; the code's length and format are not.
                if (TextUtils.isEmpty(trmpCode)) {
                    ToastUtil.showToast("驗證碼不能為空");
                    return;
                }
                UserManager.aseatVerify(new MyseatVerifyRequest(tempPhone, trmpCode), new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {

                        // A false result or a failure keeps the user on this page and shows
                        // nothing.
                        if (returnMsg) {
                            showFragment(getActivity(), ComsumeExchangePasswordFragment.getInstance(from));
                        }
                    }

                    @Override
                    public void fialed(String resCode, String message) {

                    }
                });
                break;


            case R.id.send_code_bt:

                sendcode();
                break;

            default:
                break;
        }

    }

    void sendcode() {
        if (!timerstart) {
            String mobile = mPhoneNumber.getText().toString().trim();
            // Rejects an empty number or one Tool.checkPhoneNum refuses, before any lock or
            // request is made.
            if (TextUtils.isEmpty(mobile) || !Tool.checkPhoneNum(mobile)) {
                ToastUtil.showToast("手機號碼不正確");
                return;
            }

            // The lock and countdown start before the request, so a failed request still blocks
            // resending for the full 60 seconds.
            timerstart = true;
            mSendCodeBt.setText("60000"+"s");
            // 60000 ms total with 1000 ms ticks. onTick uses integer division, so 59400 ms
            // remaining shows as 59.
            myCount = new MyCount(60000, 1000);
            myCount.start();
            // Closed in both the success and failure branches of callback_sendcode.
            showProgress();



            //请求发送验证码
            Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_sendcode);
            UserManager.getRegsms(mobile, EnumSendUserType.VERIFY, subscriber);
        }
    }

    ResponseResultListener callback_sendcode = new ResponseResultListener<Boolean>() {
        @Override
        public void success(Boolean returnMsg) {

            closeProgress();

            if (returnMsg) {
                ToastUtil.showToast("获取成功");

            } else {
                ToastUtil.showToast("获取失敗");
            }


        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();

        }
    };

    /**
     * Inner, non-static class, so its callbacks write the fragment's button and flag directly.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            mSendCodeBt.setText(millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {

            // Clearing the flag is the only thing that lets sendcode issue another request.
            timerstart = false;
            mSendCodeBt.setText("獲取驗證碼");

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the isRegistered guard. Unregistering here rather than in onDestroyView
        // keeps events arriving while only the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
        // Leaves this page when another screen posts the event with this exact tag.
        if (event.tag.equals("wocongzhuanzenglai")) {
            //返回上一頁
            finishFragment();

        }
    }


}
