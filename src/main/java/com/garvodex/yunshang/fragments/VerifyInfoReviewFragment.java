/*
 * Shows the user's submitted verification details as read-only views. initView reads the stored
 * auth status to pick a status badge and fills the mobile number from preferences. It then fetches
 * the verification record through UserManager.getVerified and copies the record's text fields and
 * five photo thumbnails into the views. The fetched record is kept in bean so that onClick can
 * open the full photo for whichever thumbnail was tapped. Until the fetch succeeds, taps do
 * nothing. onDestroyView reuses the status read in initView and finishes the host activity when
 * that status is 3.
 */
package com.garvodex.yunshang.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.fragments.base.BaseTitleFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.requests.VerifyRequestBody;
import com.garvodex.yunshang.utils.DialogLoading;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.Tool;

public class VerifyInfoReviewFragment extends BaseTitleFragment {

    /**
     * Status read from the "USERAUTHSTATUS" preference in initView, defaulting to 0 when absent.
     * onDestroyView branches on it again, so it holds whatever initView last stored.
     */
    private int mVerifyState;
    /**
     * Status codes 0 to 3 are matched by both switches. A stored value outside this range falls
     * through every case and changes nothing.
     */
    private final int verify_not = 0;
    private final int verify_doing = 1;
    private final int verify_refuse = 2;
    private final int verify_pass = 3;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_verify_review;
    }

    @Override
    protected void initView() {
        ImageView imgStatus = getLayout().findViewById(R.id.img_status);
        SecurePreferences secpr = SecurePreferences.getInstance();
        mVerifyState = secpr.getInt("USERAUTHSTATUS", 0);
        switch (mVerifyState) {
            case verify_not:
                break;
            case verify_doing:
                // Only statuses 1 and 3 change the badge; statuses 0 and 2 keep the layout's
                // default image.
                imgStatus.setImageResource(R.drawable.shz);
                break;
            case verify_refuse:
                break;
            case verify_pass:
                imgStatus.setImageResource(R.drawable.tg);
                break;
        }

        ImageView img_idcard_bank = getLayout().findViewById(R.id.img_idcard_bank);
        final ImageView img_idcard_back = getLayout().findViewById(R.id.img_idcard_back);
        final ImageView img_cardwithhand = getLayout().findViewById(R.id.img_cardwithhand);
        final ImageView img_bank_front = getLayout().findViewById(R.id.img_bank_front);
        final ImageView img_bank_back = getLayout().findViewById(R.id.img_bank_back);

        // All five thumbnails send their clicks to this fragment's onClick, which ignores them
        // until bean is set.
        img_idcard_bank.setOnClickListener(this);
        img_idcard_back.setOnClickListener(this);
        img_cardwithhand.setOnClickListener(this);
        img_bank_front.setOnClickListener(this);
        img_bank_back.setOnClickListener(this);

        final TextView tv_name = getLayout().findViewById(R.id.tv_name);
        final TextView tv_idcardnum = getLayout().findViewById(R.id.tv_idcardnum);
        final TextView tv_idcardnum_start = getLayout().findViewById(R.id.tv_idcardnum_start);
        final TextView tv_idcardnum_end = getLayout().findViewById(R.id.tv_idcardnum_end);
        final TextView tv_banknum = getLayout().findViewById(R.id.tv_banknum);
        final TextView tv_banktype = getLayout().findViewById(R.id.tv_banktype);
        final TextView tv_bankcity = getLayout().findViewById(R.id.tv_bankcity);
        final TextView tv_bankaddress = getLayout().findViewById(R.id.tv_bankaddress);
        final TextView tv_bankphone = getLayout().findViewById(R.id.tv_bankphone);


        TextView tv_mobile = getLayout().findViewById(R.id.tv_mobile);
        tv_mobile.setText(secpr.getString(Constant.USER_MOBILE,""));

        //请求数据
        DialogLoading.showDialog(getActivity());
        // The loading dialog shown just above is cancelled in both success and fialed, so every
        // completed request clears it.
        UserManager.getVerified(new ResponseResultListener<VerifyRequestBody>() {
            @Override
            public void success(VerifyRequestBody returnMsg) {
                DialogLoading.cancelDialog();
                // Kept so that thumbnail taps can open the record's stored photo path rather than
                // the sized URL used for the thumbnails below.
                bean = returnMsg;
                //填充度
                tv_name.setText(returnMsg.getAccount_name());
                tv_idcardnum.setText(returnMsg.getId_card());
                tv_banknum.setText(returnMsg.getAccount_no());
                tv_banktype.setText(returnMsg.getBank_name());
                tv_bankcity.setText(returnMsg.getRegion_name());
                tv_bankaddress.setText(returnMsg.getBranch_name());
                tv_bankphone.setText(returnMsg.getMobile());
                //身份证有效期
                tv_idcardnum_start.setText(returnMsg.getStart_time());
                tv_idcardnum_end.setText(returnMsg.getEnd_time());
                //图片
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getCard_positive(), 100), img_idcard_bank);
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getCard_negative(), 100), img_idcard_back);
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getCard_handheld(), 100), img_cardwithhand);
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getBank_positive(), 100), img_bank_front);
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getBank_negative(), 100), img_bank_back);
            }

            @Override
            public void fialed(String resCode, String message) {
                DialogLoading.cancelDialog();
            }
        });
    }

    /**
     * Null until getVerified succeeds. Every branch of onClick checks it before opening a photo.
     */
    private VerifyRequestBody bean = null;

    @Override
    protected void initData() {

    }

    @Override
    protected int getPageTitle() {
        return R.string.verify_review;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        switch (mVerifyState) {
            case verify_not:
                break;
            case verify_doing:
                break;
            case verify_refuse:
                break;
            case verify_pass:
                // Status 3 ends the whole host activity when this view is torn down, not just this
                // fragment. Other statuses leave the activity open.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each thumbnail maps to the matching photo path of the fetched record and opens it with
        // index 0. For example, tapping the handheld thumbnail opens bean.getCard_handheld().
        switch (v.getId()) {
            case R.id.img_idcard_bank:
                if(bean != null){
                    initToPhotoView(bean.getCard_positive(), 0);
                }
                break;
            case R.id.img_idcard_back:
                if(bean != null){
                    initToPhotoView(bean.getCard_negative(), 0);
                }
                break;
            case R.id.img_cardwithhand:
                if(bean != null){
                    initToPhotoView(bean.getCard_handheld(), 0);
                }
                break;
            case R.id.img_bank_front:
                if(bean != null){
                    initToPhotoView(bean.getBank_positive(), 0);
                }
                break;
            case R.id.img_bank_back:
                if(bean != null){
                    initToPhotoView(bean.getBank_negative(), 0);
                }
                break;

        }
    }
}
