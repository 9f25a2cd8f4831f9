/*
 * Screen for the consumption-voucher balance, opened through the static startActivity helper.
 * onCreate registers with EventBus, sets the layout and runs initView, which binds the views and
 * click handlers and then calls initData. initData sets up the title bar and the password item and
 * starts getData. getData fetches the account and keeps the response, which the receive and
 * withdraw taps read. RefreshListener events with certain tags reload it, and the pay tap starts a
 * QR scan whose result comes back through onActivityResult.
 */
package com.garvodex.yunshang.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.VerifyActivity;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.myasset.activity.CustomCaptureActivity;
import com.garvodex.yunshang.myasset.adapter.MyaseatAdapter;
import com.garvodex.yunshang.networks.responses.HomeAdResponse;
import com.garvodex.yunshang.networks.responses.MyaseatCousumeAccountRespond;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.ItemView1;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.NavBarBack_;
import com.garvodex.yunshang.wallet.fragment.ComsumeDetailFragment;
import com.garvodex.yunshang.wallet.fragment.ComsumePaySettingFragment;
import com.garvodex.yunshang.wallet.fragment.ComsumeQrCodeReciverFragment;
import com.garvodex.yunshang.wallet.fragment.ComsumeVerificatPhoneFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssectInActivity extends BaseActivity implements View.OnClickListener {


    private NavBarBack_ mMNavbar;
    private ItemView1 itemView1;
    private TextView mMine ,mFreezeCoin,mTextTbtValue,mTextTbtValue1;
    private LinearLayout mAssetDetail,mZhifuLl,mShoukuanLl,assetTixian;
    private MyaseatAdapter mMyaseatAdapter;
    private MyaseatCousumeAccountRespond mMyaseatCousumeAccountRespond;
    private RecyclerView mRecycleMemu ;
    private  List<HomeAdResponse> list_object =new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering the same subscriber twice makes EventBus throw, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册事件
        }
        setContentView(R.layout.myaseat_activity_asset_in);
        initView();
    }

    private void initView() {
        mMNavbar = findViewById(R.id.mNavbar);
        itemView1 = findViewById(R.id.itemView1);
        mTextTbtValue = findViewById(R.id.text_tbt_value);
        mTextTbtValue1 = findViewById(R.id.text_tbt_value1);
        mMine = findViewById(R.id.mine);
        mFreezeCoin = findViewById(R.id.freeze_coin);
        mAssetDetail = findViewById(R.id.asset_detail);
        mRecycleMemu = findViewById(R.id.recycle_memu);
        mZhifuLl = findViewById(R.id.zhifu_ll);
        mShoukuanLl = findViewById(R.id.shoukuan_ll);
        assetTixian = findViewById(R.id.asset_tixian);
        mShoukuanLl.setOnClickListener(this);
        mZhifuLl.setOnClickListener(this);
        mAssetDetail.setOnClickListener(this);
        assetTixian.setOnClickListener(this);

        // Runs only after every view is bound, because it configures mMNavbar and itemView1 and
        // starts the load that fills the text views.
        initData();

    }



    private void initData() {
        mMNavbar.setBarTitle("消费券");
        mMNavbar.setLeftMenuIcon(R.drawable.back);
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {

            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }

        });

        itemView1.setLeftIcon(R.drawable.key);
        itemView1.setMiddelTxt("设置密码");
        itemView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the 设置密码 item opens the phone-verification fragment with argument 0.
                showFragment(ComsumeVerificatPhoneFragment.getInstance(0));
            }
        });

        getData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 转账
             */
            case R.id.zhifu_ll:
                // Starts a ZXing scan using the custom capture screen; the scanned text arrives in
                // onActivityResult.
                IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
                intentIntegrator.initiateScan();
                break;
            /**
             * 收款
             */
            case R.id.shoukuan_ll:
                    // mMyaseatCousumeAccountRespond is assigned only in getData's success callback;
                    // until then the tap does nothing.
                    if (mMyaseatCousumeAccountRespond == null) {
                        break;
                    }
                    // The is_open flag on the loaded account decides between showing the receive
                    // QR fragment and a toast that says to contact support.
                    if(mMyaseatCousumeAccountRespond.isIs_open()) {
                        showFragment(ComsumeQrCodeReciverFragment.getInstance());
                    }else{
                        ToastUtil.showToast("开通收款功能需联系客服");
                    }
                break;

            case R.id.asset_detail:
                showFragment(ComsumeDetailFragment.getInstance());
                break;
            case R.id.asset_tixian:

                // The status is stored as an int; a missing one reads as 0, so anything other than
                // 3 opens verification first.
                if (SecurePreferences.getInstance().getInt("USERAUTHSTATUS",0) != 3) {
                    startActivity(new Intent(getActivity(), VerifyActivity.class));
                }else if (mMyaseatCousumeAccountRespond != null) {
                    Intent intent = new Intent(getActivity(), TixianComsumeeActivity_.class);
                    // Amount and fee come from the last account response loaded by getData; before
                    // it has arrived the tap does nothing.
                    intent.putExtra("money", mMyaseatCousumeAccountRespond.getAmount());
                    intent.putExtra("fee", mMyaseatCousumeAccountRespond.getFee());
                    startActivity(intent);
                }

                break;
        }
    }


    /**
     * Static helper that starts this activity from any Context.
     */
    public static void startActivity(Context context) {
        Intent mIntent = new Intent(context, AssectInActivity.class);
        context.startActivity(mIntent);
    }



    /**
     * Requests the account from UserManager. On success it stores the response for the receive and
     * withdraw taps and shows the total in text_tbt_value and the amount in text_tbt_value1.
     * Failures are ignored, so the views keep their last values.
     */
    private void getData(){
        UserManager.aseatConsumeAccount(new ResponseResultListener<MyaseatCousumeAccountRespond>() {
            @Override
            public void success(MyaseatCousumeAccountRespond returnMsg) {
                mMyaseatCousumeAccountRespond = returnMsg;
                mTextTbtValue.setText(returnMsg.getTotal()+"");
                mTextTbtValue1.setText(returnMsg.getAmount()+"");
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }



    /**
     * Runs on the main thread. A refresh event tagged from-ExchangeOreMachineFragment,
     * from-rechargeCoin, from-getCoin or frem-MyaseatPresenterFragment reloads the account.
     * frem-web-jihuo, and any event with refresh false, changes nothing.
     * SuccessTixianComsumeActivity posts from-getCoin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(RefreshListener event) {
        if(event.refresh && event.tag.equals("from-ExchangeOreMachineFragment")){
            getData();
        }else if(event.refresh && event.tag.equals("from-rechargeCoin")){
            getData();
        }else if(event.refresh && event.tag.equals("from-getCoin")){
            getData();
        }else if(event.refresh && event.tag.equals("frem-web-jihuo")){

        }else if(event.refresh && event.tag.equals("frem-MyaseatPresenterFragment")){
            getData();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that are not from a scan, and those go to
        // the superclass. A scan result with null contents means the scan was cancelled and shows
        // a toast; otherwise the scanned text is handed to ComsumePaySettingFragment.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                ToastUtil.showToast("取消扫描");
            } else {
                showFragment(ComsumePaySettingFragment.getInstance(result.getContents()));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
