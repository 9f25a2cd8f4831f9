/*
 * Shows one ore machine's details: its name, total, today's and yesterday's output, a status icon,
 * and a line chart of output per day. The machine id and status come from the arguments read in
 * onAttach. The status picks the icon and label. UserManager.aseatOneMeachant then supplies the
 * figures. Each daily yield becomes a chart Entry in values, which is handed to
 * ChatUtil.setChartData. The chart is hidden when there are no yields.
 */
package com.garvodex.yunshang.myasset.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.myasset.Tool.ChatUtil;
import com.garvodex.yunshang.networks.responses.MyaseatOneMeachantRespond;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.List;

public class MyOreMachineDetailFragment extends BaseFragment {
    private NavBarBack mMNavbar;
    private TextView mMachantNameTv;
    private ImageView mRuntimeImage;
    private TextView mMechantStatusTv;
    private TextView mTodayOutputTv;
    private TextView mHaveOutputTv;
    private TextView mYesterdayOutputTv;
    private LineChart mChart;
    /**
     * Used as the key for the detail request in getData.
     */
    private String machine_id;
    /**
     * 1, 2 and 3 select an icon and label in initView.
     */
    private int status;
    /**
     * Chart points for the line chart. getData appends one point per daily yield.
     */
    private List<Entry> values = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        machine_id = getArguments().getString("machine_id");
        // Both values need the Bundle from getInstance. A missing status reads as 0.
        status = getArguments().getInt("status");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myasset_my_ore_machant_detail_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mMachantNameTv = view.findViewById(R.id.machant_name_tv);
        mRuntimeImage = view.findViewById(R.id.runtime_image);
        mMechantStatusTv = view.findViewById(R.id.mechant_status_tv);
        mTodayOutputTv = view.findViewById(R.id.today_output_tv);
        mHaveOutputTv = view.findViewById(R.id.have_output_tv);
        mYesterdayOutputTv = view.findViewById(R.id.yesterday_output_tv);
        mChart = view.findViewById(R.id.chart);
        // The chart is set up before initView starts the request that fills it.
        ChatUtil.initChart(mChart);
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("我的礦機");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        // A status outside 1 to 3 leaves the icon and label as the layout defines them.
        if (status == 1) {
            mRuntimeImage.setImageResource(R.drawable.myaseat_ore_machant_status_waitting);
            mMechantStatusTv.setText("待投產");
        } else if (status == 2) {
            mRuntimeImage.setImageResource(R.drawable.myaseat_ore_machant_status_working);
            mMechantStatusTv.setText("生產中");
        } else if (status == 3) {
            mRuntimeImage.setImageResource(R.drawable.myaseat_ore_machant_status_nowork);
            mMechantStatusTv.setText("已停產");
        }
        getData();
    }

    public static MyOreMachineDetailFragment getInstance(String machine_id, int status) {
        MyOreMachineDetailFragment mFragment = new MyOreMachineDetailFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("machine_id", machine_id);
        mBundle.putInt("status", status);
        mFragment.setArguments(mBundle);
        return mFragment;
    }


    private void getData() {
        UserManager.aseatOneMeachant(machine_id, new ResponseResultListener<MyaseatOneMeachantRespond>() {
            @Override
            public void success(MyaseatOneMeachantRespond returnMsg) {
                mMachantNameTv.setText(returnMsg.getName());
                // Appending "" turns each figure into text for setText.
                mHaveOutputTv.setText(returnMsg.getYield() + "");
                mTodayOutputTv.setText(returnMsg.getToday() + "");
                mYesterdayOutputTv.setText(returnMsg.getYesterday() + "");
                // With no daily yields the chart is hidden entirely rather than drawn empty.
                if (returnMsg.getYields().size() == 0) {
                    mChart.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < returnMsg.getYields().size(); i++) {
                        // Each day becomes x and its yield becomes y, both parsed as floats from
                        // their text. For example, day 3 with yield 2.5 gives Entry(3.0, 2.5).
                        // Both must print as numbers or parseFloat throws.
                        values.add(new Entry(Float.parseFloat(returnMsg.getYields().get(i).getDay() + ""), Float.parseFloat(returnMsg.getYields().get(i).getYield() + "")));
                    }
                    // The chart receives the whole accumulated list at once.
                    ChatUtil.setChartData(mChart, values);
                }

            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }


    /**
     * Appends seven fixed points at x 0 to 6 with y values between 15 and 25.
     */
    private void addSampleValues() {
        values.add(new Entry(0, 15));
        values.add(new Entry(1, 15));
        values.add(new Entry(2, 15));
        values.add(new Entry(3, 20));
        values.add(new Entry(4, 25));
        values.add(new Entry(5, 20));
        values.add(new Entry(6, 20));
    }


}
