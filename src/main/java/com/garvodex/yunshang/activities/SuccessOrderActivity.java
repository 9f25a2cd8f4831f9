/*
 * Order confirmation screen. It reads the "orderInfo" preference, splits it on ';' into order id,
 * number, date and amount, and shows the last three. The order button opens OrderDetailFragment
 * for the stored id, and both back actions return to MainActivity_.
 */
package com.garvodex.yunshang.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.fragments.OrderDetailFragment;
import com.garvodex.yunshang.fragments.OrderDetailFragment_;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

//下单成功页面
@EActivity(R.layout.fragment_successorder)
public class SuccessOrderActivity extends BaseActivity {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.order_id)
    TextView order_no;
    @ViewById(R.id.order_date)
    TextView order_date;
    @ViewById(R.id.order_money)
    TextView order_money;

    private String order_id;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("订单支付");
        // The back arrow starts MainActivity_ without finishing this activity, while back_home
        // also calls finish.
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                startActivity(new Intent(SuccessOrderActivity.this, MainActivity_.class));
            }
        });

        String orderInfo = SecurePreferences.getInstance().getString("orderInfo", "");
        // The stored value needs at least four ';'-separated fields. When it is empty, order_id
        // stays null and the text views keep their layout contents.
        if (!TextUtils.isEmpty(orderInfo)) {
            String[] split = orderInfo.split(";");
            order_id = split[0];
            order_no.setText(split[1]);
            order_date.setText(split[2]);
            // The amount is shown with a yen sign in front.
            order_money.setText("\u00a5" + split[3]);
        }
    }

    @Click(R.id.order)
    void order() {//订单详情
        // order_id is null here when no order info was stored, so only a toast is shown.
        if (TextUtils.isEmpty(order_id)) {
            ToastUtil.showToast("订单未生成");
        } else {
            OrderDetailFragment fragment = OrderDetailFragment_.builder().build();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("id", order_id);
            fragment.setArguments(bundle);
            showFragment(fragment);
        }
    }

    @Click(R.id.back_home)
    void back_home() {//返回首页
        startActivity(new Intent(this, MainActivity_.class));
        finish();
    }
}
