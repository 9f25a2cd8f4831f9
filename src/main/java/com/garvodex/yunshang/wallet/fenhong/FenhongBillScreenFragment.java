/*
 * Sets a date-range filter for the bill list. On open, both the start and the end date are set to
 * today, on screen and in SecurePreferences. The time picker writes the start or the end date
 * depending on which row was tapped last, and an end date before the start is rejected. Confirming
 * checks the pair again, posts the start date on EventBus for FenhongBillFragment.onEvent and
 * closes this screen.
 */
package com.garvodex.yunshang.wallet.fenhong;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.BillTypeAdapter;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.models.StartAndEndYear;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.wheel.view.TimePickerView;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragment_billscreenfenhong)
public class FenhongBillScreenFragment extends BaseFragment {
    @ViewById(R.id.edtPhone)
    EditText edtPhone;
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.textView1)
    TextView startDate;
    @ViewById(R.id.textView2)
    TextView endDate;
    private BillTypeAdapter billTypeAdapter;
    private TimePickerView pvTimecardTime;//时间
    /**
     * Copied from the "billType" argument; title is indexed with type - 1, so only 1 and 2 are
     * valid.
     */
    int type = 1;
    String[] title = {"分红查询", "结算查询"};
    /**
     * Set to 1 by the start-date row and 2 by the end-date row before the picker opens.
     */
    private int typeClick = 1;
    public static final int RESULT_OK = 1;
    private String standard;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs arguments that contain "billType"; FenhongBillFragment passes its typeTab here.
        type = getArguments().getInt("billType");
    }

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle(title[type - 1]);
        mNavbar.setBackground(R.color.fenhong_pri);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });

        // Both dates default to today so that confirming without picking still has a valid range.
        standard = Tool.formatSimpleDateX(new Date());
        startDate.setText(standard);
        endDate.setText(standard);
        // Written to preferences as well as the labels, because the picker callback and sure()
        // read the dates from there.
        SecurePreferences.getInstance().edit().putString("starttime", standard).commit();
        SecurePreferences.getInstance().edit().putString("endtime", standard).commit();
//时间选择器
        pvTimecardTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        pvTimecardTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                String time = Tool.formatSimpleDate(date);
                // typeClick is set by the click handlers: 1 picks the start date, 2 picks the end
                // date.
                if (typeClick == 1) {
                    SecurePreferences.getInstance().edit().putString("starttime", time).commit();
                    startDate.setText(time);
                } else {
                    // Compares against the stored start date, or the picked date if none is
                    // stored. A result of 1 marks a start later than the end, for example start 10
                    // and end 5 of the same month.
                    String startTime = SecurePreferences.getInstance().getString("starttime", time);
                    int result = Tool.compare_date(startTime, time);
                    if (result == 1) {
                        ToastUtil.showToast("结束时间不能早于开始时间");
                    } else {
                        endDate.setText(time);
                        SecurePreferences.getInstance().edit().putString("endtime", time).commit();
                    }
                }

            }

            @Override
            public void onTimeSelectStartEndYear(StartAndEndYear startAndEndYear) {

            }

        });
    }

    @Click(R.id.startDate)
    void startDate() {
        typeClick = 1;
        // Each row resets the picker to the current date before showing it.
        pvTimecardTime.setTime(new Date());
        pvTimecardTime.setCyclic(true);
        pvTimecardTime.setCancelable(true);
        pvTimecardTime.show();
    }

    @Click(R.id.setDate)
    void setDate() {
        typeClick = 2;
        pvTimecardTime.setTime(new Date());
        pvTimecardTime.setCyclic(true);
        pvTimecardTime.setCancelable(true);
        pvTimecardTime.show();
    }

    @Click(R.id.setAccomplish)
    void sure() {
        String startTime = SecurePreferences.getInstance().getString("starttime", standard);
        String endTime = SecurePreferences.getInstance().getString("endtime", standard);
        SecurePreferences.getInstance().getInt("value", 0);
        int result = Tool.compare_date(startTime, endTime);
        // Equal dates pass; only a result of 1 (start after end) is rejected.
        if (result != 1) {
            // FenhongBillFragment ignores the posted string and reads both dates from
            // SecurePreferences.
            EventBus.getDefault().post(startTime);
            finishFragment();
        } else {
            ToastUtil.showToast("结束时间不能早于开始时间");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the picker if it is still open when this fragment is destroyed.
        if (pvTimecardTime != null && pvTimecardTime.isShowing()) {
            pvTimecardTime.dismiss();
        }
    }
}
