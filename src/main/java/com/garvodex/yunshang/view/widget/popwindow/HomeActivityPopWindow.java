/*
 * Shows a prize-task popup that dims the host window, loads the prize's details by id and fills in
 * the name, struck-through price, image carousel, invite progress and a countdown. Construction
 * runs init, then initView, then getDta, so the request starts before the popup is shown. The
 * status in the response picks the right button's label and which deadline the countdown runs
 * against. A RefreshListener event with the matching tag reloads the same id. Dismissing
 * unregisters from EventBus and restores the window's full alpha.
 */
package com.garvodex.yunshang.view.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.TestNormal1Adapter;
import com.garvodex.yunshang.intefaces.AdapterClickListener;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.mine.networks.respond.PrizeDetailRespond;
import com.garvodex.yunshang.networks.responses.HomeAdResponse;
import com.garvodex.yunshang.utils.CountDownUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivityPopWindow extends PopupWindow{

    private Activity context;
    private OnPopSureClickListener popSureClickListener;
    private TextView mTaskDetail,mHavePeople,mNeedPeople,mGoodName,mGoodPrice,mCountDay,mCountHour,mCountMin,mCountSecond;
    private RollPagerView mGoodImage;
    private Button mButtonLeft, mButtonRight;
    private TestNormal1Adapter testAdapter;
    /**
     * Holds one carousel entry per image URL; initRollview clears and refills it on every load.
     */
    List<HomeAdResponse> bannerList = new ArrayList<>();
    private String id;
    /**
     * Each successful load with status 1 or 2 replaces this with a new instance.
     */
    private CountDownUtils countDownUtils;
    private TextView mDaojishiText;

    /**
     * Holds the latest response; each successful load sets it, and the right button reads its
     * status and passes the whole object on.
     */
    private PrizeDetailRespond mPrizeDetailRespond;

    /**
     * id is the prize key sent to UserManager.getAwardDetail, both on construction and on every
     * refresh event.
     */
    public HomeActivityPopWindow(Activity context,String id) {
        super(context);
        this.context = context;
        this.id = id;
        init();
    }

    /**
     * The views must be bound before initView runs, because initView and the request callback both
     * write to them.
     */
    private void init(){
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background, together with outside touchable, lets taps outside the popup
        // dismiss it on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // With clipping off, the popup may be drawn partly outside the screen bounds.
        setClippingEnabled(false);

        // Dimming starts at construction, not at show time, and poponDismissListener undoes it.
        backgroundAlpha(context, 0.5f); //0.0-1.0
        setOnDismissListener(new poponDismissListener());

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.pop_home_activity_image, null);
        mGoodImage = view.findViewById(R.id.good_image);
        mGoodName = view.findViewById(R.id.good_name);
        mGoodPrice = view.findViewById(R.id.good_price);
        mCountDay = view.findViewById(R.id.count_day);
        mCountHour = view.findViewById(R.id.count_hour);
        mCountMin = view.findViewById(R.id.count_min);
        mCountSecond = view.findViewById(R.id.count_second);
        mTaskDetail = view.findViewById(R.id.task_detail);
        mHavePeople = view.findViewById(R.id.have_people);
        mNeedPeople = view.findViewById(R.id.need_people);
        mButtonLeft = view.findViewById(R.id.button_left);
        mButtonRight = view.findViewById(R.id.button_right);
        mDaojishiText = view.findViewById(R.id.daojishi_text);
        setContentView(view);

        initView();
    }

    /**
     * Sets the window alpha and toggles FLAG_DIM_BEHIND. For example, 0.5f gives alpha 0.5 with
     * the flag added, and 1f clears the flag. The exact == 1 check works because callers pass the
     * literal 1f.
     */
    public void backgroundAlpha(Activity context, float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    public void setPopwindowClickLister(OnPopSureClickListener clicklistener) {
        this.popSureClickListener = clicklistener;
    }

    class poponDismissListener implements
            OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(context, 1f);
        }
    }

    /**
     * Fetches the prize detail and fills the views on success. Status 1 shows the invite button
     * and counts down to activity_limit_complete_time. Status 2 shows the claim button and counts
     * down to activity_failure_time. Any other status leaves the button as the layout defines it
     * and starts no countdown.
     */
    private void getDta(){
        UserManager.getAwardDetail(id,new ResponseResultListener<PrizeDetailRespond>() {
            @Override
            public void success(PrizeDetailRespond returnMsg) {
                mPrizeDetailRespond = returnMsg;
                mGoodName.setText(returnMsg.getPrize_name());
                mGoodPrice.setText(returnMsg.getSale_price());
                initRollview(returnMsg.getImg_urls());
                // The HTML markup colours just the required invite count within the task sentence.
                mTaskDetail.setText(Html.fromHtml("在任务时间内邀请<font color='#0786E7'>"+returnMsg.getInvite_num() + "</font>名好友注册示例商城APP即可免费领取"));
                switch (returnMsg.getStatus()){
                    case 1:
                        mButtonRight.setVisibility(View.VISIBLE);
                        mButtonRight.setText("邀请好友");
                        mDaojishiText.setText("任务倒计时：");
                        countDownUtils = new CountDownUtils(returnMsg.getActivity_limit_complete_time(),mCountDay,mCountHour,mCountMin,mCountSecond,returnMsg.getId()+"");
                        countDownUtils.startCount();
                        mHavePeople.setText(returnMsg.getInvited_num()+"");
                        mNeedPeople.setText(returnMsg.getLimit_invite_num()+"");
                        break;
                    case 2:
                        mButtonRight.setVisibility(View.VISIBLE);
                        mButtonRight.setText("立即领取");
                        mHavePeople.setText(returnMsg.getInvited_num()+"");
                        mNeedPeople.setText(returnMsg.getLimit_invite_num()+"");
                        mDaojishiText.setText("领取倒计时：");
                        countDownUtils = new CountDownUtils(returnMsg.getActivity_failure_time(),mCountDay,mCountHour,mCountMin,mCountSecond,returnMsg.getId()+"");
                        countDownUtils.startCount();
                    // Status 2 falls through into this empty default, so nothing further runs.
                    default:

                }
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    /**
     * The isRegistered guard prevents registering twice, which EventBus rejects with an exception.
     */
    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mGoodPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivityPopWindow.this.dismiss();
            }
        });
        mButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the prize id together with the status and detail from the most recent
                // load.
                popSureClickListener.popSurePhone(id,mPrizeDetailRespond.getStatus(),mPrizeDetailRespond);
            }
        });

        getDta();
    }

    /**
     * super.dismiss fires poponDismissListener, which restores alpha; unregistering then stops
     * refresh events from reaching a closed popup.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so getDta's view updates happen on the UI thread. Only events
     * whose tag equals the literal checked here trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
        if (event.tag.equals("guoqila")) {
            getDta();
        }
    }

    /**
     * Builds a new adapter on every load. The context must be a FragmentActivity or the cast
     * below throws.
     */
    private void initRollview(List<String> imgs){
        //设置播放时间间隔
        mGoodImage.setPlayDelay(4000);
        mGoodImage.setAnimationDurtion(500);
        //设置适配器
        testAdapter = new TestNormal1Adapter((FragmentActivity)context,adapterClickListenerbundle);
        // Clearing first keeps a reload from appending a second copy of every image.
        bannerList.clear();
        for(int i =0;i<imgs.size();i++){
            // Each URL becomes an entry whose numeric id is its index and whose string id is that
            // index as text. The remaining fields are fixed. For example, two URLs give ids 0 and
            // 1.
            HomeAdResponse banner = new HomeAdResponse(i,i+"","",imgs.get(i),1000,"ddd");
            bannerList.add(banner);
        }
        testAdapter.setPicture(bannerList);
        mGoodImage.setAdapter(testAdapter);
        //设置圆点指示器颜色
        mGoodImage.setHintView(new ColorPointHintView(context, context.getResources().getColor(R.color.colorPrimary), Color.WHITE));

    }

    /**
     * Both callbacks are empty, so tapping a carousel image has no effect.
     */
    AdapterClickListener adapterClickListenerbundle = new AdapterClickListener<HomeAdResponse>() {
        @Override
        public void setOnViewClickListener(HomeAdResponse homeAdResponse) {

        }

        @Override
        public void setOnItemClickListener(int position, HomeAdResponse item) {

        }
    };

    /**
     * Receives the prize id, its current status and the full detail when the right button is
     * pressed.
     */
    public interface OnPopSureClickListener {
        void popSurePhone(String id,int status,PrizeDetailRespond detail);
    }
}
