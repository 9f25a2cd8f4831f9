/*
 * Shows one prize's detail screen: a header with an image carousel, name, struck-through price, a
 * status-dependent countdown and action button, above a paged, pull-to-refresh list of invited
 * people. onCreate binds the header views and then calls initVeiw, which wires the list and fires
 * two independent requests, getData for the people list and getPrizeDetail for the header. The
 * detail response is kept in mPrizeDetailRespond, and the action button's click handler reads its
 * status later. A countdown is started only for statuses 1 and 2 and is stopped in onDestroy,
 * which also unregisters from EventBus.
 */
package com.garvodex.yunshang.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.adapters.TestNormal1Adapter;
import com.garvodex.yunshang.intefaces.AdapterClickListener;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.mine.adapter.PrizeInfoAdapter;
import com.garvodex.yunshang.mine.fragment.SureGoodFragment;
import com.garvodex.yunshang.mine.networks.respond.PrizeDetailRespond;
import com.garvodex.yunshang.mine.networks.respond.PrizePeopleOneRespond;
import com.garvodex.yunshang.mine.networks.respond.PrizePeopleRespond;
import com.garvodex.yunshang.networks.responses.HomeAdResponse;
import com.garvodex.yunshang.tasktab.fragment.InvitationCodeFragment;
import com.garvodex.yunshang.utils.CountDownUtils;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrizeInfoActivity extends BaseActivity {

    /**
     * 1-based page number sent with each invite-list request; refresh resets it to 1 and load-more
     * increments it.
     */
    private int CURTURNPAGE = 1;
    private String id;

    /**
     * Accumulates rows across pages; the whole list is handed to the adapter after each page
     * arrives, so it must be cleared before reloading from page 1.
     */
    private List<PrizePeopleOneRespond> mRespondList = new ArrayList<>();
    private NavBarBack mMNavbar;
    private View headView;
    private PullRecyclerView mPullRecyclerView;
    private RollPagerView mMRollPagerView;
    private TestNormal1Adapter bannerAdapter;
    private PrizeInfoAdapter mPrizeInfoAdapter;
    private boolean isCreate = false;
    private TextView mName;
    private TextView mPrice;
    private LinearLayout mDaojishi;
    private TextView mCountDay;
    private TextView mCountHour;
    private TextView mCountMin;
    private TextView mCountSecond;
    private TextView mTishi;
    private TextView mLingqu;
    private LinearLayout mPeopleLl;
    private TextView mYaoqing;
    private TextView mXuyao;
    private TextView daojishi_text;
    private Button mSure;
    /**
     * Stays null until the detail request succeeds; the button handler checks for null before
     * reading the status.
     */
    private PrizeDetailRespond mPrizeDetailRespond;

    private CountDownUtils mCountDownUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_info);
        // The "priceid" extra key must match the one written by start(); a missing extra leaves id
        // null for both requests.
        id = getIntent().getStringExtra("priceid");
        mMNavbar = findViewById(R.id.mNavbar);
        mPullRecyclerView = findViewById(R.id.pull_recycler);

        // The header is inflated without a parent and attached to the pull list later in initVeiw;
        // all header views must be bound here because initVeiw and the detail callback use them.
        headView = getLayoutInflater().inflate(R.layout.prize_info_header_layout, null);
        mMRollPagerView = headView.findViewById(R.id.mRollPagerView);
        mName = headView.findViewById(R.id.name);
        mPrice = headView.findViewById(R.id.price);
        mDaojishi = headView.findViewById(R.id.daojishi);
        mCountDay = headView.findViewById(R.id.count_day);
        mCountHour = headView.findViewById(R.id.count_hour);
        mCountMin = headView.findViewById(R.id.count_min);
        mCountSecond = headView.findViewById(R.id.count_second);
        mTishi = headView.findViewById(R.id.tishi);
        mLingqu = headView.findViewById(R.id.lingqu);
        mPeopleLl = headView.findViewById(R.id.people_ll);
        mYaoqing = headView.findViewById(R.id.yaoqing);
        mXuyao = headView.findViewById(R.id.xuyao);
        daojishi_text = headView.findViewById(R.id.daojishi_text);
        // The action button comes from the activity layout, not from the header.
        mSure = findViewById(R.id.sure);

        initVeiw();
    }

    /**
     * Launches this screen for the given prize id, which is passed under the same extra key that
     * onCreate reads.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, PrizeInfoActivity.class);
        intent.putExtra("priceid", id);
        activity.startActivity(intent);
    }

    /**
     * Must run after the header views are bound, because it styles mPrice and attaches headView to
     * the list.
     */
    public void initVeiw() {
        // The guard prevents a second registration; onDestroy performs the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mMNavbar = findViewById(R.id.mNavbar);
        mMNavbar.setRightTxtIsVisible(false);
        mMNavbar.setMiddleTitle("奖品详情");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }
        });

        // Strike through the original price
        mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mPullRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares mRespondList, and item clicks are ignored.
        mPullRecyclerView.setAdapter(mPrizeInfoAdapter = new PrizeInfoAdapter(getActivity(), mRespondList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object object, int postion) {
            }
        }));
        mPullRecyclerView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                // Refresh restarts from page 1 and empties the list so that rows already loaded
                // are not appended twice.
                CURTURNPAGE = 1;
                mRespondList.clear();
                getData();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // The page is advanced before the request, so page 3 is requested after pages 1
                // and 2 have loaded.
                CURTURNPAGE++;
                getData();
            }
        });
        mPullRecyclerView.enableLoadMore(true);
        mPullRecyclerView.setHeaderView(headView);
        // Both requests are sent without waiting for each other, so the list and the header can
        // fill in either order.
        getData();

        getPrizeDetail();

    }

    private void getData() {

        // Requests the invite list for the current prize id and page and appends the rows it
        // receives.
        UserManager.getInviteList(id, CURTURNPAGE, new ResponseResultListener<PrizePeopleRespond>() {
            @Override
            public void success(PrizePeopleRespond returnMsg) {
                // A non-empty page finishes loading with true and an empty page with false. For
                // example, a third request that returns 0 rows reports false.
                if (returnMsg.getRows().size() > 0) {
                    mPullRecyclerView.finishLoad(true);
                } else {
                    mPullRecyclerView.finishLoad(false);
                }
                // Rows are appended, not replaced, so repeated calls for the same page add
                // duplicate entries.
                mRespondList.addAll(returnMsg.getRows());
                mPrizeInfoAdapter.setData(mRespondList);
            }

            @Override
            public void fialed(String resCode, String message) {
                // On failure the loading indicator is stopped with false, and the page counter is
                // left as it was.
                mPullRecyclerView.finishLoad(false);
            }
        });

    }

    private void getPrizeDetail() {
        // Fills the header from the prize detail. On failure nothing happens, so the header stays
        // empty and the button gets no click handler, because that handler is set inside
        // initRollview.
        UserManager.getAwardDetail(id, new ResponseResultListener<PrizeDetailRespond>() {
            @Override
            public void success(PrizeDetailRespond returnMsg) {

                mPrizeDetailRespond = returnMsg;
                initRollview(returnMsg.getImg_urls());

                mName.setText(returnMsg.getPrize_name());
                mPrice.setText(returnMsg.getSale_price());
                // The invite count is wrapped in a colored font tag, and Html.fromHtml turns that
                // tag into styled text.
                String temp = "在任务时间内邀请<font color='#0786E7'>" + returnMsg.getInvite_num() + "</font>名好友注册时代云商APP即可免费领取";
                mTishi.setText(Html.fromHtml(temp));

                // Each status sets the button, the progress row, the message, the countdown label
                // and the digit colors. Only statuses 1 and 2 show the button and start a
                // countdown.
                switch (returnMsg.getStatus()) {
                    // Status 0 uses gray digits and an empty message, and does not start a
                    // countdown.
                    case 0:
                        mSure.setVisibility(View.GONE);
                        mPeopleLl.setVisibility(View.GONE);
                        mLingqu.setVisibility(View.VISIBLE);
                        mLingqu.setText("");
                        mCountDay.setTextColor(getResources().getColor(R.color.color_737373));
                        mCountHour.setTextColor(getResources().getColor(R.color.color_737373));
                        mCountMin.setTextColor(getResources().getColor(R.color.color_737373));
                        mCountSecond.setTextColor(getResources().getColor(R.color.color_737373));
                        daojishi_text.setText("领取倒计时：");
                        break;
                    // Status 1 shows the invite button and the invited/needed counts, and counts
                    // down to the activity completion limit.
                    case 1:
                        mSure.setVisibility(View.VISIBLE);
                        mSure.setText("立即邀请");
                        mPeopleLl.setVisibility(View.VISIBLE);
                        mYaoqing.setText(returnMsg.getInvited_num() + "");
                        mXuyao.setText(returnMsg.getLimit_invite_num() + "");
                        mLingqu.setVisibility(View.GONE);
                        daojishi_text.setText("任务倒计时：");
                        mCountDay.setTextColor(getResources().getColor(R.color.colorPrimary));
                        mCountHour.setTextColor(getResources().getColor(R.color.colorPrimary));
                        mCountMin.setTextColor(getResources().getColor(R.color.colorPrimary));
                        mCountSecond.setTextColor(getResources().getColor(R.color.colorPrimary));

                        // The timer is keyed by the prize id as a string and writes into the four
                        // digit views; onDestroy stops it.
                        mCountDownUtils = new CountDownUtils(returnMsg.getActivity_limit_complete_time(), mCountDay, mCountHour, mCountMin, mCountSecond, returnMsg.getId() + "");
                        mCountDownUtils.startCount();
                        break;
                    // Status 2 shows the claim button and counts down to the failure time instead
                    // of the completion limit.
                    case 2:
                        mSure.setText("立即领取");
                        mSure.setVisibility(View.VISIBLE);
                        mLingqu.setText("已达到任务要求可领取奖品！");
                        mLingqu.setTextColor(getResources().getColor(R.color.colorPrimary));
                        mPeopleLl.setVisibility(View.GONE);
                        mLingqu.setVisibility(View.VISIBLE);
                        mCountDay.setTextColor(getResources().getColor(R.color.colorPrimary));
                        mCountHour.setTextColor(getResources().getColor(R.color.colorPrimary));
                        mCountMin.setTextColor(getResources().getColor(R.color.colorPrimary));
                        mCountSecond.setTextColor(getResources().getColor(R.color.colorPrimary));
                        daojishi_text.setText("领取倒计时：");

                        mCountDownUtils = new CountDownUtils(returnMsg.getActivity_failure_time(), mCountDay, mCountHour, mCountMin, mCountSecond, returnMsg.getId() + "");
                        mCountDownUtils.startCount();

                        break;
                    // Statuses 3 and 4 differ only in their message; both hide the button and
                    // leave the digits gray without a timer.
                    case 3:
                        mSure.setVisibility(View.GONE);
                        mLingqu.setText("奖品已成功领取！");
                        mLingqu.setTextColor(getResources().getColor(R.color.color_737373));
                        mPeopleLl.setVisibility(View.GONE);
                        mLingqu.setVisibility(View.VISIBLE);
                        mCountDay.setTextColor(getResources().getColor(R.color.color_737373));
                        mCountHour.setTextColor(getResources().getColor(R.color.color_737373));
                        mCountMin.setTextColor(getResources().getColor(R.color.color_737373));
                        mCountSecond.setTextColor(getResources().getColor(R.color.color_737373));
                        daojishi_text.setText("领取倒计时：");

                        break;
                    case 4:
                        mSure.setVisibility(View.GONE);
                        mLingqu.setText("奖品任务时间已超时失效！");
                        mLingqu.setTextColor(getResources().getColor(R.color.color_737373));
                        mPeopleLl.setVisibility(View.GONE);
                        mLingqu.setVisibility(View.VISIBLE);
                        mCountDay.setTextColor(getResources().getColor(R.color.color_737373));
                        mCountHour.setTextColor(getResources().getColor(R.color.color_737373));
                        mCountMin.setTextColor(getResources().getColor(R.color.color_737373));
                        mCountSecond.setTextColor(getResources().getColor(R.color.color_737373));
                        daojishi_text.setText("领取倒计时：");
                        break;
                    // Any other status value falls back to the same look as status 0.
                    default:
                        mSure.setVisibility(View.GONE);
                        mLingqu.setText("");
                        mPeopleLl.setVisibility(View.GONE);
                        mLingqu.setVisibility(View.VISIBLE);
                        mCountDay.setTextColor(getResources().getColor(R.color.color_737373));
                        mCountHour.setTextColor(getResources().getColor(R.color.color_737373));
                        mCountMin.setTextColor(getResources().getColor(R.color.color_737373));
                        mCountSecond.setTextColor(getResources().getColor(R.color.color_737373));
                        daojishi_text.setText("领取倒计时：");
                        break;
                }
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    /**
     * Called only from a successful detail response, so the button handler below exists only after
     * the detail has loaded.
     */
    private void initRollview(List<String> imgs) {
        // The handler reads the stored response, not the one passed in. Status 1 opens the
        // invitation-code fragment, status 2 opens the confirm fragment with the "2" argument, and
        // other statuses do nothing.
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPrizeDetailRespond != null) {
                    if (mPrizeDetailRespond.getStatus() == 1) {
                        showFragment(InvitationCodeFragment.getInstance());
                    } else if (mPrizeDetailRespond.getStatus() == 2) {
                        showFragment(SureGoodFragment.getInstance(mPrizeDetailRespond, "2"));
                    }
                }
            }
        });

        // The carousel advances every 4000 ms, with a 500 ms transition between images.
        mMRollPagerView.setPlayDelay(4000);
        mMRollPagerView.setAnimationDurtion(500);
        bannerAdapter = new TestNormal1Adapter(getActivity(), adapterClickListenerbundle);
        // Each image URL is wrapped in a banner item whose id and title are its index. For
        // example, two URLs give items 0 and 1.
        for (int i = 0; i < imgs.size(); i++) {
            HomeAdResponse banner = new HomeAdResponse(i, "" + i, "", imgs.get(i), 1000, "ddd");
            bannerList.add(banner);
        }
        bannerAdapter.setPicture(bannerList);
        mMRollPagerView.setAdapter(bannerAdapter);
        mMRollPagerView.setHintView(new ColorPointHintView(getActivity(), getResources().getColor(R.color.colorPrimary), Color.WHITE));

    }


    /**
     * Banner items appended by initRollview; the list is not cleared, so it relies on that method
     * running once per detail load.
     */
    List<HomeAdResponse> bannerList = new ArrayList<>();
    /**
     * Banner clicks are received but have no effect.
     */
    AdapterClickListener adapterClickListenerbundle = new AdapterClickListener<HomeAdResponse>() {
        @Override
        public void setOnViewClickListener(HomeAdResponse object) {

        }

        @Override
        public void setOnItemClickListener(int positon, HomeAdResponse object) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if status 1 or 2 started it, so a null check is required here.
        if (mCountDownUtils != null) {
            mCountDownUtils.stopCount();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
        // A matching tag reloads the current page and appends the rows, without resetting the page
        // or clearing the list; any other tag is ignored.
        if (event.tag.equals("guoqila")) {
            getData();
        }
    }
}
