/*
 * Wallet tab summary. It fetches one WalletRespond through UserManager.getWallet, writes its
 * amounts into a header and six rows, and routes each row tap to a detail fragment or activity.
 * Data is refetched in three situations: when the view is created, whenever the visible hint turns
 * true, and on resume if the static Constant.SHUA_QIANBAO flag is set. The flag is cleared before
 * fetching, so each true value causes one reload. Row 2 is hidden when the IS_HIDE preference is
 * true.
 */
package com.garvodex.yunshang.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.fragments.SharebenefitFragment_;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.mine.fragment.LecAssetFragment;
import com.garvodex.yunshang.mine.fragment.LecMineralFragment;
import com.garvodex.yunshang.mine.fragment.MyAssetFragment;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.view.widget.NavBarBack_;
import com.garvodex.yunshang.wallet.AssectInActivity;
import com.garvodex.yunshang.wallet.fenhong.FenhongSharebenefitFragment_;
import com.garvodex.yunshang.wallet.networks.respond.WalletRespond;

public class MyWalletFragment extends BaseFragment implements View.OnClickListener

{

    private NavBarBack_ mMNavbar;
    /**
     * Header showing the wallet total.
     */
    private TextView mRedDiamondAmountTv;
    private RelativeLayout mWalletItem1Rl;
    private TextView mWalletItem1Text;
    private TextView mWalletItem1Value;
    private RelativeLayout mWalletItem2Rl;
    private TextView mWalletItem2Text;
    private TextView mWalletItem2Value;
    private RelativeLayout mWalletItem3Rl;
    private TextView mWalletItem3Text;
    private TextView mWalletItem3Value;
    /**
     * Only the layout and value views of rows 4 to 6 are looked up, so mWalletItem4Text, 5Text and
     * 6Text stay null.
     */
    private RelativeLayout mWalletItem4Rl;
    private TextView mWalletItem4Text;
    private TextView mWalletItem4Value;
    private RelativeLayout mWalletItem5Rl;
    private TextView mWalletItem5Text;
    private TextView mWalletItem5Value;
    private RelativeLayout mWalletItem6Rl;
    private TextView mWalletItem6Text;
    private TextView mWalletItem6Value;

    //创建Fragment实例
    public static MyWalletFragment getInstance() {

        MyWalletFragment tempFragment = new MyWalletFragment();

        // The bundle is empty; this screen takes no arguments.
        Bundle bundle = new Bundle();


        tempFragment.setArguments(bundle);

        return tempFragment;

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // With a null parent, the root element's layout_* attributes are not applied against the
        // container.
        return inflater.inflate(R.layout.fragnment_tab_wallet_layout, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the fragment is reported visible, so returning to the tab refreshes
        // the balances.
        if (isVisibleToUser) {
            //刷新數據
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Constant.SHUA_QIANBAO) {

            // Reset before fetching, so one set flag yields exactly one reload on the next resume.
            Constant.SHUA_QIANBAO = false;
            //刷新數據
            getData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mRedDiamondAmountTv = view.findViewById(R.id.red_diamond_amount_tv);
        mWalletItem1Rl = view.findViewById(R.id.wallet_item1_rl);
        mWalletItem1Text = view.findViewById(R.id.wallet_item1_text);
        mWalletItem1Value = view.findViewById(R.id.wallet_item1_value);
        mWalletItem2Rl = view.findViewById(R.id.wallet_item2_rl);
        mWalletItem2Text = view.findViewById(R.id.wallet_item2_text);
        mWalletItem2Value = view.findViewById(R.id.wallet_item2_value);
        mWalletItem3Rl = view.findViewById(R.id.wallet_item3_rl);
        mWalletItem3Text = view.findViewById(R.id.wallet_item3_text);
        mWalletItem3Value = view.findViewById(R.id.wallet_item3_value);
        mWalletItem4Rl = view.findViewById(R.id.wallet_item4_rl);
        mWalletItem4Value = view.findViewById(R.id.wallet_item4_value);
        mWalletItem5Rl = view.findViewById(R.id.wallet_item5_rl);
        mWalletItem5Value = view.findViewById(R.id.wallet_item5_value);
        mWalletItem6Rl = view.findViewById(R.id.wallet_item6_rl);
        mWalletItem6Value = view.findViewById(R.id.wallet_item6_value);

        mWalletItem1Rl.setOnClickListener(this);
        mWalletItem2Rl.setOnClickListener(this);
        mWalletItem3Rl.setOnClickListener(this);
        mWalletItem4Rl.setOnClickListener(this);
        mWalletItem5Rl.setOnClickListener(this);
        mWalletItem6Rl.setOnClickListener(this);
        // initView triggers the first fetch, so every view creation loads fresh data.
        initView();
        // With the default of false, row 2 stays visible.
        Boolean is_hide = SecurePreferences.getInstance().getBoolean("IS_HIDE", false);
        if(is_hide){
            mWalletItem2Rl.setVisibility(View.GONE);
        }else{
            mWalletItem2Rl.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mMNavbar.setBarTitle("钱包");
        // Disables the bar's left menu, so this screen offers no back action there.
        mMNavbar.setLeftMenuEnabled(false);
        getData();
    }

    private void getData() {

        // A failed request leaves the previous values on screen, without a message.
        UserManager.getWallet(new ResponseResultListener<WalletRespond>() {
            @Override
            public void success(WalletRespond returnMsg) {
                // Values are concatenated as returned; a total of "12.50" shows as "¥12.50", and a
                // null would print as "¥null".
                mRedDiamondAmountTv.setText("¥" + returnMsg.getTotal());
                mWalletItem1Text.setText(returnMsg.getRed_num() + "个");
                mWalletItem1Value.setText("≈¥" + returnMsg.getRed_money());

                // Row 2 pairs the balance count with coin_money rather than a balance amount.
                mWalletItem2Text.setText(returnMsg.getBalance() + "个");
                mWalletItem2Value.setText("≈¥" + returnMsg.getCoin_money());

                mWalletItem3Text.setText(returnMsg.getMine() + "个");
                mWalletItem3Value.setText("≈¥" + returnMsg.getMine_money());
                mWalletItem4Value.setText("¥" + returnMsg.getProfits());
                mWalletItem5Value.setText("¥" + returnMsg.getConsume_amount());

                //手续费，为空时显示0
                if(TextUtils.isEmpty(returnMsg.getSevice_amount())){
                    mWalletItem6Value.setText("¥" + "0");
                }else{
                    mWalletItem6Value.setText("¥" + returnMsg.getSevice_amount());
                }

            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // There is no default branch; taps on any other view id do nothing.
        switch (v.getId()) {
            case R.id.wallet_item1_rl:
                showFragment(getActivity(), MyAssetFragment.getInstance());
                break;
            case R.id.wallet_item2_rl:
                showFragment(getActivity(), LecAssetFragment.getInstance());
                break;
            case R.id.wallet_item3_rl:
                showFragment(getActivity(), LecMineralFragment.getInstance());
                break;
            case R.id.wallet_item4_rl:
                showFragment(getActivity(), SharebenefitFragment_.builder().build());
                break;
            case R.id.wallet_item5_rl:
                // Row 5 starts an activity, unlike the other rows, which push fragments with
                // showFragment.
                AssectInActivity.startActivity(getActivity());
                break;
            case R.id.wallet_item6_rl:
                showFragment(getActivity(), FenhongSharebenefitFragment_.builder().build());
                break;

        }
    }
}
