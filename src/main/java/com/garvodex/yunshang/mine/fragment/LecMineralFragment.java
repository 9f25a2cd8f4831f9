/*
 * Shows a mineral balance in a list header and, below it, a paged list of mineral records that are
 * fetched page by page into one shared list. onViewCreated finds the views, then initView starts
 * three independent requests: the balance text, the coin account kept for the top-up tap, and the
 * first record page. Pull-to-refresh and a matching string event reset the page counter to 1 and
 * empty the list before refetching, while load-more raises the counter and appends. The EventBus
 * registration made in onViewCreated is undone in onDestroyView.
 */
package com.garvodex.yunshang.mine.fragment;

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
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.mine.adapter.LecAdapter;
import com.garvodex.yunshang.mine.networks.respond.LecAssetInfoRespond;
import com.garvodex.yunshang.mine.networks.respond.LecItemRespond;
import com.garvodex.yunshang.mine.networks.respond.LecRespond;
import com.garvodex.yunshang.myasset.fragment.MyaseatPresenterOreFragment;
import com.garvodex.yunshang.networks.responses.MyaseatCoinAccountRespond;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LecMineralFragment extends BaseFragment {

    private View                           headView;
    private NavBarBack                     mMNavbar;
    private PullRecyclerView               pull_recycler_LecMineral;
    /**
     * 1-based number of the record page last requested; getList sends it as a string, refresh and
     * the event set it back to 1, and load-more adds 1.
     */
    private int                            CURTURNPAGE        = 1;
    /**
     * Holds the rows of every loaded page in order; it is the list given to the adapter at
     * construction and again after each response, so clearing it empties what the adapter shows.
     */
    private List<LecItemRespond>           mRespondList       = new ArrayList<>();
    private LecAdapter                     lecAdapter;
    private TextView                       lecMineral_amount;
    private LinearLayout                   ll_mineral_toUp;
    /**
     * Null until getData2 succeeds; the top-up tap does nothing while it is null.
     */
    private MyaseatCoinAccountRespond      mMyaseatCoinAccountRespond;


    /**
     * Builds the fragment with an empty argument Bundle; no arguments are read back.
     */
    public static LecMineralFragment getInstance() {
        LecMineralFragment tempFragment = new LecMineralFragment();
        Bundle bundle = new Bundle();

        tempFragment.setArguments(bundle);

        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_lecmineral, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids a second register call for the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mMNavbar = view.findViewById(R.id.mNavbar);

        // The header is inflated on its own without a parent and only joins the list when initView
        // passes it to setHeaderView.
        headView = getActivity().getLayoutInflater().inflate(R.layout.header_lecmineral, null);

        lecMineral_amount = headView.findViewById(R.id.lecMineral_amount);
        ll_mineral_toUp = headView.findViewById(R.id.ll_mineral_toUp);

        pull_recycler_LecMineral = view.findViewById(R.id.pull_recycler_LecMineral);
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("TAKD矿产");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        getList();
        getData2();
        ll_mineral_toUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMyaseatCoinAccountRespond != null) {
                    // The balance from the coin account is passed on as a string built by
                    // concatenating it with an empty string.
                    showFragment(getActivity(), MyaseatPresenterOreFragment.getInstance(mMyaseatCoinAccountRespond.getMine() + ""));
                }
            }
        });
        pull_recycler_LecMineral.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Taps on rows are ignored, because the item listener body is empty.
        pull_recycler_LecMineral.setAdapter(lecAdapter = new LecAdapter(getActivity(), mRespondList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
            }
        }));
        pull_recycler_LecMineral.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView v) {
                //正在刷新
                CURTURNPAGE = 1;
                // Emptying the list before getList makes the page-1 rows replace the old ones
                // instead of following them.
                mRespondList.clear();
                getList();
            }

            @Override
            public void onLoadMore(RecyclerView v) {
                //正在加载
                CURTURNPAGE++;
                getList();
            }
        });
        pull_recycler_LecMineral.setHeaderView(headView);
        pull_recycler_LecMineral.enableLoadMore(true);
        getData();
    }

    /**
     * Delivered on the main thread, so the list is changed on the same thread as the pull
     * callbacks that also modify it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Only this exact string triggers a reload; it clears the rows and refetches from page 1.
        if (event.equals("资产")) {
            mRespondList.clear();
            CURTURNPAGE = 1;
            getList();
        }
    }

    private void getData2() {
        UserManager.aseatCoinAccount(new ResponseResultListener<MyaseatCoinAccountRespond>() {
            @Override
            public void success(MyaseatCoinAccountRespond returnMsg) {
                mMyaseatCoinAccountRespond = returnMsg;
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    private void getData() {
        UserManager.getLECMineralInfo(new ResponseResultListener<LecAssetInfoRespond>() {
            @Override
            public void success(LecAssetInfoRespond returnMsg) {
                lecMineral_amount.setText(returnMsg.getMine());
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    private void getList() {
        // The first argument is always the constant "2"; only the page number varies between
        // calls.
        UserManager.getLECMineral("2", CURTURNPAGE + "", new ResponseResultListener<LecRespond>() {
            @Override
            public void success(LecRespond returnMsg) {
                // An empty page ends loading only after page 1: for page 3 with zero rows the load
                // finishes as failed and nothing is appended, while an empty page 1 finishes as
                // success and leaves the list empty.
                if (returnMsg.getRows().size() == 0 && CURTURNPAGE > 1) {
                    pull_recycler_LecMineral.finishLoad(false); //加载失败
                } else {
                    pull_recycler_LecMineral.finishLoad(true);  //加载成功
                    mRespondList.addAll(returnMsg.getRows());
                }
                // setData runs on both branches, so the adapter is refreshed even when no rows
                // were added.
                lecAdapter.setData(mRespondList);  //输出
            }

            @Override
            public void fialed(String resCode, String message) {
                // On failure the list and the page counter are left unchanged.
                pull_recycler_LecMineral.finishLoad(false); //加载失败
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so events stop once the view is gone; a
        // recreated view registers again.
        EventBus.getDefault().unregister(this);
    }
}
