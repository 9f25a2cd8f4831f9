/*
 * Shows the outcome of an exchange and then moves on to the exchange history. getInstance stores a
 * success flag in the arguments, onAttach reads it back, and initView shows either the success
 * panel or the failure panel from it. When the view is created, a timer is started. After its
 * delay, the timer task opens GoodListExchangeHistoryFragment with true on the UI thread.
 * onDestroy cancels the timer so that a pending switch cannot fire later.
 */
package com.garvodex.yunshang.spendtab.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.Timer;
import java.util.TimerTask;

public class ExchangeStatusFragment extends BaseFragment {
    private  NavBarBack mMNavbar;
    private LinearLayout mRlSuccess;
    private LinearLayout mRlFail;
    private boolean isSuccess=false;
    /**
     * Created with the fragment instance, and it owns one background thread. Cancelling it in
     * onDestroy ends that thread and drops any task not yet run.
     */
    private Timer timer=new Timer();
    /**
     * The flag goes into the arguments Bundle, so onAttach can read it back, including when the
     * system recreates the fragment with the same arguments.
     */
    public static ExchangeStatusFragment getInstance(boolean isSuccess) {
        ExchangeStatusFragment tempFragment = new ExchangeStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess",isSuccess);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read in onAttach, which runs before onCreateView and onViewCreated, so initView already
        // sees the right flag. It relies on the fragment having been built through getInstance,
        // the only place that sets these arguments.
        isSuccess=getArguments().getBoolean("isSuccess");
    }



    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exchange_status_layout, null);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar= view.findViewById(R.id.mNavbar);
        mRlSuccess= view.findViewById(R.id.rl_success);
        mRlFail= view.findViewById(R.id.rl_fail);
        // The delay is started for both outcomes, counting from the moment the view exists.
        timmerMayi();
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("兑换结果");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        // Exactly one of the two panels ends up visible. GONE also removes the hidden one from the
        // layout.
        if(isSuccess)
        {
            mRlSuccess.setVisibility(View.VISIBLE);
            mRlFail.setVisibility(View.GONE);
        }
        else
        {
            mRlSuccess.setVisibility(View.GONE);
            mRlFail.setVisibility(View.VISIBLE);
        }
        getData();
    }

    private void getData() {
    }
    private void timmerMayi()
    {
        // This is a one-shot delay of 3000 ms. The task runs on the Timer's own background thread
        // and hands the switch to the history to the main thread.
        timer.schedule(task, 3000);
    }
    /**
     * The single task that timmerMayi hands to the timer.
     */
    TimerTask task=new TimerTask() {
        @Override
        public void run() {
            // Fragments and views may only be changed on the main thread, so the switch is posted
            // there from the timer thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFragment(getActivity(),GoodListExchangeHistoryFragment.getInstance(true));
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer!=null)
        {
            // A cancelled Timer discards the scheduled task, so leaving before the delay ends
            // means no switch to the history.
            timer.cancel();
        }
    }
}
