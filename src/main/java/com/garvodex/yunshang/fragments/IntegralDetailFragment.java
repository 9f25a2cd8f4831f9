/*
 * Lists the user's points records as a paged vertical list, under a header that shows the stored
 * points balance. initView asks for page one, then builds the list and fills the header from the
 * value saved under USERINTEGRAL. CURTURNPAGE and listObject are shared by refresh, load-more and
 * the response callback. The callback appends each page's records and tells the pull view whether
 * more pages remain.
 */
package com.garvodex.yunshang.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.IntegralDetailAdapter;
import com.garvodex.yunshang.fragments.base.BasePullRecyclerFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.IntegralModel;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.IntegralListResponse;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Subscriber;

@EFragment(R.layout.fragment_integraldetail)
public class IntegralDetailFragment extends BasePullRecyclerFragment {
    private int CURTURNPAGE = 1;
    private List<Object> listObject = new ArrayList<>();
    private IntegralDetailAdapter integralListAdapter;
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;

    @Override
    protected void initView(PullRecyclerView recyclerView) {
        getIntegralList();
        // The balance comes from local preferences, not from the response, and shows 0 when
        // nothing is saved.
        int userintegral = SecurePreferences.getInstance().getInt("USERINTEGRAL",0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        integralListAdapter = new IntegralDetailAdapter(getActivity(), listObject);
        recyclerView.setAdapter(integralListAdapter);
        // The header is inflated with a null parent, then attached through setHeaderView so it
        // sits above the records.
        View headview = getActivity().getLayoutInflater().inflate(R.layout.adapter_integraltitle, null);
        TextView txt_integral = headview.findViewById(R.id.txt_integral);
        txt_integral.setText(""+userintegral);
        recyclerView.setHeaderView(headview);


        mNavbar.setMiddleTitle("积分");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {

            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finishFragment();
            }

        });
    }

    /**
     * 获取积分的接口
     */
    ResponseResultListener callback_billlist = new ResponseResultListener<IntegralListResponse>() {
        @Override
        public void success(IntegralListResponse returnMsg) {
            // With total_pages of 2, pages 1 and 2 leave loading enabled and page 3 turns it off.
            if (returnMsg.getTotal_pages() < CURTURNPAGE) {
                finishLoad(false);
            } else {
                finishLoad(true);
            }

            // Records are appended one at a time, so later pages follow the earlier ones in
            // listObject.
            for (IntegralModel integralModel : returnMsg.getRows()) {
                listObject.add(integralModel);
            }
            integralListAdapter.setData(listObject);
        }

        @Override
        public void fialed(String resCode, String message) {
            // A failed request still passes true, so the pull view is told more can be loaded.
            finishLoad(true);
        }
    };

    /**
     * 获取积分的接口
     */
    private void getIntegralList() {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_billlist);
        UserManager.getIntegralList(CURTURNPAGE, subscriber);
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        CURTURNPAGE = 1;
        // Clearing before the request makes page one replace the old records.
        listObject.clear();
        getIntegralList();
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        CURTURNPAGE = CURTURNPAGE + 1;
        getIntegralList();
    }


}
