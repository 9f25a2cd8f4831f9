/*
 * Hosts a four-tab pager of goods lists (all, on shelf, off shelf, violating goods) under a nav
 * bar whose right button opens the add-product screen. Intent extras choose the starting tab and
 * whether back finishes this screen or opens the main screen. The adapter records each page's
 * GoodsFragment in fragmentMap. Page changes forwarded by the tab strip then ask the selected
 * fragment to reload through setData. getOrderCount marks tabs with dots from order counts, and
 * hideDot clears a dot.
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
import com.garvodex.yunshang.fragments.GoodsFragment;
import com.garvodex.yunshang.fragments.GoodsFragment_;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.responses.OrderCountResponse;
import com.garvodex.yunshang.view.widget.AdvancedPagerSlidingTabStrip;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order)
public class GoodsManageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewById(R.id.tabs)
    AdvancedPagerSlidingTabStrip tabs;
    @ViewById(R.id.mViewPager)
    ViewPager mPager;
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;


    /**
     * Holds the fragment the pager shows for each tab position, built or restored, so page changes
     * can reach it.
     */
    private HashMap<Integer, GoodsFragment> fragmentMap = new HashMap<>();
    /**
     * Starting tab index from the "type" extra; 0, the first tab, when the extra is absent.
     */
    private int type = 0;
    /**
     * From the "type_finsh" extra; any nonzero value makes the back button open MainActivity
     * instead of finishing.
     */
    private int type_finsh = 0;
    /**
     * Becomes true once the adapter has built its first fragment; until then onPageSelected leaves
     * fragmentMap alone.
     */
    private boolean is_data = false;

    @AfterViews
    void initView() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            type_finsh = getIntent().getIntExtra("type_finsh", 0);
        }
        mNavbar.setMiddleTitle("商品管理");
        mNavbar.setRightTxt("新增");

        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {

            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                if (type_finsh == 0) {
                    finish();
                } else {
                    startActivity(new Intent(GoodsManageActivity.this, MainActivity_.class));
                }
            }

            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);
                startActivity(new Intent(GoodsManageActivity.this, AddProductActivity_.class));
            }
        });

        mPager.setAdapter(mypage = new myPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(mPager);
        // The strip forwards page changes to this activity, whose onPageSelected reloads the newly
        // shown tab.
        tabs.setOnPageChangeListener(this);
        tabs.setTextColor(R.color.color_434343);

        // Both the strip and the pager move to the "type" tab, so type 2 opens the third tab,
        // "已下架".
        tabs.setSelectItem(type);
        mPager.setCurrentItem(type);
    }

    /**
     * Shows a dot on tabs 1, 2 and 3 when orders are waiting for payment, delivery and
     * confirmation respectively. A count of zero or a failed request leaves the dots as they are.
     */
    private void getOrderCount() {
        UserManager.getOrdercount(new ResponseResultListener<OrderCountResponse>() {
            @Override
            public void success(OrderCountResponse returnMsg) {

                if (returnMsg.getWait_pay() > 0) {
                    tabs.showDot(1);
                }
                if (returnMsg.getWait_delivery() > 0) {
                    tabs.showDot(2);
                }
                if (returnMsg.getWait_confirm() > 0) {
                    tabs.showDot(3);
                }
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }


    myPagerAdapter mypage;




    class myPagerAdapter extends FragmentPagerAdapter {
        String[] title = {"全部", "已上架", "已下架", "违规商品"
        };

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each built fragment receives its tab index as the "position" argument, telling it
            // which list it shows.
            GoodsFragment fragment = GoodsFragment_.builder().build();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            fragmentMap.put(position, fragment);
            is_data = true;
            return fragmentMap.get(position);
        }

        // A fragment restored after the activity is recreated is not built by getItem, so the map
        // takes every fragment the pager shows.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GoodsFragment fragment = (GoodsFragment) super.instantiateItem(container, position);
            fragmentMap.put(position, fragment);
            return fragment;
        }


        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        // Pages are never destroyed, so the fragments stay alive
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Calls setData on the fragment stored for the new position, so switching tabs refreshes
        // that list.
        if (is_data) {
            fragmentMap.get(position).setData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Clears the dot on the tab at this index, using the same indexes as showDot in getOrderCount.
     */
    public void hideDot(int position) {
        tabs.hideDot(position);
    }
}
