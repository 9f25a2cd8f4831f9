/*
 * Asset screen: a header with three balances and a paged record list whose rows come in one of two
 * kinds, chosen by the string field type ("1" or "2"). getData fills the header from getAssetData1
 * and then calls getList, so the first load, pull-to-refresh, load-more and the refresh event
 * reload both, while the header's kind toggle calls getList alone. getList numbers each request so
 * that only the latest answer touches the list, and on failure it winds the page counter back. A
 * separate version request decides whether the send row is shown, and a tap on that row needs the
 * balances kept by getData.
 */
package com.garvodex.yunshang.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.WebActivity_;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.mine.adapter.MyassetAdapter;
import com.garvodex.yunshang.mine.networks.respond.MyAssetDataRespond;
import com.garvodex.yunshang.mine.networks.respond.MyAssetRecordItemRespond;
import com.garvodex.yunshang.mine.networks.respond.MyAssetRecordRespond;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.VersionResponst;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MyAssetFragment extends BaseFragment {

    private View                           headView;
    private NavBarBack                     mMNavbar;
    private PullRecyclerView               mPullRecyclerView;
    /**
     * 1-based page number sent with the next list request; refresh, the toggle and the refresh
     * event set it to 1, load-more increments it, and a failed later page decrements it again.
     */
    private int                            CURTURNPAGE        = 1;
    /** Counts the list requests sent. */
    private int                            requests           = 0;
    /**
     * Rows of every loaded page of the current kind in order; it is the list the adapter was built
     * with and the one passed to setData after each accepted response.
     */
    private List<MyAssetRecordItemRespond> mRespondList       = new ArrayList<>();
    private MyassetAdapter                 mMyassetAdapter;
    private RelativeLayout                 mLl222;
    private LinearLayout                   mSuanliLl;
    private LinearLayout                   mPowerLl;
    private TextView                       mRedDiamondAmountTv;
    private TextView                       mRedDiamondAmountAlreadTv;
    private TextView                       mMaliAmountTv;
    /**
     * Last header data from getAssetData1; null until it succeeds, and the send row ignores taps
     * while it is null.
     */
    private MyAssetDataRespond             mMyAssetDataRespond;
    private TextView                       nowList,todoList;
    /**
     * Record kind, "1" or "2"; given to the adapter at construction and with every setData, so
     * rows are drawn for the kind they were fetched for.
     */
    private String                         type               = "1";
    private ImageView mHelpTip;

    public static MyAssetFragment getInstance() {
        MyAssetFragment tempFragment = new MyAssetFragment();
        Bundle bundle = new Bundle();

        tempFragment.setArguments(bundle);

        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_my_asset_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is undone only in onDestroy, so when the view is created again for the same
        // instance the subscriber is still registered and this check skips a second register call,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mMNavbar = view.findViewById(R.id.mNavbar);

        // The header is inflated without a parent and becomes part of the list only through
        // setHeaderView in initView.
        headView = getActivity().getLayoutInflater().inflate(R.layout.header_my_asset_layout, null);

        mRedDiamondAmountTv = headView.findViewById(R.id.red_diamond_amount_tv);
        mHelpTip= headView.findViewById(R.id.help_tip);
        mRedDiamondAmountAlreadTv = headView.findViewById(R.id.red_diamond_amount_alread_tv);
        nowList = headView.findViewById(R.id.now_paixu);
        todoList = headView.findViewById(R.id.todo_pauxu);
        mMaliAmountTv = headView.findViewById(R.id.mali_amount_tv);
        mPullRecyclerView = view.findViewById(R.id.pull_recycler_view);
        mSuanliLl = headView.findViewById(R.id.suanli_ll);
        mLl222 = headView.findViewById(R.id.ll222);
        mSuanliLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(getActivity(), SuanliListFragment.getInstance(2));
            }
        });
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("我的资产");
        mHelpTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens WebActivity_ with a title and a web page address passed as extras.
                Intent intent = new Intent(getActivity(), WebActivity_.class);
                intent.putExtra("titleBar", "金币说明");
                intent.putExtra("webUrl", "http://api.asset-host.example/h5/ad/red");
                startActivity(intent);
            }
        });
        // The send row's visibility is set by callback_getversion once this request answers; until
        // then it keeps its layout state.
        getVersion();
        mLl222.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMyAssetDataRespond != null) {
                    // The current present balance is passed as a string; the tap is ignored until
                    // getData has succeeded once.
                    showFragment(getActivity(), SendRedZuanFragment.getInstance(mMyAssetDataRespond.getPresent_red_drill() + ""));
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
        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPullRecyclerView.setAdapter(mMyassetAdapter = new MyassetAdapter(getActivity(), mRespondList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
            }
        }, type));
        mPullRecyclerView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView v) {
                //正在刷新
                CURTURNPAGE = 1;
                mRespondList.clear();
                // Notifying right away clears the old rows from the screen while the new first
                // page is in flight.
                mMyassetAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore(RecyclerView v) {
                //正在加载
                CURTURNPAGE++;
                // Load-more also goes through getData, so every extra page requests the header
                // balances again as well.
                getData();
            }
        });
        mPullRecyclerView.setHeaderView(headView);
        mPullRecyclerView.enableLoadMore(true);
        todoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("1")) {
                    type = "2";
                    nowList.setText("马力记录");
                    todoList.setText("收支记录>>>");
                } else if (type.equals("2")) {
                    type = "1";
                    nowList.setText("收支记录");
                    todoList.setText("马力记录>>>");
                }
                CURTURNPAGE = 1;
                mRespondList.clear();
                // Only the list is refetched here, from page 1 of the new kind; the header
                // balances are not requested again.
                getList();
            }
        });
        getData();
    }

    private void getData() {
        UserManager.getAssetData1(new ResponseResultListener<MyAssetDataRespond>() {
            @Override
            public void success(MyAssetDataRespond returnMsg) {
                mMyAssetDataRespond = returnMsg;
                mRedDiamondAmountTv.setText(returnMsg.getPresent_red_drill() + "");
                mRedDiamondAmountAlreadTv.setText(returnMsg.getRed_drill() + "");
                mMaliAmountTv.setText(returnMsg.getHorse_power() + "");
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
        getList();
    }

    private void getList() {
        // Only the answer to the last list request is shown, so a late one of the other type is
        // dropped.
        final int request = ++requests;
        UserManager.getAssetRecord(type, CURTURNPAGE + "", new ResponseResultListener<MyAssetRecordRespond>() {
            @Override
            public void success(MyAssetRecordRespond returnMsg) {
                if (request != requests) {
                    return;
                }
                // For a later page an empty answer means there are no more rows, so the load
                // finishes as failed without appending; an empty page 1 finishes as success with
                // an empty list.
                if (returnMsg.getRows().size() == 0 && CURTURNPAGE > 1) {
                    mPullRecyclerView.finishLoad(false); //加载失败
                } else {
                    mPullRecyclerView.finishLoad(true);  //加载成功
                    mRespondList.addAll(returnMsg.getRows());  //整理 MyAssetRecordItemRespond 类保存数据
                }
                // The list and the current kind go to the adapter on either branch.
                mMyassetAdapter.setData(mRespondList, type);  //输出
            }

            @Override
            public void fialed(String resCode, String message) {
                if (request != requests) {
                    return;
                }
                // A failed page is asked for again by the next load-more.
                if (CURTURNPAGE > 1) {
                    // For example, if page 3 fails the counter drops to 2, and the next load-more
                    // raises it to 3 and asks for the same page again; page 1 is never lowered to
                    // 0.
                    CURTURNPAGE--;
                }
                mPullRecyclerView.finishLoad(false); //加载失败
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
        // Only events that have refresh set and carry the tag "from-SendRedZuanFragment" cause a
        // reload; the header and page 1 are fetched again through getData.
        if (event.refresh) {
            if (event.tag.equals("from-SendRedZuanFragment")) {
                CURTURNPAGE = 1;
                mRespondList.clear();
                getData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register call, so the subscriber stays registered across view
        // recreation until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created together with the fragment, so it exists before initView calls getVersion. Shows the
     * send row only when the response's is_open_currency flag is true, and hides it when the flag
     * is false or the request fails.
     */
    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>() {
        @Override
        public void success(VersionResponst returnMsg) {
            if (returnMsg.isIs_open_currency()) {
                mLl222.setVisibility(View.VISIBLE);
            } else {
                mLl222.setVisibility(View.GONE);
            }
        }

        @Override
        public void fialed(String resCode, String message) {
            mLl222.setVisibility(View.GONE);
        }
    };


    private void getVersion() {
        // The listener is wrapped into an rx Subscriber through PosetSubscriber, because
        // getVersion takes a Subscriber and not a listener.
        Subscriber subscriber = new PosetSubscriber<VersionResponst>().getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber);
    }
}
