/*
 * Lets the user give an amount of coins to another account. getInstance stores the sendable amount
 * in the arguments, and onAttach reads it back. onViewCreated binds the views, starts the fee
 * request and wires up the form. On submit, the name, amount and password are trimmed and checked
 * in that order, and only when all three are non-empty is a SendRedZuanRequest sent through
 * UserManager. A successful send posts a RefreshListener event on the default EventBus and then
 * closes this fragment.
 */
package com.garvodex.yunshang.mine.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.mine.networks.request.SendRedZuanRequest;
import com.garvodex.yunshang.myasset.fragment.VerificatPhoneFragment;
import com.garvodex.yunshang.utils.NumRangeInputFilter;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.greenrobot.eventbus.EventBus;

public class SendRedZuanFragment extends BaseFragment {
    private NavBarBack mMNavbar;

    private EditText mName;
    private EditText mNumber;
    private EditText mPassword;
    private TextView mGoToForgetPassword;
    private Button mSubmitSure;

    private TextView mFeeAll;

    /**
     * Starts at "0" and is overwritten by the fee request: the server string on success, and "0"
     * again on failure.
     */
    private String fee = "0";
    /**
     * Read in onAttach, before the views exist, so the amount hint built in initView can include
     * it.
     */
    private String canUseNumber;

    public static SendRedZuanFragment getInstance(String canUseNumber) {
        SendRedZuanFragment tempFragment = new SendRedZuanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("canUseNumber", canUseNumber);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs the fragment to come from getInstance, which always sets the argument bundle this
        // line reads.
        canUseNumber = getArguments().getString("canUseNumber");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_red_zuan, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMNavbar = view.findViewById(R.id.mNavbar);
        mName = view.findViewById(R.id.name);
        mNumber = view.findViewById(R.id.number);
        mPassword = view.findViewById(R.id.Password);
        mGoToForgetPassword = view.findViewById(R.id.go_to_forgetPassword);
        mSubmitSure = view.findViewById(R.id.submit_sure);

        // Adds the underline flag to the forgot-password text's paint so it reads as a link.
        mGoToForgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mFeeAll = view.findViewById(R.id.fee_all);

        // The fee request starts before initView, so it is in flight while the form is set up, and
        // its result only lands in the fee field.
        getFee();
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("金币转赠");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });

        // setFilters replaces the amount field's filter array, so NumRangeInputFilter is the only
        // input filter on it.
        mNumber.setFilters(new InputFilter[]{new NumRangeInputFilter()});
        mNumber.setHint("转赠数量（可转赠金币：" + canUseNumber + "）");

        mGoToForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(getActivity(), VerificatPhoneFragment.getInstance(2));
            }
        });

        mSubmitSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mName.getText().toString().trim();
                String number = mNumber.getText().toString().trim();
                String password = mPassword.getText().toString().trim();

                // The checks run in the order name, amount, password, so only the first empty
                // field is reported; because of the trim, input made only of spaces counts as
                // empty.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("账号不能为空");
                } else if (TextUtils.isEmpty(number)) {
                    ToastUtil.showToast("转赠数量不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("密码不能为空");
                } else {
                    // The amount goes out as the trimmed text string; the only checks on it here
                    // are the input filter and the non-empty test.
                    UserManager.sendRedZuan(new SendRedZuanRequest(name, number, password), new ResponseResultListener<Boolean>() {
                        @Override
                        public void success(Boolean returnMsg) {
                            ToastUtil.showToast("转赠成功");

                            // The event is posted before closing, and its tag string names this
                            // screen as the sender to RefreshListener subscribers.
                            EventBus.getDefault().post(new RefreshListener(true, "from-SendRedZuanFragment"));
                            finishFragment();
                        }

                        @Override
                        public void fialed(String resCode, String message) {

                        }
                    });
                }
            }
        });

        getData();
    }

    private void getData() {

    }

    private void getFee() {
        UserManager.getFee(new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg) {
                fee = returnMsg;
            }

            @Override
            public void fialed(String resCode, String message) {
                fee = "0";
            }
        });
    }

}
