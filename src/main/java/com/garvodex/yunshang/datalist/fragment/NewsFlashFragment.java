/*
 * Shows a paged news-flash list with pull-to-refresh and load-more, and opens a detail screen when
 * an item is tapped. One page counter and one backing list are shared by three entry points: the
 * first load in initView, the fragment becoming visible again, and the pull view's refresh and
 * load-more callbacks. Refresh and visibility reset the counter to 1 and empty the list, while
 * load-more moves it up one page before fetching. Each response appends its rows to the list,
 * hands the list to the adapter and tells the pull view whether the page had any rows. The
 * isCreate flag is true only between onViewCreated and onDestroyView, so visibility changes fetch
 * only while the views exist.
 */
package com.garvodex.yunshang.datalist.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.LoginActivity_;
import com.garvodex.yunshang.datalist.activity.ScreenActivity;
import com.garvodex.yunshang.datalist.adapter.NewFlashAdapter;
import com.garvodex.yunshang.datalist.networks.respond.NewsFlashItemRespond;
import com.garvodex.yunshang.datalist.networks.respond.NewsFlashRespond;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NewsFlashFragment extends BaseFragment {
    /**
     * 1-based page number, sent as a string, so after two load-mores it is 3 and the request
     * carries "3".
     */
    private int CURTURNPAGE = 1;

    private NewFlashAdapter mNewFlashAdapter;

    /**
     * The same list instance is given to the adapter at creation and again through setData after
     * every response.
     */
    private List<NewsFlashItemRespond> mRespondList = new ArrayList<>();
    private NavBarBack mMNavbar;
    private PullRecyclerView mNewFalshRecycleView;
    private View headView;
    private boolean isCreate = false;

    public NewsFlashFragment() {
    }

    /**
     * The Bundle is empty and nothing in this class reads it.
     */
    public static NewsFlashFragment getInstance() {
        NewsFlashFragment tempFragment = new NewsFlashFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_flash_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mNewFalshRecycleView = view.findViewById(R.id.new_falsh_recycle_view);
        headView = getActivity().getLayoutInflater().inflate(R.layout.header_new_flash_layout, null);
        // isCreate is set before initView so that later visibility changes may fetch, and initView
        // itself performs the first fetch of page 1.
        isCreate = true;
        initView();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls that arrive before onViewCreated are skipped because isCreate is still false, so
        // they cannot touch unbound views.
        if (isVisibleToUser&&isCreate){
            CURTURNPAGE =1;
            mRespondList.clear();
            getData();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, visibility changes no longer start requests against destroyed views.
        isCreate = false;
    }

    private void initView() {
        mMNavbar.setBarTitle("快讯");
        mMNavbar.setLeftMenuEnabled(false);
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);
                // The login screen opens only when no Authorization value is stored; when one is
                // stored, the right menu does nothing.
                String authorization = SecurePreferences.getInstance().getString("Authorization", "");
                if (TextUtils.isEmpty(authorization)){
                    startActivity(new Intent(getActivity(), LoginActivity_.class));
                }
            }
        });
        mNewFalshRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewFalshRecycleView.setAdapter(mNewFlashAdapter = new NewFlashAdapter(getActivity(), mRespondList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
                // The adapter passes the tapped item as Object, so the cast relies on the list
                // holding only NewsFlashItemRespond.
                NewsFlashItemRespond news = (NewsFlashItemRespond) o;
                ScreenActivity.start(getContext(), news);
            }
        }));
        mNewFalshRecycleView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                CURTURNPAGE = 1;
                mRespondList.clear();
                getData();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // The counter moves up before the request so getData asks for the next page; the
                // failure path moves it back.
                CURTURNPAGE++;
                getData();
            }
        });
        mNewFalshRecycleView.enableLoadMore(true);
        getData();
    }


    private void getData() {

        UserManager.getNewsFlash("" + CURTURNPAGE, new ResponseResultListener<NewsFlashRespond>() {
            @Override
            public void success(NewsFlashRespond returnMsg) {
                // finishLoad receives true only when this page returned at least one row.
                if (returnMsg.getRows().size() > 0) {
                    mNewFalshRecycleView.finishLoad(true);
                } else {
                    mNewFalshRecycleView.finishLoad(false);
                }
                // Rows are appended, so a refresh depends on the list having been cleared before
                // the request.
                mRespondList.addAll(returnMsg.getRows());
                mNewFlashAdapter.setData(mRespondList);
            }

            @Override
            public void fialed(String resCode, String message) {
                // A failed page is asked for again by the next load-more.
                if (CURTURNPAGE > 1) {
                    // Example: a load-more from page 2 to 3 fails and the counter returns to 2,
                    // while a failed page 1 leaves it at 1 so it never drops below 1.
                    CURTURNPAGE--;
                }
                mNewFalshRecycleView.finishLoad(false);
            }
        });
    }
}
