/*
 * Shows the user's goods-exchange history as a paged pull-to-refresh list. getData requests the
 * page held in CURTURNPAGE and appends the rows to mRespondList, the same list the adapter was
 * built with. Refresh and each return to visibility reset the counter to 1 and clear the list
 * before loading again. Tapping a status-1 row offers a call to a service number that is fetched
 * at that moment through getVersion. A status-2 row that allows another exchange opens
 * GoodDetailFragment. The ifcrash argument decides whether going back closes the whole activity or
 * only this fragment.
 */
package com.garvodex.yunshang.spendtab.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.VersionResponst;
import com.garvodex.yunshang.spendtab.adapter.GoodListExchangeHistoryAdapter;
import com.garvodex.yunshang.spendtab.networks.respond.GoodHistoryItemRespond;
import com.garvodex.yunshang.spendtab.networks.respond.GoodHistoryRespond;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class GoodListExchangeHistoryFragment extends BaseFragment {
    private PullRecyclerView mNewFalshRecycleView;
    private GoodListExchangeHistoryAdapter mHistoryAdapter;
    /**
     * One-based page number, sent as a string. Load-more raises it before the request, a failed
     * request lowers it again, and refresh or visibility sets it back to 1.
     */
    private int CURTURNPAGE = 1;
    /**
     * The adapter is given this same list, so clearing or appending here changes what it shows
     * once setData runs.
     */
    private List<GoodHistoryItemRespond> mRespondList = new ArrayList<>();
    private NavBarBack mMNavbar;

    /**
     * True only between onViewCreated and onDestroyView, so a visibility change while no view
     * exists does not start a load whose callbacks use the recycler view.
     */
    private boolean isCreate = false;
    /**
     * Read from the arguments in onAttach. When true, back and the nav-bar left button finish the
     * host activity instead of popping the fragment.
     */
    private boolean ifcrash = false;

    /**
     * The flag is stored under the key "ifcrash", which onAttach reads back, so both places must
     * use the same key.
     */
    public static GoodListExchangeHistoryFragment getInstance(boolean ifcrash) {
        GoodListExchangeHistoryFragment tempFragment = new GoodListExchangeHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ifcrash", ifcrash);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ifcrash = getArguments().getBoolean("ifcrash");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commen_list_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar =  view.findViewById(R.id.mNavbar);
        mNewFalshRecycleView =  view.findViewById(R.id.new_falsh_recycle_view);

        isCreate = true;
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from page 1 each time the tab becomes visible after its view exists. The list is
        // cleared first because success only appends.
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

    private void initView(){

        mMNavbar.setBarTitle("兑换记录");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener(){

            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                if(ifcrash){
                    getActivity().finish();
                }else{
                    finishFragment();
                }

            }
        });

        mNewFalshRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewFalshRecycleView.setAdapter(mHistoryAdapter = new GoodListExchangeHistoryAdapter(getActivity(), mRespondList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
                GoodHistoryItemRespond goodHistoryItemRespond = (GoodHistoryItemRespond) o;
                // Status 1 opens the call prompt. Status 2 opens the product only when exchange
                // again is allowed. Any other status does nothing.
                if(goodHistoryItemRespond.getStatus() == 1){
                    //弹出提示
                    AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                    builder.setTitle("");
                    builder.setMessage("您确定要拨打客服电话么？");
                    builder.setNegativeButton("取消", null);

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The number is not fixed here. It comes from the version response and
                            // is dialed in callback_getversion.
                            getVersion();
                        }
                    });

                    builder.show();
                }else if(goodHistoryItemRespond.getStatus() == 2 && goodHistoryItemRespond.isIs_allow_exchange_again()){
                    //进入商品详情页
                    showFragment(getActivity(),GoodDetailFragment.getInstance(""+goodHistoryItemRespond.getProduct_id()));

                }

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
                // For example, after page 2 has loaded this asks for page 3. If that request
                // fails, fialed puts the counter back to 2.
                CURTURNPAGE ++;
                getData();
            }
        });
        mNewFalshRecycleView.enableLoadMore(true);

        getData();
    }

    private void getData(){
        UserManager.getExchangeGoodHistory(""+CURTURNPAGE, new ResponseResultListener<GoodHistoryRespond>() {
            @Override
            public void success(GoodHistoryRespond returnMsg) {
                // A later page with no rows ends loading with false and leaves the list as it is.
                // An empty first page takes the else branch, so the adapter is refreshed with an
                // empty list.
                if(returnMsg.getRows().size() == 0 && (CURTURNPAGE > 1)){
                    mNewFalshRecycleView.finishLoad(false);
                }else{
                    mNewFalshRecycleView.finishLoad(true);
                    mRespondList.addAll(returnMsg.getRows());
                    mHistoryAdapter.setData(mRespondList);
                }

            }

            @Override
            public void fialed(String resCode, String message) {
                // A failed page is asked for again by the next load-more.
                if (CURTURNPAGE > 1) {
                    CURTURNPAGE--;
                }
                mNewFalshRecycleView.finishLoad(false);
            }
        });
    }


    private void getVersion(){
        // PosetSubscriber wraps the listener in an Rx Subscriber, which getVersion is given.
        Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber);
    }


    /**
     * On success, ACTION_DIAL opens the dialer with service_phone filled in but does not place the
     * call. A failure shows nothing.
     */
    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>(){

        @Override
        public void success(VersionResponst returnMsg) {

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + returnMsg.getService_phone()));
            startActivity(intent);

        }

        @Override
        public void fialed(String resCode, String message) {

        }
    };

    @Override
    public boolean onBackPressed() {
        // Uses the same ifcrash choice as the nav-bar left button, then still returns the base
        // class result.
        if(ifcrash){
            getActivity().finish();
        }else{
            finishFragment();
        }

        return super.onBackPressed();
    }
}
