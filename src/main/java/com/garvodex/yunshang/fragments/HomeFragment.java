/*
 * Builds the home tab from two server lists: the entries for position "1" fill a four-column grid,
 * and the red-drill list becomes a row of round TextView bubbles added one by one to a
 * LinearLayout. onViewCreated binds the views, sets isCreate and calls initView, which installs
 * the adapter over the shared mMenuList and then calls getData. getData starts the menu request
 * and then getRedZuan, and both do nothing while isCreate is false. A bubble tap first passes
 * FastUtils.isFastClick, then either hands the prize record to MainActivity or collects through
 * lingqu, whose static FastUtils.isCanred flag lets only one collect request run at a time.
 */
package com.garvodex.yunshang.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.MainActivity;
import com.garvodex.yunshang.activities.ShopActivity_;
import com.garvodex.yunshang.activities.WebActivity_;
import com.garvodex.yunshang.adapters.MenuListAdapter;
import com.garvodex.yunshang.datalist.fragment.DataListFragment;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.HomeAdResponse;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.floatview.utils.FastUtils;
import com.garvodex.yunshang.view.floatview.utils.RedZuanItemRespond;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the red-drill bubbles and the menu grid of the home entries (position "1").
 * A red-drill bubble (type 1) is collected with a tap, a prize bubble (type 2) opens the prize
 * popup of MainActivity.
 */
public class HomeFragment extends BaseFragment {

    private NavBarBack mMNavbar;
    private LinearLayout mRedZuanLl;
    private RecyclerView mMenuRecycle;
    private MenuListAdapter mMenuListAdapter;
    /**
     * The one list the adapter was given; each successful load clears and refills it in place and
     * passes it to setData again, so the grid and this field stay the same list.
     */
    private List<HomeAdResponse> mMenuList = new ArrayList<>();
    /**
     * True between onViewCreated and onDestroyView; the reloads MainActivity asks for need the
     * views.
     */
    private boolean isCreate = false;

    /**
     * An empty argument Bundle is set, so getArguments() is not null for this fragment.
     */
    public static HomeFragment getInstance() {
        HomeFragment tempFragment = new HomeFragment();
        tempFragment.setArguments(new Bundle());
        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mRedZuanLl = view.findViewById(R.id.red_zuan_ll);
        mMenuRecycle = view.findViewById(R.id.menu_recycle);
        // Set before initView, because initView ends in getData, which would return without
        // requesting anything while isCreate is still false.
        isCreate = true;
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any later getData or getRedZuan call is a no-op until the view is created again.
        isCreate = false;
    }

    private void initView() {
        mMNavbar.setBarTitle("首页");
        mMNavbar.setLeftMenuEnabled(false);
        // Four columns, so eight entries fill two rows.
        mMenuRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The adapter is kept in mMenuListAdapter so the success callback in getData can hand it
        // the refilled list.
        mMenuRecycle.setAdapter(mMenuListAdapter = new MenuListAdapter(getActivity(), mMenuList, new AdapterListener<HomeAdResponse>() {
            @Override
            public void setItemClickListener(HomeAdResponse homeAdResponse, int position) {
                openMenu(homeAdResponse);
            }
        }));
        getData();
    }

    /**
     * Reloads the menu and the bubbles.
     */
    public void getData() {
        if (!isCreate) {
            return;
        }
        // Position "1" selects the home entries; the listener is wrapped by
        // PosetSubscriber.getSubscriber before homeGets gets it. A failure leaves the grid as it
        // was.
        UserManager.homeGets("1", new PosetSubscriber<List<HomeAdResponse>>().getSubscriber(new ResponseResultListener<List<HomeAdResponse>>() {
            @Override
            public void success(List<HomeAdResponse> returnMsg) {
                mMenuList.clear();
                mMenuList.addAll(returnMsg);
                mMenuListAdapter.setData(mMenuList);
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        }));
        // The bubbles are requested as soon as the menu request starts, not after it answers, so
        // the two responses can arrive in either order.
        getRedZuan();
    }

    /**
     * Reloads the bubbles; ended ones are not shown.
     */
    public void getRedZuan() {
        if (!isCreate) {
            return;
        }
        UserManager.getRedZuanList(new ResponseResultListener<List<RedZuanItemRespond>>() {
            @Override
            public void success(List<RedZuanItemRespond> returnMsg) {
                // Taps in the first 1.5 s after a reload are dropped by FastUtils.
                FastUtils.shuaxinTime = System.currentTimeMillis();
                // Every old bubble is removed first, so a reload never duplicates bubbles; an
                // empty list leaves the row empty.
                mRedZuanLl.removeAllViews();
                for (RedZuanItemRespond item : returnMsg) {
                    if (!item.isIs_end_and_disapled()) {
                        addBubble(item);
                    }
                }
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    /**
     * Makes one square bubble labelled "奖品" for type 2 and otherwise the drill amount plus "金币",
     * so red_drill 5 gives "5金币". The item and view are final so the tap listener acts on this
     * exact bubble.
     */
    private void addBubble(final RedZuanItemRespond item) {
        final TextView bubble = new TextView(getActivity());
        bubble.setText(item.getType() == 2 ? "奖品" : item.getRed_drill() + "金币");
        bubble.setGravity(Gravity.CENTER);
        bubble.setTextColor(getResources().getColor(R.color.white));
        bubble.setBackgroundResource(R.drawable.shape_red_rval1);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false answer from FastUtils.isFastClick for this item's id drops the tap
                // before either branch runs.
                if (!FastUtils.isFastClick(item.getId())) {
                    return;
                }
                if (item.getType() == 2) {
                    ((MainActivity) getActivity()).showActivityPop(item.getPrize_record_id());
                } else {
                    lingqu(item, bubble);
                }
            }
        });
        // The side is 56 dp in pixels and each side margin a quarter of it; if dip2px gives 168 px
        // on a density-3 screen, each margin is 42 px and neighbouring bubbles sit 84 px apart.
        int side = Utils.dip2px(getActivity(), 56);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
        params.setMargins(side / 4, 0, side / 4, 0);
        mRedZuanLl.addView(bubble, params);
    }

    /**
     * Collects one red drill; one request at a time (FastUtils.isCanred).
     */
    private void lingqu(final RedZuanItemRespond item, final View bubble) {
        // Also returns for an item already collected, since setLingqu(true) is only called after a
        // successful collect.
        if (!FastUtils.isCanred || item.getLingqu()) {
            return;
        }
        // Cleared before the request and set back to true in both callbacks, so a failed collect
        // does not block later ones.
        FastUtils.isCanred = false;
        UserManager.lingquRedZuan(item.getId(), new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
                FastUtils.isCanred = true;
                // The item stays marked as collected until the next reload rebuilds the bubbles,
                // which guards against a second collect of the same bubble.
                item.setLingqu(true);
                bubble.setVisibility(View.GONE);
                ToastUtil.showToast("领取成功，金币+" + item.getRed_drill());
            }

            @Override
            public void fialed(String resCode, String message) {
                FastUtils.isCanred = true;
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Opens an entry's screen: by its code, else a web page for an http url, else the mall whose
     * type is the url and whose merchant_no is the code (as TaskFragment opens "co_shop").
     */
    private void openMenu(HomeAdResponse item) {
        // A null url becomes empty, so the startsWith and isEmpty checks below cannot throw.
        String url = item.getUrl() == null ? "" : item.getUrl();
        // The three known codes are checked before the url; code "pintuan" with an http url opens
        // WebFragment with 1, not WebActivity.
        if ("paihang".equals(item.getCode())) {
            showFragment(getActivity(), DataListFragment.getInstance());
        } else if ("merchant".equals(item.getCode())) {
            showFragment(getActivity(), MineSHFragment_.builder().build());
        } else if ("pintuan".equals(item.getCode())) {
            showFragment(getActivity(), WebFragment.getInstance(item.getName(), url, 1));
        } else if (url.startsWith("http")) {
            Intent intent = new Intent(getActivity(), WebActivity_.class);
            intent.putExtra("titleBar", item.getName());
            intent.putExtra("webUrl", url);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), ShopActivity_.class);
            intent.putExtra("mall_type", url);
            intent.putExtra("merchant_no", item.getCode());
            startActivity(intent);
        }
    }
}
