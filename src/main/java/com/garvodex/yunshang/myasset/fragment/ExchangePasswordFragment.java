/*
 * A form that sets the user's transaction password from two text fields. Both are trimmed and must
 * be non-empty before UserManager.aseatExchangePassword is called with a request carrying both
 * values and "0". What happens after success depends on the "from" argument. A non-zero value
 * posts a RefreshListener event and pops only this fragment. Zero shows a toast, starts
 * MyAssetActivity and finishes the hosting activity.
 */
package com.garvodex.yunshang.myasset.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.myasset.activity.MyAssetActivity;
import com.garvodex.yunshang.networks.requests.MseatExchangePasswordRequest;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.greenrobot.eventbus.EventBus;

public class ExchangePasswordFragment extends BaseFragment {
    private NavBarBack mMNavbar;
    private EditText mPasswordEt;
    private EditText mPasswordAgainEt;
    private Button mSubmitSure;
    /**
     * Set from the arguments in onViewCreated. Zero means the default entry, and any other value
     * means the user came from the gift-transfer flow.
     */
    private int from = 0;  //0 默认  非0表示从转赠进入

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_exchange_password_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the arguments Bundle from getInstance. A missing key falls back to 0.
        from = getArguments().getInt("from", 0);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mPasswordEt = view.findViewById(R.id.password_et);
        mPasswordAgainEt = view.findViewById(R.id.password__again_et);
        mSubmitSure = view.findViewById(R.id.submit_sure);
        mSubmitSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and is rejected by the
                // checks below.
                String password1 = mPasswordEt.getText().toString().trim();
                String passwprd2 = mPasswordAgainEt.getText().toString().trim();
                if (TextUtils.isEmpty(password1)) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(passwprd2)) {
                    ToastUtil.showToast("请再次输入密码");
                    return;
                }
                // Both entries go into the request as typed. The third value is always "0" here.
                UserManager.aseatExchangePassword(new MseatExchangePasswordRequest(password1, passwprd2, "0"), new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {
                        // A non-zero from returns to the caller, which learns of the change
                        // through the tagged EventBus event.
                        if (from != 0) {
                            EventBus.getDefault().post(new RefreshListener(true, "wocongzhuanzenglai"));
                            finishFragment();
                        } else {
                            ToastUtil.showToast("操作成功");
                            MyAssetActivity.startActivity(getActivity());
                            // The host activity finishes after MyAssetActivity starts, so Back
                            // does not return to this form.
                            getActivity().finish();

                        }

                    }

                    @Override
                    public void fialed(String resCode, String message) {
                        // Shows the message the server sent back, not a fixed text.
                        ToastUtil.showToast(message);
                    }
                });
            }
        });
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("交易密码");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
    }

    /**
     * Stores the entry source under "from", the key onViewCreated reads.
     */
    public static ExchangePasswordFragment getInstance(int from) {
        ExchangePasswordFragment mExchangePasswordFragment = new ExchangePasswordFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("from", from);
        mExchangePasswordFragment.setArguments(mBundle);
        return mExchangePasswordFragment;

    }
}
