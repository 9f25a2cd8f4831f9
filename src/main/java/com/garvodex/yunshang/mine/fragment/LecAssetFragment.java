/*
 * Shows an asset screen: a header with balance, total and daily profit and shortcut rows, above a
 * paged list of records loaded through UserManager.getLECAsset. initView wires the navigation bar,
 * the header click targets and the pull-to-refresh list, then starts three requests: getList for a
 * page of records, getData2 for the profit figures, and getData for the balance and C2C link.
 * Refresh resets the page to 1 and clears the shared record list before reloading, while load-more
 * moves to the next page. EventBus subscriptions, registered in onViewCreated and removed in
 * onDestroyView, let other screens trigger a list or header reload.
 */
package com.garvodex.yunshang.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.WebActivity_;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.mine.adapter.LecAdapter;
import com.garvodex.yunshang.mine.networks.respond.LecAssetInfoRespond;
import com.garvodex.yunshang.mine.networks.respond.LecItemRespond;
import com.garvodex.yunshang.mine.networks.respond.LecRespond;
import com.garvodex.yunshang.myasset.fragment.MyaseatPresenterFragment;
import com.garvodex.yunshang.myasset.fragment.VerificatPhoneFragment;
import com.garvodex.yunshang.networks.responses.MyaseatCoinAccountRespond;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * LEC 资产
 */

public class LecAssetFragment extends BaseFragment {
    private NavBarBack mMNavbar;
    private View headView;
    private TextView lecAsset_amount;
    private TextView mRedDiamondAmountAlreadTv;
    private LinearLayout llAssetPassword;
    private LinearLayout ll_asset_toUp;
    private TextView mMaliAmountTv;
    private LecAdapter lecAdapter;
    private LinearLayout ll_gold_C2C;
    private String c2cUrl;
    private PullRecyclerView pull_recycler_LecAsset;
    /**
     * One-based page number sent to getLECAsset; onRefresh resets it to 1 and onLoadMore adds 1
     * before requesting.
     */
    private int CURTURNPAGE = 1;
    /**
     * Holds every loaded page in order; the same list object goes to LecAdapter at creation and
     * again after each page arrives.
     */
    private List<LecItemRespond> mRespondList = new ArrayList<>();
    /**
     * Set only when getData2 succeeds; the top-up click reads its deposit value.
     */
    private MyaseatCoinAccountRespond mMyaseatCoinAccountRespond;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static LecAssetFragment getInstance() {
        LecAssetFragment tempFragment = new LecAssetFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lecasset, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids registering twice when the view is created again; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mMNavbar = view.findViewById(R.id.mNavbar);
        // The header is inflated on its own and its child views are looked up here, before
        // initView attaches it to the list with setHeaderView.
        headView = getActivity().getLayoutInflater().inflate(R.layout.header_lecasset, null);
        lecAsset_amount = headView.findViewById(R.id.lecAsset_amount);
        ll_asset_toUp = headView.findViewById(R.id.ll_asset_toUp);
        ll_gold_C2C = headView.findViewById(R.id.ll_gold_C2C);

        pull_recycler_LecAsset = view.findViewById(R.id.pull_recycler_LecAsset);
        mRedDiamondAmountAlreadTv = headView.findViewById(R.id.red_diamond_amount_alread_tv);
        llAssetPassword = headView.findViewById(R.id.ll_asset_password);
        mMaliAmountTv = headView.findViewById(R.id.mali_amount_tv);

        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {

        // A "矿石" event clears the records and reloads at the current value of CURTURNPAGE, which
        // is not reset here.
        if (event.equals("矿石")) {
            mRespondList.clear();
            getList();
        }
    }

    private void getData2() {
        UserManager.aseatCoinAccount(new ResponseResultListener<MyaseatCoinAccountRespond>() {
            @Override
            public void success(MyaseatCoinAccountRespond returnMsg) {
                mMyaseatCoinAccountRespond = returnMsg;
                // Profit values become text by appending an empty string.
                mRedDiamondAmountAlreadTv.setText(returnMsg.getTotal_profits() + "");
                mMaliAmountTv.setText(returnMsg.getDay_profits() + "");
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });

    }

    private void initView() {
        mMNavbar.setBarTitle("TAKD资产");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        getList();
        getData2();
        ll_asset_toUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the account returned by getData2. The field stays null until that request
                // succeeds, and clicks before then do nothing.
                if (mMyaseatCoinAccountRespond != null) {
                    showFragment(getActivity(), MyaseatPresenterFragment.getInstance("" + mMyaseatCoinAccountRespond.getDeposit()));
                }
            }
        });

        llAssetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(getActivity(), VerificatPhoneFragment.getInstance(1));
            }
        });
        ll_gold_C2C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), WebActivity_.class);
                intent.putExtra("titleBar", "币金C2C");
                // c2cUrl is assigned only in getData's success callback, so before that response
                // this extra is null.
                intent.putExtra("webUrl", c2cUrl);
                intent.putExtra("type", 1);
                startActivity(intent);

            }
        });

        pull_recycler_LecAsset.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Record item clicks go to an empty listener and do nothing.
        pull_recycler_LecAsset.setAdapter(lecAdapter = new LecAdapter(getActivity(), mRespondList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {

            }
        }));

        pull_recycler_LecAsset.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                CURTURNPAGE = 1;
                mRespondList.clear();
                getList();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                CURTURNPAGE++;
                getList();
            }
        });
        pull_recycler_LecAsset.setHeaderView(headView);
        pull_recycler_LecAsset.enableLoadMore(true);
        getData();
    }

    private void getData() {
        UserManager.getLECAssetInfo(new ResponseResultListener<LecAssetInfoRespond>() {
            @Override
            public void success(LecAssetInfoRespond returnMsg) {
                lecAsset_amount.setText(returnMsg.getBalance());
                c2cUrl = returnMsg.getC2c_url();

            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }

    private void getList() {
        UserManager.getLECAsset("1", "" + CURTURNPAGE, new ResponseResultListener<LecRespond>() {
            @Override
            public void success(LecRespond returnMsg) {
                // An empty page after the first is reported as finishLoad(false) and nothing is
                // appended. An empty first page takes the other branch, reporting true and leaving
                // the list empty. E.g. page 3 with 0 rows gives false; page 1 with 0 rows gives
                // true.
                if (returnMsg.getRows().size() == 0 && CURTURNPAGE > 1) {
                    pull_recycler_LecAsset.finishLoad(false);
                } else {
                    pull_recycler_LecAsset.finishLoad(true);
                    mRespondList.addAll(returnMsg.getRows());
                }
                // Called on both branches, so the adapter always redraws from the shared list.
                lecAdapter.setData(mRespondList);

            }

            @Override
            public void fialed(String resCode, String message) {
                // A failed request is also reported as finishLoad(false); CURTURNPAGE keeps
                // whatever value onLoadMore gave it.
                pull_recycler_LecAsset.finishLoad(false);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
        if (event.refresh) {
            // Only a refresh tagged by MyaseatPresenterFragment is handled. It reloads the header
            // figures (balance, link and profits), not the record list.
            if (event.tag.equals("frem-MyaseatPresenterFragment")) {
                getData();
                getData2();
            }

        }
    }
}
