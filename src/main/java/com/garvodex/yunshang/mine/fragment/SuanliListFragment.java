/*
 * Shows a paged, pull-to-refresh list of asset records for one record type. The type comes in
 * through getInstance and is read in onAttach. It picks the title and is passed as a string both
 * to MyassetAdapter and to UserManager.getAssetRecord. CURTURNPAGE and mRespondList are shared by
 * the pull callbacks and the network callback: refresh resets them, load-more advances the page,
 * and each successful page is appended to the same list the adapter shows.
 */
package com.garvodex.yunshang.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.mine.adapter.MyassetAdapter;
import com.garvodex.yunshang.mine.networks.respond.MyAssetRecordItemRespond;
import com.garvodex.yunshang.mine.networks.respond.MyAssetRecordRespond;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SuanliListFragment extends BaseFragment {
    private NavBarBack mMNavbar;
    private PullRecyclerView mPullRecyclerView;
    private MyassetAdapter mMyassetAdapter;

    /**
     * One-based page number sent with each request; only refresh, load-more and the failure
     * rollback change it.
     */
    private int CURTURNPAGE = 1;
    /**
     * The adapter is built on this same list instance, so the list is cleared and appended in
     * place and never replaced.
     */
    private List<MyAssetRecordItemRespond> mRespondList = new ArrayList<>();
    private int type = 0;

    public static SuanliListFragment getInstance(int type) {
        SuanliListFragment tempFragment = new SuanliListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_asset_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMNavbar = view.findViewById(R.id.mNavbar);
        mPullRecyclerView = view.findViewById(R.id.pull_recycler_view);

        initView();
    }

    private void initView() {
        // Only types 2 and 3 set a title; for any other type setBarTitle is not called.
        if (type == 2) {
            mMNavbar.setBarTitle("算力记录");
        } else if (type == 3) {
            mMNavbar.setBarTitle("能量记录");
        }
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });

        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is stored in the field within the same expression, so the pull callbacks
        // below can notify it; its item click listener does nothing.
        mPullRecyclerView.setAdapter(mMyassetAdapter = new MyassetAdapter(getActivity(), mRespondList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
            }
        }, "" + type));

        mPullRecyclerView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                // Resets to page 1 and empties the list before fetching, so a refresh does not
                // append onto old rows; the adapter is told at once, as it shows the same list.
                CURTURNPAGE = 1;
                mRespondList.clear();
                mMyassetAdapter.notifyDataSetChanged();
                getList();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // The page moves forward before the fetch; if that request fails, the callback
                // steps it back, so a failed page 3 returns the counter to 2.
                CURTURNPAGE++;
                getList();
            }
        });
        // Turns on the load-more gesture; the first page is then fetched through getData.
        mPullRecyclerView.enableLoadMore(true);

        getData();
    }


    private void getData() {
        getList();
    }


    private void getList() {
        UserManager.getAssetRecord("" + type, "" + CURTURNPAGE, new ResponseResultListener<MyAssetRecordRespond>() {
            @Override
            public void success(MyAssetRecordRespond returnMsg) {
                // An empty page counts as the end of the list only after page 1. An empty first
                // page still takes this success branch, finishing with true and adding nothing.
                if (returnMsg.getRows().size() == 0 && CURTURNPAGE > 1) {
                    mPullRecyclerView.finishLoad(false);
                } else {
                    mPullRecyclerView.finishLoad(true);

                    mRespondList.addAll(returnMsg.getRows());
                }

                // setData always gets the same growing list, so 10 rows from page 1 plus 10 from
                // page 2 leave the adapter holding 20.
                mMyassetAdapter.setData(mRespondList, "" + type);
            }

            @Override
            public void fialed(String resCode, String message) {
                // A failed page is asked for again by the next load-more.
                if (CURTURNPAGE > 1) {
                    CURTURNPAGE--;
                }
                // Reports the same false result as the empty-page case.
                mPullRecyclerView.finishLoad(false);
            }
        });
    }

}
