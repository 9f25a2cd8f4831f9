/*
 * Takes a transaction password entered twice and sends both entries, with a fixed "1", through
 * UserManager.aseatExchangePassword. The from value, stored in the arguments by getInstance and
 * read back in onViewCreated, decides what happens on success. A nonzero value posts a
 * RefreshListener event on the default EventBus and closes the fragment. A value of zero shows a
 * toast, starts AssectInActivity and finishes the hosting activity.
 */
package com.garvodex.yunshang.wallet.fragment;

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
import com.garvodex.yunshang.networks.requests.MseatExchangePasswordRequest;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.wallet.AssectInActivity;

import org.greenrobot.eventbus.EventBus;

public class ComsumeExchangePasswordFragment extends BaseFragment {
    private NavBarBack mMNavbar;
    private EditText mPasswordEt;
    private EditText mPasswordAgainEt;
    private Button mSubmitSure;
    /**
     * Caller marker from the arguments. 0 is both the default and the value that selects the
     * activity-switch path on success.
     */
    private int from = 0;

    /**
     * Storing from in the arguments keeps it when the system re-creates the fragment.
     */
    public static ComsumeExchangePasswordFragment getInstance(int from) {
        ComsumeExchangePasswordFragment passwordFragment = new ComsumeExchangePasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        passwordFragment.setArguments(bundle);
        return passwordFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_exchange_password_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was built by getInstance; without arguments, getArguments returns
        // null.
        from = getArguments().getInt("from", 0);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mPasswordEt = view.findViewById(R.id.password_et);
        mPasswordAgainEt = view.findViewById(R.id.password__again_et);
        mSubmitSure = view.findViewById(R.id.submit_sure);
        mSubmitSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password1 = mPasswordEt.getText().toString().trim();
                String passwprd2 = mPasswordAgainEt.getText().toString().trim();
                // Only emptiness is checked here, in order; the two entries are not compared and
                // go to the server as typed.
                if (TextUtils.isEmpty(password1)) {
                    ToastUtil.showToast("請輸入密碼");
                    return;
                }
                if (TextUtils.isEmpty(passwprd2)) {
                    ToastUtil.showToast("請再次輸入密碼");
                    return;
                }
                UserManager.aseatExchangePassword(new MseatExchangePasswordRequest(password1, passwprd2, "1"),
                        new ResponseResultListener<Boolean>() {
                            @Override
                            public void success(Boolean returnMsg) {
                                // Any nonzero from returns to the previous screen through the
                                // event and finishFragment; zero replaces the activity.
                                if (from != 0) {
                                    EventBus.getDefault().post(new RefreshListener(true, "wocongzhuanzenglai"));
                                    finishFragment();
                                } else {
                                    ToastUtil.showToast("操作成功");
                                    AssectInActivity.startActivity(getActivity());
                                    getActivity().finish();
                                }
                            }

                            // A failure leaves the screen and its input as they are.
                            @Override
                            public void fialed(String resCode, String message) {

                            }
                        });
            }
        });
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("交易密碼");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
    }
}
