/*
 * Shows one withdrawal record. The record comes from the TixianListBean that the caller put in the
 * fragment arguments under the key "orderno", and no network request is made. The bean is read in
 * onAttach, so it is ready before initView fills the labels. The handling fee and the net amount
 * are computed locally from the record's amount and fee rate.
 */
package com.garvodex.yunshang.wallet.fenhong;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**提现详情
 *
 */
@EFragment(R.layout.fragment_skdetailfenhong)
public class FenhongTXDetailFragment extends BaseFragment {

    @ViewById(R.id.textView85)//提现金额
    TextView txtMoney;
    @ViewById(R.id.textView88)//时间
    TextView txtTime;
    @ViewById(R.id.textView90)//订单号
    TextView txtOrderno;
    @ViewById(R.id.textView98)//状态
    TextView txtStatu;
    @ViewById(R.id.textView94)//实收
    TextView txtShishou;
    @ViewById(R.id.textView96)//手续费
    TextView txtSXF;
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.textView92)//付款码
    TextView payType;

    TixianListBean mTixianListBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, or without a serializable under "orderno", the bean is not set and
        // getTixianDetail cannot fill the labels.
        mTixianListBean=(TixianListBean)getArguments().getSerializable("orderno");
    }

    @AfterViews
    void initView() {
        // Only reads the bean's fields, so it can run before the nav bar is set up.
        getTixianDetail();

        mNavbar.setMiddleTitle("结算详情");
        mNavbar.setBackground(R.color.fenhong_pri);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finishFragment();
            }
        });
    }

    /**
     * 获取详情
     *
     */
    private void getTixianDetail() {
        txtMoney.setText("¥"+ Tool.formatPrice(mTixianListBean.getAmount()));
        txtTime.setText(mTixianListBean.getTime());
        txtOrderno.setText(mTixianListBean.getOrder_no());
        txtStatu.setText(mTixianListBean.getStatus_name());

        // The fee is treated as a rate on the amount. For example, amount 100 with fee 0.006 gives
        // a fee of 0.6 and a net of 99.4, each passed through Tool.formatPrice.
        txtShishou.setText("¥"+Tool.formatPrice(mTixianListBean.getAmount()-mTixianListBean.getAmount()*mTixianListBean.getFee()));
        txtSXF.setText("¥"+Tool.formatPrice(mTixianListBean.getAmount()*mTixianListBean.getFee()));//手续费*提现金额
        payType.setText(mTixianListBean.getName());
    }
}
