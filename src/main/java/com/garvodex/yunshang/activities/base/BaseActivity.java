package com.garvodex.yunshang.activities.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.utils.DialogLoading;

/**
 * Base of the app's screens: the loading dialog, and a stack of fragments shown over the
 * screen's content, which back closes one at a time.
 */
public class BaseActivity extends AppCompatActivity {

    public FragmentActivity getActivity() {
        return this;
    }

    public View getView() {
        return getWindow().getDecorView();
    }

    public void showProgress() {
        DialogLoading.showDialog(this);
    }

    public void closeProgress() {
        DialogLoading.cancelDialog();
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The fragment on top of the stack, or null when the screen itself is on top.
     */
    public BaseFragment getTopFragment() {
        BaseFragment top = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.getId() == android.R.id.content
                    && fragment.isAdded() && !fragment.isRemoving()) {
                top = (BaseFragment) fragment;
            }
        }
        return top;
    }

    @Override
    public void onBackPressed() {
        BaseFragment top = getTopFragment();
        if (top == null) {
            super.onBackPressed();
        } else if (!top.onBackPressed()) {
            top.finishFragment();
        }
    }
}
