/*
 * Shows the user's orders in five status tabs. Each page is an OrderFragment that learns its tab
 * from the "position" argument. The adapter records every fragment it builds in fragmentMap by
 * position, and onPageSelected uses that map to reload a page when it is shown again. Fragments
 * call showDot and hideDot to mark tabs, and the back button may open the main screen before
 * finishing, depending on "type_finsh".
 */
package com.garvodex.yunshang.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.fragments.OrderFragment;
import com.garvodex.yunshang.fragments.OrderFragment_;
import com.garvodex.yunshang.view.widget.AdvancedPagerSlidingTabStrip;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * My purchase orders, one OrderFragment per status tab. The "type" extra picks the first tab
 * (0..4); a nonzero "type_finsh" makes back open the main screen.
 */
@EActivity(R.layout.activity_order)
public class OrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.mViewPager)
    ViewPager mPager;
    @ViewById(R.id.tabs)
    AdvancedPagerSlidingTabStrip tabs;

    /**
     * Filled only by getItem; a position with no entry yet is skipped in onPageSelected.
     */
    private HashMap<Integer, OrderFragment> fragmentMap = new HashMap<>();
    private int type = 0;
    private int type_finsh = 0;

    @AfterViews
    void initView() {
        type = getIntent().getIntExtra("type", 0);
        type_finsh = getIntent().getIntExtra("type_finsh", 0);
        mNavbar.setMiddleTitle("我的订单");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                // Any nonzero value, e.g. 1, starts MainActivity_ before finishing; 0 just
                // finishes.
                if (type_finsh != 0) {
                    startActivity(new Intent(OrderActivity.this, MainActivity_.class));
                }
                finish();
            }
        });
        mPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(mPager);
        tabs.setOnPageChangeListener(this);
        tabs.setTextColor(R.color.color_434343);
        // The tab strip and the pager both start on the requested tab; "type" 2 is the third
        // title.
        tabs.setSelectItem(type);
        mPager.setCurrentItem(type);
        // With five pages, a limit of 4 keeps every page loaded from any selected position, so
        // none is torn down while swiping.
        mPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A page shown again reloads, so an order moved by another tab shows in its new place.
        if (fragmentMap.get(position) != null) {
            // setData is called on the stored fragment, not on a new one, so that page's list
            // refreshes in place.
            fragmentMap.get(position).setData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class myPagerAdapter extends FragmentPagerAdapter {

        /**
         * The count and order of these titles fix the number of tabs and the position each
         * OrderFragment receives, from 0 for the first to 4 for the last.
         */
        String[] title = {"全部", "待支付", "待发货", "待收货", "已完成"};

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment, and the map entry for this position is replaced by
            // it.
            OrderFragment orderFragment = OrderFragment_.builder().build();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            orderFragment.setArguments(bundle);
            fragmentMap.put(position, orderFragment);
            return orderFragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        /**
         * Left empty, so FragmentPagerAdapter's own destroyItem, which detaches the page's
         * fragment, never runs, and the fragments held in fragmentMap stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * A red dot on a tab (unpaid, to ship, to receive) that holds orders; its fragment calls it.
     */
    public void showDot(int position) {
        tabs.showDot(position);
    }

    /**
     * Hides the red dot of a tab whose last order has left it.
     */
    public void hideDot(int position) {
        tabs.hideDot(position);
    }
}
