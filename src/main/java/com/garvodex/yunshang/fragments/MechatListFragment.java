/*
 * Lists the merchants of one grade in a pull-to-refresh RecyclerView. The base class calls
 * initView with its recycler view; initView sets the title and back action, attaches the adapter
 * and makes the first load. onRefresh loads again through the same getMerchants. Each response
 * replaces the whole adapter content, and finishLoad(false) runs on both success and failure to
 * end the loading state.
 */
package com.garvodex.yunshang.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.base.BaseRecyclerAdapter;
import com.garvodex.yunshang.adapters.viewholders.MechantViewHold;
import com.garvodex.yunshang.adapters.viewholders.MechantViewHold_;
import com.garvodex.yunshang.fragments.base.BasePullRefreshRecyclerFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.MechantModel;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRefreshRecyclerView;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The merchants of one grade ("gradeid" argument), opened from my merchants.
 */
@EFragment(R.layout.fragment_mechat_list)
public class MechatListFragment extends BasePullRefreshRecyclerFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;

    /**
     * Built once with the fragment and reused across refreshes; rows come from the generated
     * MechantViewHold_, and their child views are found by id each time a row is bound.
     */
    private BaseRecyclerAdapter<MechantModel, MechantViewHold> adapter = new BaseRecyclerAdapter<MechantModel, MechantViewHold>() {
        @Override
        protected MechantViewHold onCreateItemView(ViewGroup parent, int viewType) {
            return MechantViewHold_.build(parent.getContext());
        }

        @Override
        protected void onBindView(MechantViewHold itemView, MechantModel item, int position) {
            // The logo path goes through Tool.getPicUrl with 0 and is loaded as a circle, with
            // shop_logo as the drawable passed alongside it.
            ImageLoader.loadCircleImage(Tool.getPicUrl(item.getLogo(), 0), (ImageView) itemView.findViewById(R.id.imageView22), R.drawable.shop_logo);
            ((TextView) itemView.findViewById(R.id.txtName)).setText(item.getShop_name());
            ((TextView) itemView.findViewById(R.id.textView64)).setText(item.getStatus());
            ((TextView) itemView.findViewById(R.id.txtGxmoney)).setText("贡献 " + item.getGx_money());
        }
    };

    @Override
    protected void initView(PullRefreshRecyclerView recyclerView) {
        mNavbar.setMiddleTitle("商户列表");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        getMerchants();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        getMerchants();
    }

    private void getMerchants() {
        // gradeid is read with getInt, so the caller must store it as an int; a missing key reads
        // as 0.
        UserManager.getGradeMerchants(getArguments().getInt("gradeid"), new ResponseResultListener<List<MechantModel>>() {
            @Override
            public void success(List<MechantModel> returnMsg) {
                // The same false argument is passed on both paths.
                finishLoad(false);
                // Clearing first makes a refresh replace the rows rather than append to them; an
                // empty response leaves an empty list.
                adapter.clear();
                adapter.addAll(returnMsg);
            }

            @Override
            public void fialed(String resCode, String message) {
                finishLoad(false);
            }
        });
    }
}
