/*
 * Builds the mine tab: the name and mobile saved in SecurePreferences under "USERNAME" and
 * "USERMOBILE", and a vertical list of entries requested for position "2". onViewCreated binds the
 * views and calls initView, which fills the header, installs MineAdAdapter over mMineList and
 * starts the request; the success callback refills that same list and hands it back to the
 * adapter. A tap goes to openEntry, which either opens a mall by url or switches on the entry code
 * to start an activity or show a fragment.
 */
package com.garvodex.yunshang.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.MeaaageRemindActivity;
import com.garvodex.yunshang.activities.MerchantOrderActivity_;
import com.garvodex.yunshang.activities.MerchantsActivity;
import com.garvodex.yunshang.activities.OrderActivity_;
import com.garvodex.yunshang.activities.ShopActivity_;
import com.garvodex.yunshang.activities.VerifyActivity;
import com.garvodex.yunshang.adapters.MineAdAdapter;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.mine.activity.PrizeListActivity;
import com.garvodex.yunshang.mine.fragment.RedZuanDescribeFragment;
import com.garvodex.yunshang.myasset.activity.MyAssetActivity;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.HomeAdResponse;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The mine tab: the user's name and phone, and the list of the mine entries (position "2"), each
 * opening the screen its code names.
 */
public class MineFragment extends BaseFragment {

    private NavBarBack mMNavbar;
    private TextView mMineName, mMineMobile;
    private RecyclerView mMineRecycle;
    private MineAdAdapter mMineAdAdapter;
    /**
     * Shared with the adapter; cleared and refilled in place on each successful load.
     */
    private List<HomeAdResponse> mMineList = new ArrayList<>();

    /**
     * An empty argument Bundle is set, so getArguments() is not null for this fragment.
     */
    public static MineFragment getInstance() {
        MineFragment tempFragment = new MineFragment();
        tempFragment.setArguments(new Bundle());
        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mMineName = view.findViewById(R.id.mine_name);
        mMineMobile = view.findViewById(R.id.mine_mobile);
        mMineRecycle = view.findViewById(R.id.mine_recycle);
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("我的");
        mMNavbar.setLeftMenuEnabled(false);
        // Empty strings are shown when nothing is stored; both values are read once per view
        // creation and are not refreshed while the view lives.
        mMineName.setText(SecurePreferences.getInstance().getString("USERNAME", ""));
        mMineMobile.setText(SecurePreferences.getInstance().getString("USERMOBILE", ""));
        mMineRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMineRecycle.setAdapter(mMineAdAdapter = new MineAdAdapter(getActivity(), mMineList, new AdapterListener<HomeAdResponse>() {
            @Override
            public void setItemClickListener(HomeAdResponse homeAdResponse, int position) {
                openEntry(homeAdResponse);
            }
        }));
        // Unlike HomeFragment there is no isCreate guard or public reload: the entries load only
        // here, once per view creation, and a failure leaves the list empty.
        UserManager.homeGets("2", new PosetSubscriber<List<HomeAdResponse>>().getSubscriber(new ResponseResultListener<List<HomeAdResponse>>() {
            @Override
            public void success(List<HomeAdResponse> returnMsg) {
                mMineList.clear();
                mMineList.addAll(returnMsg);
                mMineAdAdapter.setData(mMineList);
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        }));
    }

    /**
     * An entry whose url names a mall type opens that mall with the code as merchant_no (the
     * user's own shop is "co_shop", as TaskFragment opens it); the others open by their code.
     */
    private void openEntry(HomeAdResponse item) {
        // The url check comes first, so an entry with any url opens a mall even if its code
        // matches a case below; code "order" with url "x" opens mall type "x" with merchant_no
        // "order".
        if (!TextUtils.isEmpty(item.getUrl())) {
            Intent intent = new Intent(getActivity(), ShopActivity_.class);
            intent.putExtra("mall_type", item.getUrl());
            intent.putExtra("merchant_no", item.getCode());
            startActivity(intent);
            return;
        }
        // The code must not be null here, since a switch on a null String throws
        // NullPointerException; a code that matches no case makes the tap do nothing.
        switch (item.getCode()) {
            case "order":
                startActivity(new Intent(getActivity(), OrderActivity_.class));
                break;
            case "address":
                showFragment(getActivity(), AddressFragment_.builder().build());
                break;
            case "shop_order":
                startActivity(new Intent(getActivity(), MerchantOrderActivity_.class));
                break;
            case "tk":
                showFragment(getActivity(), TKFragment_.builder().build());
                break;
            case "my_merchant":
                showFragment(getActivity(), MineSHFragment_.builder().build());
                break;
            case "merchants":
                startActivity(new Intent(getActivity(), MerchantsActivity.class));
                break;
            case "verify":
                startActivity(new Intent(getActivity(), VerifyActivity.class));
                break;
            case "prize":
                startActivity(new Intent(getActivity(), PrizeListActivity.class));
                break;
            case "remind":
                startActivity(new Intent(getActivity(), MeaaageRemindActivity.class));
                break;
            case "integral":
                showFragment(getActivity(), IntegralDetailFragment_.builder().build());
                break;
            case "custom_server":
                showFragment(getActivity(), CustomServerFragment_.builder().build());
                break;
            case "share":
                // The only fragment here created with new rather than a builder or getInstance.
                showFragment(getActivity(), new ShareFragment());
                break;
            case "asset":
                // MyAssetActivity is started through its own static helper, given the current
                // activity.
                MyAssetActivity.startActivity(getActivity());
                break;
            case "red_zuan_describe":
                showFragment(getActivity(), RedZuanDescribeFragment.getInstance());
                break;
        }
    }
}
