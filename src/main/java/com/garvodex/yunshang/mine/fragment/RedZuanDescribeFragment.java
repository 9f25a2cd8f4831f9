/*
 * Shows a screen that holds only a title bar. getInstance builds the fragment with an empty
 * argument bundle, onCreateView inflates the shared title layout, and onViewCreated finds the nav
 * bar, sets its title and makes its left menu close the fragment through finishFragment.
 */
package com.garvodex.yunshang.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.view.widget.NavBarBack;

public class RedZuanDescribeFragment extends BaseFragment {
    private NavBarBack mMNavbar;

    public static RedZuanDescribeFragment getInstance() {
        RedZuanDescribeFragment tempFragment = new RedZuanDescribeFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_base_title, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The nav bar has to be looked up here, after inflation, because initView uses it straight
        // away.
        mMNavbar = view.findViewById(R.id.mNavbar);

        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("金币简介");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });

        getData();
    }

    private void getData() {

    }

}
