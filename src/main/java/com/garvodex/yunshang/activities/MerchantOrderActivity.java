/*
 * Shows the merchant's orders as five tabbed pages, each a MerchantOrderFragment that gets its
 * page index as an argument. The intent extras "type" and "type_finsh" pick the starting tab and
 * what the back button does. The adapter records each fragment it builds in fragmentMap. Once any
 * fragment exists, selecting a page calls setData on that page's fragment. destroyItem does
 * nothing and the offscreen limit covers the other four pages, so created fragments stay attached
 * and their map entries keep pointing at live pages.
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
import com.garvodex.yunshang.fragments.MerchantOrderFragment;
import com.garvodex.yunshang.fragments.MerchantOrderFragment_;
import com.garvodex.yunshang.view.widget.AdvancedPagerSlidingTabStrip;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_merchant_order)
public class MerchantOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.mViewPager)
    ViewPager mPager;
    @ViewById(R.id.tabs)
    AdvancedPagerSlidingTabStrip tabs;

    /**
     * Adapter instance, assigned in initView when it is set on the pager.
     */
    myPagerAdapter mypage;
    /**
     * Page index to fragment, filled by getItem as the adapter creates pages and read by
     * onPageSelected. A later getItem for the same index replaces the entry.
     */
    private HashMap<Integer, MerchantOrderFragment> fragmentMap = new HashMap<>();
    /**
     * Starting page from the "type" extra; valid values are 0 to 4 because the adapter has five
     * titles, e.g. 2 opens the third tab.
     */
    private int type = 0;
    // 0: back closes this screen, otherwise back opens the main screen
    private int type_finsh = 0;
    /**
     * False until getItem first runs, so page events fired before any fragment is built skip the
     * map lookup.
     */
    private boolean is_data;

    @AfterViews
    void initView() {
        // Both extras default to 0, which means the first tab and finishing on back.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            type_finsh = getIntent().getIntExtra("type_finsh", 0);
        }
        mNavbar.setMiddleTitle("订单管理");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                // In the other case MainActivity_ is started and this activity is not finished.
                if (type_finsh == 0) {
                    finish();
                } else {
                    startActivity(new Intent(MerchantOrderActivity.this, MainActivity_.class));
                }
            }
        });
        // The adapter is set before tabs.setViewPager so the strip can read the page count and
        // titles from the pager.
        mPager.setAdapter(mypage = new myPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(mPager);
        tabs.setOnPageChangeListener(this);
        tabs.setTextColor(R.color.color_434343);
        // The strip and the pager are both set to type so the highlighted tab matches the page
        // shown.
        tabs.setSelectItem(type);
        mPager.setCurrentItem(type);
        // Four offscreen pages plus the current one covers all five pages, so each page stays
        // created once built.
        mPager.setOffscreenPageLimit(4);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (is_data) {
            // Asks the fragment of the newly selected page to load its data.
            fragmentMap.get(position).setData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    class myPagerAdapter extends FragmentPagerAdapter {

        String[] title = {"全部", "待支付", "待发货", "待收货", "已完成"};

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment from the generated builder; the "position" argument
            // tells it which tab index it serves.
            MerchantOrderFragment orderFragment = MerchantOrderFragment_.builder().build();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            orderFragment.setArguments(bundle);
            fragmentMap.put(position, orderFragment);
            // Marks that at least one fragment now exists in fragmentMap.
            is_data = true;
            return fragmentMap.get(position);
        }

        @Override
        public int getCount() {
            // Page count comes from the title array, so adding a title adds a page.
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }


        // pages are kept alive, never destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Removes the dot marker from the tab at the given index on the tab strip.
     */
    public void hideDot(int position) {
        tabs.hideDot(position);
    }
}
