/*
 * Shows the outcome of identity verification from the stored "USERAUTHSTATUS" value. initView sets
 * the title, icon, texts, status badge and which of the two buttons is visible. onClick then opens
 * VerifyInfoReviewFragment to view the submission, or VerifyPicFragment to resubmit photos.
 * Leaving the view finishes the host activity.
 */
package com.garvodex.yunshang.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseTitleFragment;
import com.garvodex.yunshang.utils.SecurePreferences;

public class VerifyStatusFragment extends BaseTitleFragment {

    /**
     * Read once in initView with a default of 0. It is not refreshed if the preference changes
     * while the screen is shown.
     */
    private int mVerifyState;
    private final int verify_not = 0;
    private final int verify_doing = 1;
    private final int verify_refuse = 2;
    private final int verify_pass = 3;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_verify_status;
    }

    @Override
    protected void initView() {


        SecurePreferences secpr = SecurePreferences.getInstance();
        mVerifyState = secpr.getInt("USERAUTHSTATUS", 0);


        getLayout().findViewById(R.id.btn_sure).setOnClickListener(this);
        getLayout().findViewById(R.id.btn_recommit).setOnClickListener(this);

        ImageView imgVerifylogo = getLayout().findViewById(R.id.img_verifylogo);
        TextView tvVerifystatus = getLayout().findViewById(R.id.tv_verifystatus);
        TextView tvVerifydesc = getLayout().findViewById(R.id.tv_verifydesc);
        //审核通过标签
        ImageView imgStatus = getLayout().findViewById(R.id.img_status);
        // Status 0, and any value outside 0 to 3, keeps the layout defaults, including both
        // buttons' default visibility. Status 2 shows only btn_recommit and swaps the logo, texts
        // and badge. Statuses 1 and 3 show only btn_sure, and only 3 changes the texts and badge.
        switch (mVerifyState) {
            case verify_not:
                break;
            case verify_doing:
                setMiddleTitle("审核中");
                getLayout().findViewById(R.id.btn_sure).setVisibility(View.VISIBLE);
                getLayout().findViewById(R.id.btn_recommit).setVisibility(View.GONE);
                break;
            case verify_refuse:
                setMiddleTitle("审核异常");
                getLayout().findViewById(R.id.btn_sure).setVisibility(View.GONE);
                getLayout().findViewById(R.id.btn_recommit).setVisibility(View.VISIBLE);

                imgVerifylogo.setImageResource(R.drawable.sh_shyczqtj);
                tvVerifystatus.setText("审核异常");
                tvVerifydesc.setText("请正确提交您的材料");
                imgStatus.setImageResource(R.drawable.shyc);
                break;
            case verify_pass:
                setMiddleTitle("审核通过");
                getLayout().findViewById(R.id.btn_sure).setVisibility(View.VISIBLE);
                getLayout().findViewById(R.id.btn_recommit).setVisibility(View.GONE);
                tvVerifystatus.setText("审核通过");
                tvVerifydesc.setText("");
                imgStatus.setImageResource(R.drawable.tg);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getPageTitle() {
        return R.string.id_commit;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure:
                // btn_sure leads to the read-only review of the submitted details, while
                // btn_recommit reopens photo capture.
                showFragment(getActivity(), new VerifyInfoReviewFragment());
                break;
            case R.id.btn_recommit:
                showFragment(getActivity(), new VerifyPicFragment());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing this view ends the host activity too, not only this fragment.
        getActivity().finish();
    }
}
