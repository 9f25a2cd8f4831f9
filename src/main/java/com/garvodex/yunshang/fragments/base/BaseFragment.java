package com.garvodex.yunshang.fragments.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.utils.DialogLoading;

/**
 * Base of the app's fragments. A fragment opened with showFragment covers the screen below it
 * until finishFragment closes it.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getId() == android.R.id.content) {
            if (view.getBackground() == null) {
                view.setBackgroundColor(Color.WHITE);
            }
            view.setClickable(true);
        }
    }

    public void showFragment(Context context, Fragment fragment) {
        ((BaseActivity) context).showFragment(fragment);
    }

    public void finishFragment() {
        if (isAdded() && !isRemoving()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Back pressed while this fragment is on top; true when it handled back itself, otherwise
     * the fragment is closed.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void showProgress() {
        DialogLoading.showDialog(getActivity());
    }

    public void closeProgress() {
        DialogLoading.cancelDialog();
    }
}
