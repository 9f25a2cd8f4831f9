package com.garvodex.yunshang.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.RadioGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.datalist.fragment.NewsFlashFragment;
import com.garvodex.yunshang.fragments.HomeFragment;
import com.garvodex.yunshang.fragments.MineFragment;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.mine.fragment.SureGoodFragment;
import com.garvodex.yunshang.mine.networks.respond.PrizeDetailRespond;
import com.garvodex.yunshang.spendtab.fragment.SpendFragment;
import com.garvodex.yunshang.tasktab.fragment.InvitationCodeFragment;
import com.garvodex.yunshang.tasktab.fragment.TaskFragment;
import com.garvodex.yunshang.view.widget.popwindow.HomeActivityPopWindow;
import com.garvodex.yunshang.wallet.fragment.MyWalletFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab host: one page per tab of the bottom bar (home, news flash, task, spend, wallet,
 * mine). The extra "type" picks the tab to show (3 from a tapped push). It hosts the home prize
 * popup and answers the events that reload the home tab or go back to it.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements HomeActivityPopWindow.OnPopSureClickListener {

    @ViewById(R.id.vp_main)
    ViewPager vp_main;
    @ViewById(R.id.rg_tab)
    RadioGroup rg_tab;

    @Extra("type")
    int type;

    private final List<Fragment> fragments = new ArrayList<>();
    private HomeFragment homeFragment;
    private HomeActivityPopWindow homeActivityPopWindow;

    @AfterViews
    void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fragments.add(homeFragment = HomeFragment.getInstance());
        fragments.add(NewsFlashFragment.getInstance());
        fragments.add(TaskFragment.getInstance());
        fragments.add(SpendFragment.getInstance());
        fragments.add(MyWalletFragment.getInstance());
        fragments.add(MineFragment.getInstance());
        vp_main.setOffscreenPageLimit(5);
        vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                rg_tab.check(rg_tab.getChildAt(position).getId());
            }
        });
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                vp_main.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
            }
        });
        vp_main.setCurrentItem(type, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the prize popup of the award id; its right button comes back to popSurePhone.
     */
    public void showActivityPop(String id) {
        homeActivityPopWindow = new HomeActivityPopWindow(this, id);
        homeActivityPopWindow.setPopwindowClickLister(this);
        homeActivityPopWindow.showAtLocation(vp_main, Gravity.CENTER, 0, 0);
    }

    /**
     * Status 1 (inviting) opens the invitation code, status 2 (to claim) the claim screen, which
     * posts "refresh_home_zuan_list" when done.
     */
    @Override
    public void popSurePhone(String id, int status, PrizeDetailRespond self) {
        homeActivityPopWindow.dismiss();
        if (status == 1) {
            showFragment(InvitationCodeFragment.getInstance());
        } else if (status == 2) {
            showFragment(SureGoodFragment.getInstance(self, "1"));
        }
    }

    /**
     * "shouye" (from the H5 page) closes the screens shown over the tabs and shows the home tab;
     * "refresh_home_zuan_list" reloads the home bubbles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("shouye".equals(event)) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == android.R.id.content) {
                    ((BaseFragment) fragment).finishFragment();
                }
            }
            vp_main.setCurrentItem(0, false);
        } else if ("refresh_home_zuan_list".equals(event)) {
            homeFragment.getRedZuan();
        }
    }

    /**
     * "getHomefresh" reloads the home tab, "JPUSHLISTENER" (any push) its bubbles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
        if ("getHomefresh".equals(event.tag)) {
            homeFragment.getData();
        } else if ("JPUSHLISTENER".equals(event.tag)) {
            homeFragment.getRedZuan();
        }
    }
}
