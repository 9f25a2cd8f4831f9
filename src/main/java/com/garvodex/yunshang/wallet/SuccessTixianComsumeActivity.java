/*
 * Withdrawal-success screen built with AndroidAnnotations. Both the back menu and button2 set
 * Constant.SHUA_QIANBAO, post a RefreshListener tagged from-getCoin, and then finish.
 * AssectInActivity handles that tag by reloading its account.
 */
package com.garvodex.yunshang.wallet;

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

@EActivity(R.layout.fragment_successtixiancomsume)
public class SuccessTixianComsumeActivity extends BaseActivity {


    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;



    /**
     * Runs after the layout's views are injected, which is why mNavbar can be used here.
     */
    @AfterViews
    void initView() {

        mNavbar.setMiddleTitle("提现成功");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {

            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                Constant.SHUA_QIANBAO = true;
                EventBus.getDefault().post(new RefreshListener(true,"from-getCoin"));
                finish();
            }

        });


    }

    @Click(R.id.button2)
    void sureButton(){
        Constant.SHUA_QIANBAO = true;
        EventBus.getDefault().post(new RefreshListener(true,"from-getCoin"));
        finish();
    }

}
