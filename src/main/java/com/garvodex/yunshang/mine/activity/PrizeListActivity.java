/*
 * Shows a five-tab pager of prize-list fragments, opening on the tab index passed in the "type"
 * extra. Each fragment is told its tab index through a "position" argument and is recorded in
 * fragmentMap when the pager creates it. Selecting a page calls that fragment's setData once at
 * least one fragment exists. EventBus registration in initVeiw is matched by an unregister in
 * onDestroy.
 */
package com.garvodex.yunshang.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.mine.fragment.PrizeListFragment;
import com.garvodex.yunshang.mine.fragment.PrizeListFragment_;
import com.garvodex.yunshang.view.widget.AdvancedPagerSlidingTabStrip;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrizeListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    NavBarBack mNavbar;
    AdvancedPagerSlidingTabStrip tabs;
    ViewPager mPager;
    myPagerAdapter mypage;

    /**
     * Maps each tab index to the fragment created for it; this is filled only in getItem.
     */
    private HashMap<Integer, PrizeListFragment> fragmentMap = new HashMap<>();
    private int type = 0;
    private int type_finsh = 0;
    /**
     * Set once the pager has created its first fragment, so page selections before that point do
     * not touch the map.
     */
    private boolean is_data = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_list);

        initVeiw();
    }

    public void initVeiw() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mNavbar = findViewById(R.id.mNavbar);
        mPager = findViewById(R.id.mViewPager);
        tabs = findViewById(R.id.tabs);

        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setMiddleTitle("奖品列表");

        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }
        });

        if (getIntent() != null) {
            // A missing extra defaults to the first tab, index 0.
            type = getIntent().getIntExtra("type", 0);
            type_finsh = getIntent().getIntExtra("type_finsh", 0);
        }

        mPager.setAdapter(mypage = new myPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(mPager);
        tabs.setOnPageChangeListener(this);
        tabs.setTextColor(R.color.color_434343);
        tabs.setSelectItem(type);
        mPager.setCurrentItem(type);
        // With five pages, an offscreen limit of 4 keeps every page within reach of the current
        // one, so the pager creates and retains all five fragments.
        mPager.setOffscreenPageLimit(4);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (is_data) {
            fragmentMap.get(position).setData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Forwards to the tab strip to hide the dot on the given tab.
     */
    public void hideDot(int position) {
        tabs.hideDot(position);
    }


    class myPagerAdapter extends FragmentPagerAdapter {
        /**
         * The tab count comes from this array, so adding a title adds a page; the offscreen limit
         * and the opening "type" index must stay within its length.
         */
        String[] title = {"全部", "领取中", "待领奖", "已领取", "已失效"};

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Each fragment receives its tab index as the "position" argument and is stored before
            // being returned, which is what lets onPageSelected find it later.
            PrizeListFragment mFragment = PrizeListFragment_.builder().build();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            mFragment.setArguments(bundle);
            fragmentMap.put(position, mFragment);
            is_data = true;
            return fragmentMap.get(position);
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        // Pages are never destroyed so that the fragments stay alive
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initVeiw so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
