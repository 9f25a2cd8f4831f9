/*
 * Collects a phone number, an ore amount and a trading password, checks that none is blank, and
 * sends them through UserManager.presenterOreAseat. Create it with getInstance, because
 * onViewCreated reads the canPresenter argument that only getInstance stores. Success shows a
 * toast, posts the string event and closes the fragment; a failure leaves the form open with what
 * was typed.
 */
package com.garvodex.yunshang.myasset.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.requests.MyseatPresenterOreRequest;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.greenrobot.eventbus.EventBus;

/**
 * Form for giving ore to another user by phone number, confirmed with the trading password. On
 * success it posts "资产", which makes the mineral screen below reload its records.
 */
public class MyaseatPresenterOreFragment extends BaseFragment {
    private EditText mPhone;
    private EditText mAsseatNumber;
    private EditText mPassword;

    /**
     * Stores the amount as a string argument, which onViewCreated shows after the 可转矿石 label.
     */
    public static MyaseatPresenterOreFragment getInstance(String canPresenter) {
        MyaseatPresenterOreFragment tempFragment = new MyaseatPresenterOreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("canPresenter", canPresenter);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_presenter_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NavBarBack mMNavbar = view.findViewById(R.id.mNavbar);
        mPhone = view.findViewById(R.id.phone);
        mAsseatNumber = view.findViewById(R.id.asseat_number);
        // The label set just below is built from that argument, e.g. "120" shows as 可转矿石120; if
        // the argument is missing, getString gives null and the label reads 可转矿石null.
        mPassword = view.findViewById(R.id.password);
        ((TextView) view.findViewById(R.id.can_present_number)).setText("可转矿石" + getArguments().getString("canPresenter"));
        mMNavbar.setBarTitle("赠送矿石");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        view.findViewById(R.id.submit_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three inputs are trimmed, so a field holding only spaces counts as empty.
                String tempPhone = mPhone.getText().toString().trim();
                String tempNumber = mAsseatNumber.getText().toString().trim();
                String tempPassword = mPassword.getText().toString().trim();
                // Checks run in field order and stop at the first blank one, so each tap shows at
                // most one toast, e.g. an empty phone hides a missing password.
                if (TextUtils.isEmpty(tempPhone)) {
                    ToastUtil.showToast("手机号不能为空");
                } else if (TextUtils.isEmpty(tempNumber)) {
                    ToastUtil.showToast("转赠矿石不能为空");
                } else if (TextUtils.isEmpty(tempPassword)) {
                    ToastUtil.showToast("交易密码不能为空");
                } else {
                    // The amount is sent as the trimmed text, unparsed, and the fourth request
                    // argument is an empty string.
                    UserManager.presenterOreAseat(new MyseatPresenterOreRequest(tempPhone, tempNumber, tempPassword, ""), new ResponseResultListener<Boolean>() {
                        @Override
                        public void success(Boolean returnMsg) {
                            // The toast, the event and the close happen only on success, in that
                            // order.
                            ToastUtil.showToast("转赠成功！");
                            // The event object is a plain String, so it reaches only subscribers
                            // whose parameter type a String can be assigned to; MyAssetActivity's
                            // RefreshListener subscriber does not receive it.
                            EventBus.getDefault().post("资产");
                            finishFragment();
                        }

                        // A failure shows nothing and keeps the form's input, so it can be
                        // corrected and submitted again.
                        @Override
                        public void fialed(String resCode, String message) {
                        }
                    });
                }
            }
        });
    }
}
