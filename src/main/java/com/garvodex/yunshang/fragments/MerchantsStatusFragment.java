/*
 * Shows the review state of a merchant application from the int cached in SecurePreferences under
 * "MERCHANTS" and offers the next step for it. BaseTitleFragment supplies the layout, title and
 * click dispatch. initView sets the texts and reveals only the buttons that apply, and onClick
 * routes the three buttons: pay passes this fragment's arguments on to MerchantsWLFragment, resend
 * first fetches the last application and hands it to MerchantsSMFragment, and apply-again opens
 * MerchantsFragment with type 1. Leaving this view finishes the hosting activity.
 */
package com.garvodex.yunshang.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseTitleFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.responses.OpenNativeResponse;
import com.garvodex.yunshang.utils.SecurePreferences;

import java.util.ArrayList;

/**
 * 商户入网－审核状态. The state is the wx_status that MerchantsActivity cached under "MERCHANTS":
 * 1 审核中 (with "data" and type 1 when grades can be bought: on to MerchantsWLFragment),
 * 2 驳回 (send the WeChat ID again through MerchantsSMFragment, or apply anew), 3 通过.
 */
public class MerchantsStatusFragment extends BaseTitleFragment {
    /**
     * These match the cached int; any other value, including the default 0 when nothing is cached,
     * leaves the layout's own texts and shows no button, because the switch has no default branch.
     */
    private final int wx_doing = 1;
    private final int wx_refuse = 2;
    private final int wx_pass = 3;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_merchants_status;
    }

    @Override
    protected void initView() {
        TextView tvStatus = getLayout().findViewById(R.id.tv_merchants_status);
        TextView tvDesc = getLayout().findViewById(R.id.tv_merchants_desc);
        // Listeners go on all three buttons in every state; only their visibility decides which
        // can be tapped.
        getLayout().findViewById(R.id.btn_merchants_wl).setOnClickListener(this);
        getLayout().findViewById(R.id.btn_merchants_sm).setOnClickListener(this);
        getLayout().findViewById(R.id.btn_merchants_again).setOnClickListener(this);
        switch (SecurePreferences.getInstance().getInt("MERCHANTS", 0)) {
            case wx_doing:
                tvStatus.setText("审核中");
                tvDesc.setText("您的入驻申请正在审核中，请耐心等待");
                // Arguments are checked for null, so the pay button stays hidden for a fragment
                // created without a bundle.
                if (getArguments() != null && getArguments().getInt("type") == 1) {
                    getLayout().findViewById(R.id.btn_merchants_wl).setVisibility(View.VISIBLE);
                }
                break;
            case wx_refuse:
                tvStatus.setText("审核未通过");
                tvDesc.setText("请修改微信号或重新提交资料");
                getLayout().findViewById(R.id.btn_merchants_sm).setVisibility(View.VISIBLE);
                getLayout().findViewById(R.id.btn_merchants_again).setVisibility(View.VISIBLE);
                break;
            case wx_pass:
                tvStatus.setText("审核通过");
                tvDesc.setText("您的微信收款已开通");
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getPageTitle() {
        return R.string.Merchants_settled;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_merchants_wl:
                MerchantsWLFragment fragmentwl = new MerchantsWLFragment();
                // A copy of this fragment's arguments goes on, carrying "data" and "type" to the
                // grade screen.
                fragmentwl.setArguments(new Bundle(getArguments()));
                showFragment(getActivity(), fragmentwl);
                break;
            case R.id.btn_merchants_sm:
                // The WeChat ID step re-sends the last application, whose licence is already
                // uploaded (an "auth/" key, which the step does not upload again).
                showProgress();
                UserManager.getNative_status(new ResponseResultListener<OpenNativeResponse>() {
                    @Override
                    public void success(OpenNativeResponse returnMsg) {
                        closeProgress();
                        // The business licence path is the single VERIFY_IMAGE entry, sent next to
                        // the application info under "data".
                        ArrayList<String> pathList = new ArrayList<>();
                        pathList.add(returnMsg.getInfo().getBusiness_license());
                        MerchantsSMFragment fragmentsm = new MerchantsSMFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", returnMsg.getInfo());
                        bundle.putStringArrayList("VERIFY_IMAGE", pathList);
                        fragmentsm.setArguments(bundle);
                        showFragment(getActivity(), fragmentsm);
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                        // On failure the progress closes and the user stays on the status screen.
                        closeProgress();
                    }
                });
                break;
            case R.id.btn_merchants_again:
                MerchantsFragment fragment = new MerchantsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                fragment.setArguments(bundle);
                showFragment(getActivity(), fragment);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The status is the first screen of MerchantsActivity: closing it closes the activity.
        getActivity().finish();
    }
}
