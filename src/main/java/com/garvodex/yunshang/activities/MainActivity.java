package com.garvodex.yunshang.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab host: one page per tab of the bottom bar.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewById(R.id.vp_main)
    ViewPager vp_main;
    @ViewById(R.id.rg_tab)
    RadioGroup rg_tab;

    private final List<Fragment> fragments = new ArrayList<>();

    @AfterViews
    void initView() {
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
    }
}
