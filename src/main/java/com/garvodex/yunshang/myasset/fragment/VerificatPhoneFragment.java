/*
 * Shows the account's mobile number from getUsermsg, lets the user request an SMS code for it and
 * submits the number plus the code to aseatVerify. A successful answer opens
 * ExchangePasswordFragment with the same from value. Sending and submitting both read the number
 * back from the TextView that getUsermsg fills. The page registers with EventBus in onViewCreated
 * and stays registered until onDestroy, so it still receives the closing event while the password
 * page covers it.
 */
package com.garvodex.yunshang.myasset.fragment;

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

/**
 * 手機驗證碼身份驗證: the SMS check before the asset trading password is set. "from" is handed on
 * to ExchangePasswordFragment (0 from the asset screen, 1 from the TAKD asset, 2 from the gold
 * transfer); this page closes when that one reports "wocongzhuanzenglai".
 */
public class VerificatPhoneFragment extends BaseFragment implements View.OnClickListener {
    private NavBarBack mMNavbar;
    private TextView mPhoneNumber;
    private EditText mCodeEt;
    private Button mSendCodeBt;
    /**
     * True from the start of a countdown until its onFinish. While it is true, sendcode returns at
     * once, so repeated taps cannot send a second SMS within the 60 seconds.
     */
    private boolean timerstart = false;
    private int from;

    /**
     * Puts from into the arguments, where onViewCreated reads it back.
     */
    public static VerificatPhoneFragment getInstance(int from) {
        VerificatPhoneFragment tempFragment = new VerificatPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_ver_phone_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again for the same instance when its view is rebuilt, and EventBus
        // throws on a second register of one subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        from = getArguments().getInt("from");
        mMNavbar = view.findViewById(R.id.mNavbar);
        mPhoneNumber = view.findViewById(R.id.phone_number);
        mCodeEt = view.findViewById(R.id.code_et);
        mSendCodeBt = view.findViewById(R.id.send_code_bt);
        mSendCodeBt.setOnClickListener(this);
        view.findViewById(R.id.submit_sure).setOnClickListener(this);

        mMNavbar.setBarTitle("身份驗證");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        UserManager.getUsermsg(new PosetSubscriber<UsermsgResponse>().getSubscriber(new ResponseResultListener<UsermsgResponse>() {
            @Override
            public void success(UsermsgResponse returnMsg) {
                mPhoneNumber.setText(returnMsg.getMobile());
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_sure:
                String trmpCode = mCodeEt.getText().toString().trim();
                // The code is trimmed first, so a code made only of spaces is rejected as empty.
                if (TextUtils.isEmpty(trmpCode)) {
                    ToastUtil.showToast("驗證碼不能為空");
                    return;
                }
                UserManager.aseatVerify(new MyseatVerifyRequest(mPhoneNumber.getText().toString().trim(), trmpCode), new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {
                        // The Boolean is not looked at: any answer that reaches success opens the
                        // password page, while a failure shows nothing and stays here.
                        showFragment(getActivity(), ExchangePasswordFragment.getInstance(from));
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                    }
                });
                break;
            case R.id.send_code_bt:
                sendcode();
                break;
        }
    }

    private void sendcode() {
        if (timerstart) {
            return;
        }
        String mobile = mPhoneNumber.getText().toString().trim();
        // An empty number and a number that fails Tool.checkPhoneNum get the same toast and start
        // no timer.
        if (TextUtils.isEmpty(mobile) || !Tool.checkPhoneNum(mobile)) {
            ToastUtil.showToast("手機號碼不正確");
            return;
        }
        // The lockout starts before the SMS request is sent and is not cancelled when that request
        // fails.
        timerstart = true;
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds by integer division, so 59999 ms left shows 59秒.
                mSendCodeBt.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                timerstart = false;
                mSendCodeBt.setText("獲取驗證碼");
            }
        }.start();
        // Both callbacks below close this progress indicator.
        showProgress();
        UserManager.getRegsms(mobile, EnumSendUserType.VERIFY, new PosetSubscriber<Boolean>().getSubscriber(new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
                closeProgress();
                ToastUtil.showToast(returnMsg ? "获取成功" : "获取失敗");
            }

            @Override
            public void fialed(String resCode, String message) {
                closeProgress();
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
        // The constant goes first, so an event with a null tag is skipped instead of throwing.
        if ("wocongzhuanzenglai".equals(event.tag)) {
            finishFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onViewCreated; after this the instance receives no
        // more events.
        EventBus.getDefault().unregister(this);
    }
}
