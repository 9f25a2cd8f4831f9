/*
 * A form to withdraw coins to a chosen wallet address. The address is picked in a
 * MyseatWalletPlusFragment opened with typeFrom 2. The chosen MyseatWalletRespond comes back as an
 * EventBus event that onEvent stores. The amount starts at 1 and is changed with the plus and
 * minus buttons. The minimum amount comes from the version endpoint. Submitting checks the
 * password, the address and the minimum in that order, then calls UserManager.aseatRechargeCoin.
 * On success it posts a RefreshListener event and closes. The bus subscription is made in
 * onViewCreated and removed in onDestroy.
 */
package com.garvodex.yunshang.myasset.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.requests.MyseatGetCoinRequest;
import com.garvodex.yunshang.networks.responses.MyseatWalletRespond;
import com.garvodex.yunshang.networks.responses.VersionResponst;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class ExtractCoinFragment extends BaseFragment implements View.OnClickListener {
    private NavBarBack mMNavbar;
    private LinearLayout mSelectAddressLl;
    private TextView mSelectAddressTv;
    private LinearLayout mAddressLl;
    private TextView mAddressTv;
    private ImageView mMinus;
    private TextView mBuyNumber;
    private ImageView mAdd;
    private EditText mBuyPasswordTv;
    private Button mSubmitSure;
    private TextView mRemind;
    /**
     * Starts at 1. The minus button never takes it below 1.
     */
    private int buy_num = 1;
    /**
     * Stays null until a wallet event arrives, and submit is refused while it is null.
     */
    private MyseatWalletRespond selectResult;
    /**
     * Stays 0 until the version response arrives, so any amount of at least 1 passes the minimum
     * check before then.
     */
    private int minNum;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_extract_coin_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again when the view is rebuilt while this instance lives on.
        // EventBus throws if the same subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mMNavbar = view.findViewById(R.id.mNavbar);
        mSelectAddressLl = view.findViewById(R.id.select_address_ll);
        mSelectAddressTv = view.findViewById(R.id.select_address_tv);
        mAddressLl = view.findViewById(R.id.address_ll);
        mAddressTv = view.findViewById(R.id.address_tv);
        mMinus = view.findViewById(R.id.minus);
        mBuyNumber = view.findViewById(R.id.buy_number);
        mAdd = view.findViewById(R.id.add);
        mBuyPasswordTv = view.findViewById(R.id.buy_password_tv);
        mSubmitSure = view.findViewById(R.id.submit_sure);
        mRemind = view.findViewById(R.id.remind);
        mSubmitSure.setOnClickListener(this);
        mMinus.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mSelectAddressLl.setOnClickListener(this);
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("提幣");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        // The address row stays hidden until a wallet is chosen, and onEvent makes it visible.
        mAddressLl.setVisibility(View.GONE);
        getVersion();
        getData();
    }

    private void getData() {
    }

    public static ExtractCoinFragment getInstance() {
        return new ExtractCoinFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                buy_num++;
                // Appending "" turns the count into text. Passing the int to setText directly
                // would be read as a string resource id.
                mBuyNumber.setText(buy_num + "");
                break;
            case R.id.select_address_ll:
                MyseatWalletPlusFragment mMyseatWalletPlusFragment = new MyseatWalletPlusFragment();
                Bundle mBundle = new Bundle();
                // typeFrom 2 is the value this screen passes to MyseatWalletPlusFragment when
                // opening it to pick an address.
                mBundle.putInt("typeFrom", 2);
                mMyseatWalletPlusFragment.setArguments(mBundle);
                showFragment(getActivity(), mMyseatWalletPlusFragment);
                break;
            case R.id.submit_sure:
                String temppassword = mBuyPasswordTv.getText().toString().trim();
                if (TextUtils.isEmpty(temppassword)) {
                    ToastUtil.showToast("交易密碼不能為空");
                    return;
                }
                if (selectResult == null) {
                    ToastUtil.showToast("請選擇提幣地址");
                    return;
                }
                // Example: with minNum 5, an amount of 3 is refused with the toast, while an
                // amount of 5 goes through.
                if (buy_num < minNum) {
                    ToastUtil.showToast("提幣數量要大於最小提幣量" + minNum);
                    return;
                }
                // The request carries the wallet's exchange, the amount, the wallet's address, the
                // typed password and an empty string.
                UserManager.aseatRechargeCoin(new MyseatGetCoinRequest(selectResult.getExchange(), buy_num, selectResult.getAddress(), temppassword, ""), new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {
                        ToastUtil.showToast("提幣成功");
                        EventBus.getDefault().post(new RefreshListener(true, "from-getCoin"));
                        finishFragment();
                    }

                    @Override
                    public void fialed(String resCode, String message) {

                    }
                });
                break;
            case R.id.minus:
                // Decrements only above 1, but always rewrites the label.
                if (buy_num != 1) buy_num--;
                mBuyNumber.setText(buy_num + "");
                break;
            default:
                break;
        }
    }

    /**
     * MAIN thread mode runs this on the main thread whatever thread posted the event, so the views
     * can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyseatWalletRespond wallet) {
        //选择完成
        selectResult = wallet;
        mAddressLl.setVisibility(View.VISIBLE);
        mAddressTv.setText(wallet.getAddress());
        mSelectAddressTv.setText(wallet.getExchange_name());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy, not onDestroyView, matches the registration guard and keeps
        // the subscription across view rebuilds.
        EventBus.getDefault().unregister(this);
    }


    private void getVersion() {
        // PosetSubscriber wraps callback_getversion into the rx Subscriber that
        // UserManager.getVersion takes.
        Subscriber subscriber = new PosetSubscriber<VersionResponst>().getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber);
    }

    /**
     * Created at construction, so it is ready before initView calls getVersion.
     */
    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>() {
        @Override
        public void success(VersionResponst returnMsg) {
            // The server value is parsed as a double and then truncated, so "10.8" becomes a
            // minimum of 10. Non-numeric text would throw here.
            minNum = (int) Double.parseDouble(returnMsg.getTransfer_coin());
            mRemind.setText("最小提幣量" + minNum);
        }

        @Override
        public void fialed(String resCode, String message) {
        }
    };


}
