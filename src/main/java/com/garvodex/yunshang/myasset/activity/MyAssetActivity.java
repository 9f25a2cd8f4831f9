/*
 * Shows the coin and ore account and routes each entry to a fragment or the QR scanner. onCreate
 * registers on EventBus, wires the four click areas, the trading-password row and the menu list,
 * then calls getData, whose success callback stores the account and fills the four balance views.
 * The stored account is the shared state: menu taps do nothing until it has loaded, and two menu
 * entries pass figures taken from it. Scan results return through onActivityResult, refresh events
 * from other screens rerun getData, and the EventBus registration lasts until onDestroy.
 */
package com.garvodex.yunshang.myasset.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.myasset.adapter.MyaseatAdapter;
import com.garvodex.yunshang.myasset.fragment.ExchangeOreMachineFragment;
import com.garvodex.yunshang.myasset.fragment.ExtractCoinFragment;
import com.garvodex.yunshang.myasset.fragment.MyOreMachineFragment;
import com.garvodex.yunshang.myasset.fragment.MyaseatDetailFragment;
import com.garvodex.yunshang.myasset.fragment.MyaseatPresenterFragment;
import com.garvodex.yunshang.myasset.fragment.PaySettingFragment;
import com.garvodex.yunshang.myasset.fragment.QrCodeReciverFragment;
import com.garvodex.yunshang.myasset.fragment.RechargeCoinFragment;
import com.garvodex.yunshang.myasset.fragment.VerificatPhoneFragment;
import com.garvodex.yunshang.networks.responses.MyaseatCoinAccountRespond;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.ItemView1;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.NavBarBack_;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

/**
 * My coin and ore assets: the balances, and the entries to set the trading password, pay a scanned
 * code, show my receive code, the ledger, withdraw coins, and the menu (recharge, give, my ore
 * machines, exchange ore for a machine).
 */
public class MyAssetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Written only by getData's success callback: balance, deposit, ore with its label, and
     * unconfirmed amount with its label.
     */
    private TextView mTextTbtValue, mTextTbtValue1, mMine, mFreezeCoin;
    /**
     * The last account loaded; null until the first successful load, and the menu listener checks
     * it before opening anything.
     */
    private MyaseatCoinAccountRespond mMyaseatCoinAccountRespond;
    /**
     * These strings are both the menu labels and the keys of the menu listener's switch, so
     * changing one text here without its case makes that entry do nothing when tapped.
     */
    private List<String> list_memu = Arrays.asList("充幣", "贈送資產", "我的礦機", "兌換礦機");

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyAssetActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps register from being called twice for the same instance,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.myaseat_activity_asset_in);
        NavBarBack_ mMNavbar = findViewById(R.id.mNavbar);
        ItemView1 itemView1 = findViewById(R.id.itemView1);
        mTextTbtValue = findViewById(R.id.text_tbt_value);
        mTextTbtValue1 = findViewById(R.id.text_tbt_value1);
        mMine = findViewById(R.id.mine);
        mFreezeCoin = findViewById(R.id.freeze_coin);
        RecyclerView mRecycleMemu = findViewById(R.id.recycle_memu);
        findViewById(R.id.asset_detail).setOnClickListener(this);
        findViewById(R.id.zhifu_ll).setOnClickListener(this);
        findViewById(R.id.shoukuan_ll).setOnClickListener(this);
        findViewById(R.id.asset_tixian).setOnClickListener(this);

        mMNavbar.setBarTitle("我的資產");
        mMNavbar.setLeftMenuIcon(R.drawable.back);
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }
        });
        itemView1.setLeftIcon(R.drawable.key);
        itemView1.setMiddelTxt("設置交易密碼");
        itemView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(VerificatPhoneFragment.getInstance(0));
            }
        });
        mRecycleMemu.setLayoutManager(new LinearLayoutManager(this));
        mRecycleMemu.setAdapter(new MyaseatAdapter(this, list_memu, new AdapterListener<String>() {
            @Override
            public void setItemClickListener(String name, int position) {
                // Before the first successful load every menu tap is ignored, including 充幣 and
                // 我的礦機, which use no account figures.
                if (mMyaseatCoinAccountRespond == null) {
                    return;
                }
                switch (name) {
                    case "充幣":
                        showFragment(RechargeCoinFragment.getInstance());
                        break;
                    case "贈送資產":
                        // The deposit is turned into a string for the giving screen, e.g. a
                        // deposit of 50 is passed as "50".
                        showFragment(MyaseatPresenterFragment.getInstance("" + mMyaseatCoinAccountRespond.getDeposit()));
                        break;
                    case "我的礦機":
                        showFragment(MyOreMachineFragment.getInstance());
                        break;
                    case "兌換礦機":
                        // The ore amount is passed as getMine returns it, with no string
                        // conversion.
                        showFragment(ExchangeOreMachineFragment.getInstance(mMyaseatCoinAccountRespond.getMine()));
                        break;
                }
            }
        }));
        // The first load runs after all views are found, since its callback writes straight into
        // them.
        getData();
    }

    @Override
    public void onClick(View v) {
        // Each click area opens its own screen; the pay area starts a scan that continues in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.zhifu_ll:
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                // The scan uses the app's own capture screen instead of the library's default one.
                intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
                intentIntegrator.initiateScan();
                break;
            case R.id.shoukuan_ll:
                showFragment(QrCodeReciverFragment.getInstance());
                break;
            case R.id.asset_detail:
                showFragment(MyaseatDetailFragment.getInstance());
                break;
            case R.id.asset_tixian:
                showFragment(ExtractCoinFragment.getInstance());
                break;
        }
    }

    /**
     * Reloads the coin account; the figures stay as they were when it fails.
     */
    private void getData() {
        // The result arrives in a callback, so the balance views keep their previous text until
        // success runs.
        UserManager.aseatCoinAccount(new ResponseResultListener<MyaseatCoinAccountRespond>() {
            @Override
            public void success(MyaseatCoinAccountRespond returnMsg) {
                mMyaseatCoinAccountRespond = returnMsg;
                // Appending "" turns each figure into text; if a getter returns an int, setText
                // would otherwise read the number as a resource id. For example a balance of 12
                // shows as "12".
                mTextTbtValue.setText(returnMsg.getBalance() + "");
                mTextTbtValue1.setText(returnMsg.getDeposit() + "");
                // Ore and unconfirmed amounts get a label prefix, e.g. an ore amount of 30 shows
                // as 礦石：30.
                mMine.setText("礦石：" + returnMsg.getMine());
                mFreezeCoin.setText("待確認：" + returnMsg.getUnconfirmed());
            }

            // A failure changes and shows nothing, so if no load has succeeded yet the account
            // stays null and the menu stays inert.
            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }

    /**
     * Any screen that moved coins or ore reports it with one of these tags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
        // Only events with refresh set and one of these four tags reload; the tags are compared
        // exactly, character for character, so a sender must post the same string.
        if (event.refresh && ("from-ExchangeOreMachineFragment".equals(event.tag) || "from-rechargeCoin".equals(event.tag)
                || "from-getCoin".equals(event.tag) || "frem-MyaseatPresenterFragment".equals(event.tag))) {
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that do not belong to the scan request, and
        // those go on to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (result.getContents() == null) {
            ToastUtil.showToast("取消扫描");
        } else {
            // The scanned text goes unchanged to the payment screen.
            showFragment(PaySettingFragment.getInstance(result.getContents()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it EventBus would keep a reference to the
        // destroyed activity and go on delivering refresh events to it.
        EventBus.getDefault().unregister(this);
    }
}
