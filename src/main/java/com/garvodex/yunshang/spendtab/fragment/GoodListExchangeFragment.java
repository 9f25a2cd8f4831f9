/*
 * Shows a paged list of exchangeable goods under a banner header. onViewCreated inflates the list
 * and a separate header view, sets isCreate, and calls initView. initView wires the adapter,
 * pull-to-refresh, load-more, the history link and the banner click, then calls getData. Each
 * getData call sends two requests: an ad request whose first item fills the banner, and a request
 * for page CURTURNPAGE whose rows are appended to mRespondList, the list shared with the adapter.
 * A refresh and becoming visible both reset the page to 1 and clear the list together, while
 * load-more advances the page. Item and history taps check for a stored Authorization value and
 * open the login screen when it is empty.
 */
package com.garvodex.yunshang.spendtab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.LoginActivity_;
import com.garvodex.yunshang.activities.WebActivity_;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.AdClickRespond;
import com.garvodex.yunshang.networks.responses.HomeAdResponse;
import com.garvodex.yunshang.spendtab.adapter.GoodListExchangeAdapter;
import com.garvodex.yunshang.spendtab.networks.respond.SpendGoodItemRespond;
import com.garvodex.yunshang.spendtab.networks.respond.SpendGoodRespond;
import com.garvodex.yunshang.tasktab.networks.request.TaskClickRequest;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.LogUtil;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class GoodListExchangeFragment extends BaseFragment {
    private NavBarBack mMNavbar;
    private PullRecyclerView mNewFalshRecycleView;
    private GoodListExchangeAdapter mGoodListExchangeAdapter;
    /**
     * Page number starting at 1 and sent to the server as a string. Load-more raises it, and a
     * failed request above page 1 lowers it again.
     */
    private int CURTURNPAGE = 1;
    /**
     * The same list object is given to the adapter and to setData. It is cleared before page 1 is
     * reloaded, so rows accumulate only across load-more pages.
     */
    private List<SpendGoodItemRespond> mRespondList = new ArrayList<>();
    /**
     * True only between onViewCreated and onDestroyView. setUserVisibleHint can be called while no
     * view exists, and this keeps getData from filling views that are not there.
     */
    private boolean isCreate = false;
    private View headView;
    private HomeAdResponse mAdRespond;
    private ImageView imageBg;
    private RelativeLayout exchange_history;


    public static GoodListExchangeFragment getInstance() {
        GoodListExchangeFragment tempFragment = new GoodListExchangeFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commen_list_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mNewFalshRecycleView = view.findViewById(R.id.new_falsh_recycle_view);
        // The header is inflated without a parent and is attached to the list later by
        // setHeaderView.
        headView = getActivity().getLayoutInflater().inflate(
                R.layout.header_good_list_exchange_layout, null);
        imageBg = headView.findViewById(R.id.image_bg);
        exchange_history = headView.findViewById(R.id.exchange_history);
        isCreate = true;
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: the user switches back to this page while its view exists, so the page goes
        // back to 1, the list is emptied and both requests are sent again.
        if (isVisibleToUser && isCreate) {
            CURTURNPAGE = 1;
            mRespondList.clear();
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreate = false;
    }

    private void initView() {
        mMNavbar.setBarTitle("商品兑换");
        exchange_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing value reads as the default "", so a user who never logged in is also
                // sent to LoginActivity_.
                String Authorization=SecurePreferences.getInstance().getString("Authorization", "");
                if(TextUtils.isEmpty(Authorization))
                {
                    startActivity(new Intent(getActivity(),LoginActivity_.class));
                }
                else
                {
                    showFragment(getActivity(),GoodListExchangeHistoryFragment.getInstance(false));
                }
            }
        });
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        mNewFalshRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewFalshRecycleView.setAdapter(mGoodListExchangeAdapter = new GoodListExchangeAdapter(getActivity(), mRespondList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
                String Authorization=SecurePreferences.getInstance().getString("Authorization", "");
                if(TextUtils.isEmpty(Authorization))
                {
                    startActivity(new Intent(getActivity(),LoginActivity_.class));
                }
                else
                {
                    // The adapter passes the tapped item as a plain Object. Its numeric id is
                    // turned into a string to build GoodDetailFragment.
                    SpendGoodItemRespond spendItemRespond = (SpendGoodItemRespond) o;
                    showFragment(getActivity(), GoodDetailFragment.getInstance(spendItemRespond.getId() + ""));
                }
            }
        }));
        mNewFalshRecycleView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                // Clearing the list before the request makes the response replace the old rows
                // instead of being added after them.
                CURTURNPAGE = 1;
                mRespondList.clear();
                getData();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // The page is raised before the request. If the request fails, fialed steps it
                // back.
                CURTURNPAGE = CURTURNPAGE + 1;
                getData();
            }
        });
        mNewFalshRecycleView.enableLoadMore(true);
        mNewFalshRecycleView.setHeaderView(headView);
        imageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until an ad has loaded that has a non-empty URL.
                if (mAdRespond == null) {
                    return;
                }
                if (TextUtils.isEmpty(mAdRespond.getUrl())) {
                    return;
                }
                // The click is reported to the server, and the reply is ignored. The web page
                // opens at once without waiting for it.
                UserManager.adClick(new TaskClickRequest(mAdRespond.getId()), new ResponseResultListener<AdClickRespond>() {
                    @Override
                    public void success(AdClickRespond returnMsg) {

                    }

                    @Override
                    public void fialed(String resCode, String message) {

                    }
                });
                Intent intent = new Intent(getActivity(), WebActivity_.class);
                intent.putExtra("titleBar", "");
                intent.putExtra("webUrl", mAdRespond.getUrl());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        getData();
    }

    private void getData() {


        // Only the first ad is used. An empty list leaves whatever banner was shown before.
        Subscriber subscriber = new PosetSubscriber<List<HomeAdResponse>>().getSubscriber(new ResponseResultListener<List<HomeAdResponse>>() {
            @Override
            public void success(List<HomeAdResponse> returnMsg) {
                if (returnMsg.size() > 0) {
                    mAdRespond = returnMsg.get(0);
                    ImageLoader.loadImage(Tool.getPicUrl(mAdRespond.getImage_path(), 0), imageBg);
                }
            }

            @Override
            public void fialed(String resCode, String message) {
                LogUtil.E("fialed", "fialed");
            }
        });
        // This runs on every getData call, load-more included, so each new page also fetches the
        // banner again.
        UserManager.homeGets("8", subscriber);
        UserManager.getExchangeGood(CURTURNPAGE + "", new ResponseResultListener<SpendGoodRespond>() {
            @Override
            public void success(SpendGoodRespond returnMsg) {
                // Example: page 3 comes back with 0 rows, so finishLoad gets false and the list is
                // unchanged. Page 1 always takes the else branch, even when empty, so the adapter
                // receives the cleared list.
                if (returnMsg.getRows().size() == 0 && CURTURNPAGE > 1) {
                    mNewFalshRecycleView.finishLoad(false);
                } else {
                    mNewFalshRecycleView.finishLoad(true);
                    mRespondList.addAll(returnMsg.getRows());
                    mGoodListExchangeAdapter.setData(mRespondList);
                }
            }

            @Override
            public void fialed(String resCode, String message) {
                // A failed request reports false, and a failed page is asked for again.
                if (CURTURNPAGE > 1) {
                    // Example: load-more moved from page 2 to page 3 and the request failed, so
                    // the page drops back to 2 and the next load-more asks for 3 again. Page 1
                    // never goes below 1.
                    CURTURNPAGE--;
                }
                mNewFalshRecycleView.finishLoad(false);
            }
        });
    }
}
