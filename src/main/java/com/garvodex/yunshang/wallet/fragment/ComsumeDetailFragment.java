/*
 * Shows a paged list of wallet records, filtered by a record type chosen from a popup and by an
 * optional start and end date chosen in a date picker. Every filter change, search and
 * pull-to-refresh resets CURTURNPAGE to 1, clears list_object and calls getData, while load-more
 * raises CURTURNPAGE first. getData sends the type, the two date texts and the page to
 * UserManager.aseatComsumeDetail, then appends the returned rows to list_object, which the adapter
 * displays. The connecting flag and the requests counter together make sure only the latest answer
 * is used and that two next-page loads never run at once.
 */
package com.garvodex.yunshang.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.ComsumeDetailModel;
import com.garvodex.yunshang.models.StartAndEndYear;
import com.garvodex.yunshang.myasset.Tool.FileTool;
import com.garvodex.yunshang.networks.responses.ComsumeDetailRespond;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;
import com.garvodex.yunshang.wallet.ComsumeDetailAdapter;
import com.garvodex.yunshang.wallet.ComsumeSelectTypeWindow;
import com.garvodex.yunshang.wheel.view.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ComsumeDetailFragment extends BaseFragment implements View.OnClickListener {
    private NavBarBack mMNavbar;
    private TextView mTime1;
    private TextView mTime2;
    private PullRecyclerView mMyseatDetailRecycle;
    private ComsumeDetailAdapter mComsumeDetailAdapter;
    /**
     * Holds the rows shown by the adapter. It is changed in place: cleared before each fresh query
     * and appended to by each accepted answer.
     */
    private List<ComsumeDetailModel> list_object = new ArrayList<ComsumeDetailModel>();
    /**
     * One-based number of the page last asked for. getData and the failure path step it back, so
     * the next load-more asks for the same page again.
     */
    private int CURTURNPAGE = 1;
    private TimePickerView pvTimecardTime;
    /**
     * Filter code sent to the server as a string. popSure sets it to a value from 0 to 4, and it
     * starts at 0.
     */
    private int type = 0;
    /**
     * Tells the shared date picker which field to fill: 1 means the start field, and any other
     * value means the end field.
     */
    private int typeClick = 0;
    /**
     * True from sending a request until the answer to the latest request arrives. It only holds
     * back next-page loads; fresh queries go out regardless.
     */
    private boolean connecting = false;
    /**
     * Counts the requests sent; an answer to any but the last one is dropped.
     */
    private int requests = 0;
    private ComsumeSelectTypeWindow mSelectTypeWindow;
    /**
     * Screen width in pixels, used to place the type popup.
     */
    private int width;
    private ImageView mSearchImage;
    private String timeInit;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_detail_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Width has to be set before the popup is shown, because its x offset is computed from it.
        width = FileTool.getDisplayMetrics(getActivity()).x;
        timeInit = Tool.formatSimpleDateX(new Date());
        mMNavbar = view.findViewById(R.id.mNavbar);
        mTime1 = view.findViewById(R.id.time1);
        mTime2 = view.findViewById(R.id.time2);
        mSearchImage = view.findViewById(R.id.search_image);
        mMyseatDetailRecycle = view.findViewById(R.id.myseat_detail_recycle);
        mTime1.setOnClickListener(this);
        mTime2.setOnClickListener(this);
        mSearchImage.setOnClickListener(this);
        // Runs after every view is found, because initView starts the first load at once and reads
        // the date fields.
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("收支明細");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }

            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);
                // The popup is built on the first click and reused after that. Its listener writes
                // the shared fields directly.
                if (mSelectTypeWindow == null) {
                    mSelectTypeWindow = new ComsumeSelectTypeWindow(getActivity(),
                            new ComsumeSelectTypeWindow.OnPopSureClickListener() {
                                @Override
                                public void popSure(String name) {
                                    // A name that matches no case leaves type and the right-hand
                                    // text unchanged, but the list is still reloaded below.
                                    switch (name) {
                                        case "全部":
                                            type = 0;
                                            mMNavbar.setRightTxt("全部");
                                            break;
                                        case "充值":
                                            mMNavbar.setRightTxt("充值");
                                            type = 1;
                                            break;
                                        case "收款":
                                            mMNavbar.setRightTxt("收款");
                                            type = 2;
                                            break;
                                        case "支出":
                                            mMNavbar.setRightTxt("支出");
                                            type = 3;
                                            break;
                                        case "提现":
                                            mMNavbar.setRightTxt("提现");
                                            type = 4;
                                            break;
                                    }
                                    mSelectTypeWindow.dismiss();
                                    // Any choice starts a fresh query: back to page 1 with an
                                    // empty list, using the new type.
                                    CURTURNPAGE = 1;
                                    list_object.clear();
                                    getData();
                                }
                            });

                }
                mSelectTypeWindow.backgroundAlpha(getActivity(), 0.5f);
                int dialogWidth = width - FileTool.dip2px(getActivity(),210);
                int dialogHeight = FileTool.dip2px(getActivity(), 65);
                // NO_GRAVITY places the popup by absolute offsets: x sits 105dp in from the right
                // screen edge, y is 65dp down. For example, 1080px wide at density 3 gives x =
                // 1080 - 315 = 765px.
                mSelectTypeWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, width - FileTool.dip2px(getActivity(), 105), FileTool.dip2px(getActivity(), 65));
            }
        });

        // 默認為全部
        mMNavbar.setRightTxt("全部");

        // 時間選擇
        mTime1.setText("");
        mTime2.setText("");
        // One picker serves both date fields. typeClick, set in onClick before show, decides which
        // field receives the result.
        pvTimecardTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        pvTimecardTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The formatted text is put in the field and later sent to the server as it is.
                String time = Tool.formatSimpleDate(date);
                if (typeClick == 1) {
                    mTime1.setText(time);
                } else {
                    mTime2.setText(time);
                }
            }

            @Override
            public void onTimeSelectStartEndYear(StartAndEndYear startAndEndYear) {

            }
        });


        // 列表
        mComsumeDetailAdapter = new ComsumeDetailAdapter(getActivity(), list_object, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
            }
        });
        mMyseatDetailRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMyseatDetailRecycle.setAdapter(mComsumeDetailAdapter);
        // First load, made with type 0 and both dates empty.
        CURTURNPAGE = 1;
        list_object.clear();
        getData();

        // 上下拉刷新
        mMyseatDetailRecycle.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                CURTURNPAGE = 1;
                list_object.clear();
                // Unlike the other reset paths, refresh tells the adapter about the cleared list
                // right away, so the old rows disappear before the answer comes.
                mComsumeDetailAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // Raised before getData, which may lower it again if a request is already running.
                CURTURNPAGE++;
                getData();
            }
        });
    }


    public static ComsumeDetailFragment getInstance() {
        return new ComsumeDetailFragment();
    }


    /**
     * Callers choose between a fresh query (page 1, list cleared) and the next page. This method
     * only sends and appends. A fresh query goes out even while a request is running, whose
     * answer is then dropped; a next page asked for meanwhile is asked for again later.
     */
    private void getData() {
        // A next page asked for while a request runs is skipped and the page number is restored.
        // For example, with page 2 in flight, a load-more raises CURTURNPAGE to 3, and this step
        // puts it back to 2.
        if (connecting && CURTURNPAGE > 1) {
            CURTURNPAGE--;
            // Passes true, the same value used after a page that had rows, to end the load
            // indicator.
            mMyseatDetailRecycle.finishLoad(true);
        } else {
            connecting = true;
            // Each send gets a new number. A later fresh query raises requests, so this callback's
            // answer no longer matches and is ignored.
            final int request = ++requests;
            UserManager.aseatComsumeDetail("" + type,
                    mTime1.getText().toString().trim(),
                    mTime2.getText().toString().trim(),
                    "" + CURTURNPAGE,
                    new ResponseResultListener<ComsumeDetailRespond>() {
                        @Override
                        public void success(ComsumeDetailRespond returnMsg) {
                            // An old answer is dropped without clearing connecting, because the
                            // newer request still owns that flag.
                            if (request != requests) {
                                return;
                            }
                            // An empty page ends loading with false. The list stays as it was, but
                            // connecting is still cleared.
                            if (returnMsg.getRows().size() > 0) {
                                mMyseatDetailRecycle.finishLoad(true);
                            } else {
                                mMyseatDetailRecycle.finishLoad(false);
                            }
                            // The same list object is appended to and then handed back to the
                            // adapter.
                            list_object.addAll(returnMsg.getRows());
                            mComsumeDetailAdapter.setData(list_object);
                            connecting = false;
                        }

                        @Override
                        public void fialed(String resCode, String message) {
                            if (request != requests) {
                                return;
                            }
                            // A failed page is asked for again by the next load-more.
                            if (CURTURNPAGE > 1) {
                                CURTURNPAGE--;
                            }
                            mMyseatDetailRecycle.finishLoad(false);
                            connecting = false;
                        }
                    });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time1:
                // Each opening resets the picker to today's date, whatever the field already
                // holds.
                typeClick = 1;
                pvTimecardTime.setTime(new Date());
                pvTimecardTime.setCyclic(true);
                pvTimecardTime.setCancelable(true);
                pvTimecardTime.show();
                break;

            case R.id.time2:
                typeClick = 2;
                pvTimecardTime.setTime(new Date());
                pvTimecardTime.setCyclic(true);
                pvTimecardTime.setCancelable(true);
                pvTimecardTime.show();
                break;

            case R.id.search_image:
                String startTime = mTime1.getText().toString().trim();
                String endTime = mTime2.getText().toString().trim();
                // Exactly one empty date stops the search with a toast. Two empty dates or two
                // filled dates go on to compare_date.
                if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    ToastUtil.showToast("請選擇開始時間");
                    return;
                }
                if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    ToastUtil.showToast("請選擇結束時間");
                    return;
                }
                int result = Tool.compare_date(startTime, endTime);
                // Only a result of 1 blocks the search. Any other value lets the fresh query go
                // ahead.
                if (result == 1) {
                    ToastUtil.showToast("結束時間不能早於開始時間");
                    return;
                }
                CURTURNPAGE = 1;
                list_object.clear();
                getData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the popup if it is still showing, so it is not left on screen after the fragment
        // is destroyed.
        if (mSelectTypeWindow != null && mSelectTypeWindow.isShowing()) {
            mSelectTypeWindow.dismiss();
        }
    }
}
