/*
 * Receives the WeChat pay result after the SDK routes its callback intent here, both on first
 * launch and when the activity is reused through onNewIntent. onResp decides the outcome from the
 * response error code and records success or failure in the type field. For most outcomes it then
 * starts WXAsynTask and finishes the activity. The task's onPostExecute posts a close event and
 * uses the global Constant.WX_PAY marker to choose the next screen.
 */
package com.garvodex.yunshang.wxapi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garvodex.yunshang.activities.MerchantsActivity;
import com.garvodex.yunshang.activities.OrderActivity_;
import com.garvodex.yunshang.activities.SuccessOrderActivity_;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.WXPayCode;
import com.garvodex.yunshang.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
* 凡是要调起微信支付的类，必须实现IWXAPIEventHandler，并重写onReq与onResp函数
* 下面这个类注册了APP ID，所以对于微信支付的结果，都会返回个这个页面
* 
*/
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    /**
     * Written by onResp before each task starts and read later in onPostExecute; the BUY_GOODS
     * branch uses it to choose the success or retry screen.
     */
    private int type = 0;// 0成功 1失败

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The created api is kept in a field because onNewIntent reuses it, and it must exist
        // before any intent is handled.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls consistent with the intent that
        // was just delivered.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type are ignored completely, and the activity is not finished for
        // them.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            System.out.println("baser:" + baseResp.errCode);
            switch (baseResp.errCode) {
                case 0:
                    // An upgrade payment leaves the switch early, so no task runs and type keeps
                    // its previous value.
                    if (Constant.WX_PAY.equals(WXPayCode.UPGRADE.toString())) {//只有为升级的微信支付这里做特殊处理

                        ToastUtil.showToast("支付成功,请等待开通");
                        break;
                    }
                    type = 0;
                    ToastUtil.showToast("支付成功");
                    new WXAsynTask().execute();
                    break;
                case -1:
                    type = 1;
                    new WXAsynTask().execute();
                    ToastUtil.showToast("支付失败");

                    break;
                // A cancel is handled like a failure (type 1), so BUY_GOODS payments go to the
                // order screen in both cases.
                case -2:
                    type = 1;
                    new WXAsynTask().execute();
                    ToastUtil.showToast("支付取消");

                    break;
                // This code only logs; no task runs, so no close event is posted and no screen is
                // opened. Error codes with no case behave the same way.
                case -4:
                    System.out.println("用户拒绝授权");
                    break;
            }
            // Runs for every pay response, after any task has been started; the task's
            // onPostExecute still uses this activity as the Context for startActivity.
            finish();
        }
    }

    /**
     * Used for its onPostExecute step, which AsyncTask runs on the main thread after
     * doInBackground returns.
     */
    class WXAsynTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                Thread.sleep(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            //关闭要关闭的activity
            EventBus.getDefault().post(new RefreshListener(true, "close_Activity"));
            // Payments marked with any other WXPayCode only get the close event, and no new screen
            // is opened.
            if (Constant.WX_PAY.equals(WXPayCode.WL.toString())) {
                Intent intent = new Intent(WXPayEntryActivity.this, MerchantsActivity.class);
                startActivity(intent);
            } else if (Constant.WX_PAY.equals(WXPayCode.BUY_GOODS.toString())) {
                if (type == 0) {//表示成功
                    startActivity(new Intent(WXPayEntryActivity.this, SuccessOrderActivity_.class));
                } else {//失败
                    // The order screen is opened with both the type and type_finsh extras set to
                    // 1.
                    startActivity(new Intent(WXPayEntryActivity.this, OrderActivity_.class).putExtra("type", 1).putExtra("type_finsh", 1));
                }
            }
        }
    }
}
