/*
 * Confirms a finished withdrawal. Both the nav bar's back button and the confirm button set
 * Constant.SHUA_QIANBAO, post RefreshListener(true, "from-getCoin") on EventBus, and then close
 * the screen. Because the flag is true, FenhongSharebenefitFragment's subscriber re-requests the
 * profit summary.
 */
package com.garvodex.yunshang.wallet.fenhong;

import android.view.View;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**提现成功 分红专区
 *
 */

@EActivity(R.layout.fragment_successtixianfemhong)
public class SuccessTixianFenhongActivity extends BaseActivity {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("提现成功");
        mNavbar.setBackground(R.color.fenhong_pri);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                // The static flag is set before the event is posted, so it is already true when
                // subscribers run.
                Constant.SHUA_QIANBAO = true;
                EventBus.getDefault().post(new RefreshListener(true,"from-getCoin"));
                finish();
            }
        });
    }

    @Click(R.id.mBtnNextStep)
    void sureButton(){
        // Repeats the back button's three steps, so both ways out set the flag and trigger the
        // refresh.
        Constant.SHUA_QIANBAO = true;
        EventBus.getDefault().post(new RefreshListener(true,"from-getCoin"));
        finish();
    }
}
