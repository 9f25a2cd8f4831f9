/*
 * Shows the user's machines as a paged list fetched from UserManager.aseatMyMeachant.
 * Pull-to-refresh resets to page 1 and empties the list, and load-more moves to the next page;
 * both then call getdata. Each answer appends its rows to listObject, the list the adapter shows.
 * CURTURNPAGE is shared by the pull callbacks and the response handlers, which compare it with the
 * server's page count or step it back on failure. Tapping a row opens MyOreMachineDetailFragment
 * for that row's id and status.
 */
package com.garvodex.yunshang.myasset.fragment;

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
import com.garvodex.yunshang.models.MyaseatMyMeachantModel;
import com.garvodex.yunshang.myasset.adapter.MyOreMachineAdapter;
import com.garvodex.yunshang.networks.responses.MyaseatMyMeachantRespond;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyOreMachineFragment extends BaseFragment{
    private NavBarBack mMNavbar;
    private PullRecyclerView mMyOreMachantRecycle;
    private MyOreMachineAdapter mMyOreMachineAdapter;
    /**
     * Given to the adapter at construction and passed again through setData; rows pile up page by
     * page until a refresh clears them.
     */
    private List<MyaseatMyMeachantModel> listObject = new ArrayList<>();
    /**
     * One-based page number, sent to the server as a string.
     */
    private int CURTURNPAGE = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myasset_my_ore_machant_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mMyOreMachantRecycle = view.findViewById(R.id.my_ore_machant_recycle);
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("我的礦機");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener(){
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });

        mMyOreMachantRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Assigned inline so the pull callbacks below can notify the same adapter instance.
        mMyOreMachantRecycle.setAdapter(mMyOreMachineAdapter = new MyOreMachineAdapter(getActivity(),listObject,mAdapterListener));
        mMyOreMachantRecycle.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                // The list is cleared and the adapter notified before the request, so old rows are
                // not shown while page 1 loads.
                CURTURNPAGE = 1;
                listObject.clear();
                mMyOreMachineAdapter.notifyDataSetChanged();
                getdata();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                CURTURNPAGE++;
                getdata();
            }
        });
        // The first load runs as soon as the view is set up, starting from page 1 with an empty
        // list.
        CURTURNPAGE = 1;
        listObject.clear();
        getdata();
    }

    public static MyOreMachineFragment getInstance() {
        return new MyOreMachineFragment();
    }

    private void getdata(){
        UserManager.aseatMyMeachant("" + CURTURNPAGE, "", new ResponseResultListener<MyaseatMyMeachantRespond>() {
            @Override
            public void success(MyaseatMyMeachantRespond returnMsg) {
                // The page just asked for is compared with the server's page count: with
                // total_pages 3, page 3 gives finishLoad(true) and page 4 gives finishLoad(false);
                // the rows are appended either way.
                if (returnMsg.getTotal_pages() < CURTURNPAGE) {
                    mMyOreMachantRecycle.finishLoad(false);
                } else {
                    mMyOreMachantRecycle.finishLoad(true);
                }
                listObject.addAll(returnMsg.getRows());
                mMyOreMachineAdapter.setData(listObject);
            }

            @Override
            public void fialed(String resCode, String message) {
                // A failed page is asked for again by the next load-more.
                if (CURTURNPAGE > 1) {
                    // Stepping back keeps the page at 1 or more and undoes the increment from
                    // onLoadMore.
                    CURTURNPAGE--;
                }
                mMyOreMachantRecycle.finishLoad(true);
            }
        });
    }

    private AdapterListener mAdapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object object, int position) {
            MyaseatMyMeachantModel models = (MyaseatMyMeachantModel) object;
            // The model id is turned into a string by concatenation before being handed to the
            // detail fragment.
            showFragment(getActivity(), MyOreMachineDetailFragment.getInstance(""+models.getId(),models.getStatus()));
        }
    };
}
