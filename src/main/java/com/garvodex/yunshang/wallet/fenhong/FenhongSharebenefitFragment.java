/*
 * Shows the profit-share page. It loads a profit summary and the user's profile from the server,
 * fills the labels and the dial, and opens the QR code, rules page, bill list and withdrawal
 * screens. The fragment registers on EventBus in onCreate and unregisters in onDestroy. While
 * registered, any RefreshListener event whose refresh flag is true re-requests the profit summary.
 * isCreate is true only between onCreateView and onDestroyView, and setUserVisibleHint reloads
 * only while it is true.
 */
package com.garvodex.yunshang.wallet.fenhong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.VerifyActivity;
import com.garvodex.yunshang.activities.WebActivity_;
import com.garvodex.yunshang.fragments.ErweimaFragment_;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.BillprofitExResponse;
import com.garvodex.yunshang.networks.responses.UsermsgResponse;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.LogUtil;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.progress.DialProgress;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

/**分红专区 分润
 *
 */
@EFragment(R.layout.fragment_fenhong_sharebenefit)
public class FenhongSharebenefitFragment extends BaseFragment {
    @ViewById(R.id.imageView8)
    ImageView imgHeadView;
    @ViewById(R.id.textView12)
    TextView txtName;
    @ViewById(R.id.textView13)
    TextView txtPhone;
    @ViewById(R.id.textView14)
    TextView txtGride;
    @ViewById(R.id.textView36)//分润id显示
            TextView txtShareMoney;
    @ViewById(R.id.day_money)
    TextView day_money;
    @ViewById(R.id.yes_money)
    TextView yes_money;
    @ViewById(R.id.textView38)
    TextView txtBishu;
    @ViewById(R.id.textView39)
    TextView txtLiushui;
    @ViewById(R.id.mProgress)
    DialProgress mProgress;

    /**
     * Holds the last successful profit response. It stays null until the first success, and until
     * then guize and jiesuan do nothing.
     */
    BillprofitExResponse mBillprofitExResponse;

    /**
     * Android can call setUserVisibleHint before the view exists, so this flag stops reloads that
     * would write to views not yet injected.
     */
    private boolean isCreate = false;
    /**
     * Total from the last profit response, and 0 before any response; reFreshData uses it as both
     * the dial's maximum and its target value.
     */
    private double income = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isCreate=true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @AfterViews
    void initView() {
        // Runs once the views are injected, so both callbacks can write to the labels.
        getBillprofitEx();
        getUserMsg();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // reFreshData runs right away with the income from the last completed response, not the
        // one just requested, because getBillprofitEx only starts an asynchronous call. The
        // profile is not reloaded here.
        if(isVisibleToUser&&isCreate){
            getBillprofitEx();
            reFreshData();
        }
    }

    private void getUserMsg() {
        Subscriber subscriber = new PosetSubscriber<>().getSubscriber(callback_usremsg);
        UserManager.getUsermsg(subscriber);
    }

    @Click(R.id.imageView10)
    void erweima() {
        showFragment(getActivity(), ErweimaFragment_.builder().build());
    }

    @Click(R.id.textView30)
    void guize() {
        // The rules URL comes from the profit response, so the rules page cannot open before that
        // response has arrived.
        if (mBillprofitExResponse == null) return;
        Intent intent = new Intent(getActivity(), WebActivity_.class);
        intent.putExtra("titleBar", "规则说明");
        intent.putExtra("webUrl", mBillprofitExResponse.getExplainUrl()+"");
        startActivity(intent);
    }

    /**
     * 获取分润
     */
    private void getBillprofitEx() {
        String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
        // Both tests check for an empty token, and a missing key also returns the "" default, so
        // no request is sent without a stored Authorization value.
        if ("".equals(Authorization) || Authorization.equals("")) return;
        Subscriber subscriber = new PosetSubscriber<>().getSubscriber(callback_billprofitex);
        UserManager.getfenhongBillprofitEx(subscriber);
    }

    ResponseResultListener callback_billprofitex = new ResponseResultListener<BillprofitExResponse>() {
        @Override
        public void success(BillprofitExResponse returnMsg) {
            // Only the dial's maximum is set here. Its value is set only in reFreshData, on a
            // later visibility change.
            mBillprofitExResponse = returnMsg;
            day_money.setText("¥ " + Tool.formatPrice(returnMsg.getDay_amt()));//今日分润
            yes_money.setText("¥ " + Tool.formatPrice(returnMsg.getTom_amt()));
            income = returnMsg.getTotal();
            mProgress.setMaxValue((float) (income));
        }

        @Override
        public void fialed(String resCode, String message) {
        }
    };

    @Click(R.id.mBtnNextStep)
    void jiesuan() {
        if(mBillprofitExResponse!=null){
            // Only status 3 counts as verified. Any other value, including a missing one, opens
            // VerifyActivity instead.
            if (SecurePreferences.getInstance().getInt("USERAUTHSTATUS", 0) != 3) {//未实名
                Intent mIntent1 = new Intent(getActivity(), VerifyActivity.class);
                startActivity(mIntent1);
            } else {
                Intent intent = new Intent(getActivity(), TixianFenhongActivity_.class);
                // TixianFenhongActivity reads both extras with getDoubleExtra, which returns its
                // default of 0 if the stored extra is not a double.
                intent.putExtra("money", mBillprofitExResponse.getIncome());
                intent.putExtra("fee", mBillprofitExResponse.getFee());
                startActivity(intent);
            }
        }


    }

    @Click(R.id.zhandan)
    void zhangdan() {
        showFragment(getActivity(), FenhongBillFragment_.builder().build());
    }

    ResponseResultListener callback_usremsg = new ResponseResultListener<UsermsgResponse>() {
        @Override
        public void success(UsermsgResponse returnMsg) {
            // Requests the photo at size 100 and shows the dj_yh drawable as the placeholder.
            ImageLoader.loadCircleImage(Tool.getPicUrl(returnMsg.getPhoto(), 100), imgHeadView, R.drawable.dj_yh);
            txtName.setText(returnMsg.getName());
            txtPhone.setText("账号：" + returnMsg.getMobile());
            txtGride.setText(getResources().getString(R.string.shouquanzizhi) +
                    "  " + returnMsg.getGrade_name());
        }

        @Override
        public void fialed(String resCode, String message) {
            LogUtil.E("fialed", "fialed");
        }
    };

    @Click(R.id.back_layout)
    void backLeft(){
        finishFragment();
    }

    /**
     * EventBus delivers every posted RefreshListener here. Both withdrawal screens in this package
     * post one with refresh set to true, so a completed withdrawal reloads the profit summary.
     */
    @Subscribe
    public void refreshData(RefreshListener refreshListener){
        if(refreshListener.refresh){
            getBillprofitEx();
        }
    }

    /**
     * Resets the dial to 0 and then raises it to income. Because the target equals the maximum, a
     * non-zero income always fills the dial completely, and zero takes the setValuedd path
     * instead.
     */
    public void reFreshData(){
        mProgress.setValueRefresh(0);
        mProgress.setMaxValue((float) (income));
        if(income!=0){
            mProgress.setValue((float) (income));
        }else{
            mProgress.setValuedd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone, later visibility changes skip reloading until onCreateView sets
        // the flag again.
        isCreate=false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
