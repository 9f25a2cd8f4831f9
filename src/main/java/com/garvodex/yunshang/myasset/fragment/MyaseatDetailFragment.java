/*
 * Lists asset-detail records from UserManager.aseatDetail, filtered by a record type picked from a
 * popup menu and an optional start and end date. Choosing a type, pressing search and
 * pull-to-refresh each reset to page 1, clear list_object and call getData, while load-more asks
 * for the next page. getData keeps a connecting flag and a request counter, so only the newest
 * request's answer changes the list, and a next-page load started while a request runs is undone.
 * Tapping a record whose type is 3 opens its proof image in PhotoViewVpActivity.
 */
package com.garvodex.yunshang.myasset.fragment;

import android.content.Intent;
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
import com.garvodex.yunshang.activities.PhotoViewVpActivity;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.MyaseatDetailModel;
import com.garvodex.yunshang.models.PhotoViewBean;
import com.garvodex.yunshang.models.StartAndEndYear;
import com.garvodex.yunshang.myasset.Tool.FileTool;
import com.garvodex.yunshang.myasset.adapter.MyseatDetailAdapter;
import com.garvodex.yunshang.myasset.widget.MyseatSelectTypeWindow;
import com.garvodex.yunshang.networks.responses.MyaseatDetailRespond;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;
import com.garvodex.yunshang.wheel.view.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyaseatDetailFragment extends BaseFragment implements View.OnClickListener{


    //选择菜单项
    private MyseatSelectTypeWindow mSelectTypeWindow;
    //时间
    private TimePickerView pvTimecardTime;
    /**
     * Screen width in pixels, used to place the type popup near the right edge.
     */
    private int width;
    private String timeInit;
    private NavBarBack mMNavbar;
    private TextView mTime1;
    private TextView mTime2;
    private ImageView mSearchImage;
    private PullRecyclerView mMyseatDetailRecycle;
    private MyseatDetailAdapter mMyseatDetailAdapter;

    private List<MyaseatDetailModel> list_object = new ArrayList<>();
    private int CURTURNPAGE = 1;
    /**
     * Sent as a string as the first argument of aseatDetail and set from the menu label in
     * popSure.
     */
    private int type = 0;//0全部  1產幣 2.原始的幣  3.充幣 4提幣 5購買礦機 6.贈送礦石
    /**
     * 1 after the start-date field is tapped and 2 after the end-date field, so the one shared
     * picker knows which field to fill.
     */
    private int typeClick = 0;
    /**
     * True from the moment a request is sent until the newest request answers; while it is set,
     * only page-1 loads may go out.
     */
    private boolean connecting = false;
    /**
     * Counts the requests sent; an answer to any but the last one is dropped.
     */
    private int requests = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_detail_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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

        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("資產明細");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener(){
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }

            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);
                // The popup and its listener are built once, on the first tap, and reused after
                // that.
                if(null == mSelectTypeWindow){
                    mSelectTypeWindow = new MyseatSelectTypeWindow(getActivity(), new MyseatSelectTypeWindow.OnPopSureClickListener() {
                        @Override
                        public void popSure(String name) {
                            // A label not listed here leaves type unchanged, but the list still
                            // reloads below.
                            switch (name){
                                case "全部":
                                    type = 0;
                                    mMNavbar.setRightTxt("全部");
                                    break;
                                case "產幣":
                                    mMNavbar.setRightTxt("產幣");
                                    type = 1;
                                    break;
                                case "原始的幣":
                                    mMNavbar.setRightTxt("原始的幣");
                                    type = 2;
                                    break;
                                case "充幣":
                                    mMNavbar.setRightTxt("充幣");
                                    type = 3;
                                    break;
                                case "提幣":
                                    mMNavbar.setRightTxt("提幣");
                                    type = 4;
                                    break;
                                case "購買礦機":
                                    mMNavbar.setRightTxt("購買礦機");
                                    type = 5;
                                    break;
                                case "贈送礦石":
                                    mMNavbar.setRightTxt("贈送礦石");
                                    type = 6;
                                    break;
                            }
                            mSelectTypeWindow.dismiss();
                            // A new type starts over from page 1 on an empty list, using the
                            // current date fields as well.
                            CURTURNPAGE = 1;
                            list_object.clear();
                            getData();
                        }
                    });
                }
                mSelectTypeWindow.backgroundAlpha(getActivity(),0.5F);
                int xoff = width - FileTool.dip2px(getActivity(), 210);
                int yoff = FileTool.dip2px(getActivity(), 65);
                // The popup's x is the screen width minus 105dp and its y is 65dp; for example, on
                // a 1080-pixel-wide screen at density 3, x is 1080 − 315 = 765.
                mSelectTypeWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, width - FileTool.dip2px(getActivity(), 105), FileTool.dip2px(getActivity(), 65));
            }
        });
        // The starting label matches type 0, and the empty date fields are sent as empty strings.
        mMNavbar.setRightTxt("全部");
        mTime1.setText("");
        mTime2.setText("");

        // One year-month-day picker serves both date fields.
        pvTimecardTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        pvTimecardTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String time = Tool.formatSimpleDate(date);
                // Any typeClick other than 1 writes to the end-date field.
                if(typeClick ==1){
                    //开始日期
                    mTime1.setText(time);
                }else{
                    mTime2.setText(time);
                }
            }

            @Override
            public void onTimeSelectStartEndYear(StartAndEndYear startAndEndYear) {

            }
        });

        mMyseatDetailAdapter = new MyseatDetailAdapter(getActivity(),list_object, new AdapterListener() {
            @Override
            public void setItemClickListener(Object object, int position) {
                MyaseatDetailModel detailModel = (MyaseatDetailModel) object;

                // The type is read from list_object at the tapped position; the proof path is
                // wrapped in a one-item list that the viewer opens at index 0.
                if(list_object.get(position).getType() == 3){
                    String image_path = detailModel.getProof();
                    List<String> info = new ArrayList<>();
                    info.add(image_path);
                    Intent detailpro = new Intent(getActivity(), PhotoViewVpActivity.class);
                    detailpro.putExtra(Constant.PHOTO_BEAN, new PhotoViewBean(0, info));
                    getActivity().startActivity(detailpro);
                }
            }
        });
        mMyseatDetailRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMyseatDetailRecycle.setAdapter(mMyseatDetailAdapter);
        // The first load runs before the pull listener is attached.
        CURTURNPAGE = 1;
        list_object.clear();
        getData();
        mMyseatDetailRecycle.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                CURTURNPAGE = 1;
                list_object.clear();
                mMyseatDetailAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // The increment is undone inside getData if a request is still running, or in
                // fialed if this page fails.
                CURTURNPAGE++;
                getData();
            }
        });
    }

    public static MyaseatDetailFragment getInstance() {
        return new MyaseatDetailFragment();
    }


    private void getData(){
        // A fresh query (page 1) goes out even while a request is running, whose answer is then
        // dropped; a next page asked for meanwhile is asked for again later.
        if(connecting && CURTURNPAGE > 1){
            CURTURNPAGE--;
            mMyseatDetailRecycle.finishLoad(true);
            return;
        }
        connecting = true;
        // Each call takes a new number and keeps it in the callbacks: if request 1 is still out
        // when a type choice sends request 2, the answer to 1 sees 1 ≠ 2 and is dropped, and
        // connecting stays true until 2 answers.
        final int request = ++requests;
        UserManager.aseatDetail(""+type, mTime1.getText().toString().trim(), mTime2.getText().toString().trim(), "" + CURTURNPAGE, new ResponseResultListener<MyaseatDetailRespond>() {
            @Override
            public void success(MyaseatDetailRespond returnMsg) {
                if (request != requests) {
                    return;
                }
                // A page with rows keeps load-more going with finishLoad(true); an empty page
                // passes false, and its zero rows still reach the append below.
                if (returnMsg.getRows().size()>0) {
                    mMyseatDetailRecycle.finishLoad(true);
                } else {
                    mMyseatDetailRecycle.finishLoad(false);
                }
                list_object.addAll(returnMsg.getRows());
                mMyseatDetailAdapter.setData(list_object);
                // Only the newest request's answer clears the guard, because older answers return
                // before this line.
                connecting = false;
            }

            @Override
            public void fialed(String resCode, String message) {
                if (request != requests) {
                    return;
                }
                // A failure also ends load-more and clears the guard, so the next pull can request
                // again; a failed page is asked for again.
                if (CURTURNPAGE > 1) {
                    CURTURNPAGE--;
                }
                mMyseatDetailRecycle.finishLoad(false);
                connecting = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.time1:
                // Both date fields reset the picker to today, with cyclic wheels and cancel
                // allowed, before showing it.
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
                // Only one date filled is rejected with a prompt for the other; both empty or both
                // filled go on to the comparison.
                if(TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
                    ToastUtil.showToast("請選擇開始時間");
                }else if(!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)){
                    ToastUtil.showToast("請選擇結束時間");
                }else {
                    int result = Tool.compare_date(startTime,endTime);
                    // A result of 1 from Tool.compare_date is taken to mean the end date is before
                    // the start date, and the search is blocked.
                    if(result == 1){
                        ToastUtil.showToast("結束時間不能早於開始時間");
                    }else{
                        // A valid search reloads from page 1 with the current type and dates.
                        CURTURNPAGE = 1;
                        list_object.clear();
                        getData();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed here if it is still showing when the fragment is destroyed.
        if(null != mSelectTypeWindow && mSelectTypeWindow.isShowing()){
            mSelectTypeWindow.dismiss();
        }
    }
}
