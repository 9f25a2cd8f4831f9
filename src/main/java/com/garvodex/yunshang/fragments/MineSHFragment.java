/*
 * Shows the signed-in user's merchant grade list in a pull-to-refresh list, and opens a merchant
 * list for the grade the user taps. initView sets up the nav bar, starts the first load and
 * attaches the adapter. Each refresh repeats the load. A success callback replaces the shared
 * gradeList and refills the adapter.
 */
package com.garvodex.yunshang.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.BenefitAdapter;
import com.garvodex.yunshang.fragments.base.BasePullRefreshRecyclerFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.GradesModel;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Subscriber;

@EFragment(R.layout.fragment_minesh)
public class MineSHFragment extends BasePullRefreshRecyclerFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    private BenefitAdapter adapter_benefit;
    /**
     * Holds the grades from the last successful response.
     */
    List<GradesModel> gradeList = new ArrayList(); //等级列表
    /**
     * Receives the result of the request started in MineSHList.
     */
    ResponseResultListener callback_billprofit = new ResponseResultListener<List<GradesModel>>() {
        @Override
        public void success(List<GradesModel> returnMsg) {
            finishLoad(false);
            // The list is replaced, not appended to, and the adapter is cleared before refilling,
            // so each response fully replaces the shown rows.
            gradeList = returnMsg;
            adapter_benefit.clear();
            adapter_benefit.addAll(gradeList);
        }

        @Override
        public void fialed(String resCode, String message) {
        }

    };
    @Override
    protected void initView(PullRefreshRecyclerView recyclerView) {
        mNavbar.setMiddleTitle("我的商户");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        MineSHList();
        recyclerView.setWightHeighMWLI();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter_benefit = new BenefitAdapter(adapterListener);
        recyclerView.setAdapter(adapter_benefit);
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        // Empties the held list before asking again; the rows already shown stay until the next
        // success refills the adapter.
        gradeList.clear();
        MineSHList();
    }

    public void MineSHList() {
        String authorization = SecurePreferences.getInstance().getString("Authorization", "");
        // The request is sent only when a non-empty Authorization value is stored; otherwise no
        // request is made and the list is left as it is.
        if (!"".equals(authorization) && !authorization.equals("")) {
            Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_billprofit);
            UserManager.getGradeModel(subscriber);
        }
    }
    /**
     * Handles taps on a grade row.
     */
    AdapterListener adapterListener = new AdapterListener<GradesModel>() {
        @Override
        public void setItemClickListener(GradesModel grade,int position ) {
            MechatListFragment mechatListFragment= MechatListFragment_.builder().build();
            Bundle args=new Bundle();
            // Passes the tapped grade's id under the key "gradeid" for the opened fragment to
            // read.
            args.putInt("gradeid",grade.getGrade_id());
            mechatListFragment.setArguments(args);
            showFragment(getActivity(),mechatListFragment);
        }
    };
}
