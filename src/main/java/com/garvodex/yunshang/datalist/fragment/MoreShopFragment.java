/*
 * Shows all shops in a two-column pull-to-refresh grid, loading pages from
 * UserManager.getHomeShopMore into mRespondList, which the adapter displays. CURTURNPAGE is the
 * page requested next: refreshing or becoming visible resets it to 1 and clears the list,
 * load-more raises it, and a failed page lowers it again. isCreate records whether the view
 * exists, so setUserVisibleHint reloads only when there are views to fill. Tapping a shop opens
 * its detail fragment.
 */
package com.garvodex.yunshang.datalist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.datalist.adapter.MoreShopListAdapter;
import com.garvodex.yunshang.datalist.networks.respond.HomeShopItemRespond;
import com.garvodex.yunshang.datalist.networks.respond.HomeShopMoreRespond;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.tasktab.fragment.ShopDescribeFragment;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MoreShopFragment extends BaseFragment
{
    private PullRecyclerView mMoreShopRecycleView;
    private NavBarBack mMNavbar;
    /**
     * A page number starting at 1, sent as a string with each request.
     */
    private int CURTURNPAGE = 1;
    private MoreShopListAdapter mMoreShopListAdapter;
    private HomeShopMoreRespond mHomeShopMoreRespond;
    /**
     * Set true in onViewCreated and false in onDestroyView; setUserVisibleHint can run before the
     * view exists, while the grid and adapter fields are still null.
     */
    private boolean isCreate = false;

    public static MoreShopFragment getInstance()
    {
        MoreShopFragment tempFragment = new MoreShopFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState)
    {

        return inflater.inflate(R.layout.fragment_commen_list_layout, null);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mMoreShopRecycleView = view.findViewById(R.id.new_falsh_recycle_view);
        isCreate = true;
        initView();
    }

    /**
     * Each time the fragment becomes visible with its view in place, it reloads from page 1 and
     * clears the list first, so rows are not duplicated.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreate)
        {
            CURTURNPAGE = 1;
            mRespondList.clear();
            getData();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cleared so that a later visibility change does not start a request that would write to
        // views that no longer exist.
        isCreate=false;
    }
    private void initView()
    {
        mMNavbar.setBarTitle("更多商家");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener()
        {
            @Override public void onLeftMenuClick(View view)
            {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        mMoreShopRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mMoreShopRecycleView.setAdapter(mMoreShopListAdapter = new MoreShopListAdapter(getActivity(), mRespondList, new AdapterListener()
        {
            @Override public void setItemClickListener(Object o, int position)
            {
                final HomeShopItemRespond homeShopItemRespond= (HomeShopItemRespond) o;
                showFragment(getActivity(), ShopDescribeFragment.getInstance(""+homeShopItemRespond.getId()));

            }
        }));
        mMoreShopRecycleView.setOnPullListener(new PullRecyclerView.OnPullListener()
        {
            @Override public void onRefresh(RecyclerView recyclerView)
            {
                // Refresh restarts at page 1 and empties the list, so the first page's rows
                // replace the old ones.
                CURTURNPAGE = 1;
                mRespondList.clear();
                getData();
            }

            @Override public void onLoadMore(RecyclerView recyclerView)
            {
                // The page is advanced before the request; a failed page is rolled back, so the
                // next load-more asks for it again.
                CURTURNPAGE++;
                getData();
            }
        });
        mMoreShopRecycleView.enableLoadMore(true);
        getData();
    }

    /**
     * Holds the rows from every page loaded since the last reset; the adapter is given this list
     * and updated with it after each page.
     */
    private List<HomeShopItemRespond> mRespondList = new ArrayList<>();

    private void getData()
    {
        UserManager.getHomeShopMore(CURTURNPAGE + "", new ResponseResultListener<HomeShopMoreRespond>()
        {
            @Override public void success(HomeShopMoreRespond returnMsg)
            {
                // An empty page after the first is treated as having no more rows:
                // finishLoad(false) is called and nothing is added. An empty first page takes the
                // other branch and leaves an empty grid.
                if (returnMsg.getRows().size() == 0 && CURTURNPAGE > 1)
                {
                    mMoreShopRecycleView.finishLoad(false);
                } else
                {
                    mMoreShopRecycleView.finishLoad(true);
                    mRespondList.addAll(returnMsg.getRows());
                    mMoreShopListAdapter.setData(mRespondList);
                }
            }
            @Override public void fialed(String resCode, String message)
            {
                // A failed first page keeps the counter at 1 so it never drops below it; a failed
                // page 3 sets it back to 2.
                if (CURTURNPAGE > 1)
                {
                    CURTURNPAGE--;
                }
                mMoreShopRecycleView.finishLoad(false);
            }
        });
    }
}
