/*
 * Shows one merchant's logo, name and rich-text description, loaded by the id passed through
 * getInstance, and lets the user claim that merchant's reward. getInstance stores the id in the
 * arguments, onAttach reads it back, and onViewCreated binds the views before initView wires the
 * buttons and calls getData. When the server says the reward is claimable, getData starts a
 * three-second MyCount that locks the button through the shared timerstart flag. The click handler
 * calls UserManager.redShop only after the detail has loaded, the reward is allowed and the
 * countdown is over.
 */
package com.garvodex.yunshang.tasktab.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xrichtext.XRichText;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.tasktab.networks.request.TaskClickRequest;
import com.garvodex.yunshang.tasktab.networks.respond.ShopDetailRespond;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;

public class ShopDescribeFragment extends BaseFragment {


    private NavBarBack mMNavbar;

    /**
     * Merchant id read in onAttach and sent to UserManager.getShopDetail; the fragment must be
     * built through getInstance, since getArguments() is null otherwise and onAttach would throw.
     */
    private String id;


    //跳转
    public static ShopDescribeFragment getInstance(String id) {
        ShopDescribeFragment tempFragment = new ShopDescribeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        id = getArguments().getString("id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_describe, null);
    }

    private ImageView mImage;
    private TextView mName;
    private XRichText mDescribe;
    private Button mSureBt;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mImage = view.findViewById(R.id.image);
        mName = view.findViewById(R.id.name);
        mDescribe = view.findViewById(R.id.describe);
        mSureBt = view.findViewById(R.id.sure_bt);

        initView();
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * True from the moment the countdown starts until MyCount.onFinish; while it is true the claim
     * button ignores taps.
     */
    private boolean timerstart = false;

    private void initView() {
        mMNavbar.setBarTitle("商家介绍");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        mSureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three must hold: the detail has arrived (getData sets mShopDetailRespond),
                // the server allows the claim, and the countdown is over. A tap before the detail
                // loads does nothing.
                if (mShopDetailRespond != null && mShopDetailRespond.isIsAllowGetSoupValue() && !timerstart) {

                    UserManager.redShop(new TaskClickRequest(mShopDetailRespond.getId()), new ResponseResultListener<Boolean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void success(Boolean returnMsg) {

                            mSureBt.setText("您已经获得过了算力值");
                            mSureBt.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_light_black_radio_bg100, null));
                            // Clearing the flag locally makes taps after this success fail the
                            // check above, without fetching the detail again.
                            mShopDetailRespond.setIsAllowGetSoupValue(false);

                        }

                        @Override
                        public void fialed(String resCode, String message) {

                        }
                    });

                }

            }
        });
        getData();
    }

    /**
     * Last detail returned by getShopDetail; null until it arrives, and read by the click handler
     * and by MyCount's callbacks for the reward value.
     */
    private ShopDetailRespond mShopDetailRespond;

    private CountDownTimer myCount;


    private void getData() {

        UserManager.getShopDetail(id, new ResponseResultListener<ShopDetailRespond>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void success(ShopDetailRespond returnMsg) {
                // The answer may come after the user has left this page.
                if (!isAdded()) {
                    return;
                }

                mShopDetailRespond = returnMsg;

                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getLogo_url(), 0), mImage);
                mName.setText(returnMsg.getMerch_name());
                mDescribe.text(returnMsg.getDetail());

                // Claimable: the button shows the reward and the countdown begins at once,
                // overwriting that label on each tick. Otherwise it shows the already-claimed
                // label and no timer is created.
                if (returnMsg.isIsAllowGetSoupValue()) {
                    mSureBt.setText("点击领取算力值+" + returnMsg.getSoup_value());
                    mSureBt.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_blue_radio_bg100, null));
                    timerstart = true;
                    // Three seconds, ticking every second.
                    myCount = new MyCount(3 * 1000, 1000);
                    myCount.start();//开始计时
                } else {
                    mSureBt.setText("您已经获得过了算力值");
                    mSureBt.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_light_black_radio_bg100, null));
                }

            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onTick and onFinish, which call getResources() and touch mSureBt, from
        // running after the fragment is destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    /**
     * Countdown that keeps the claim button greyed while running, then switches it back to the
     * blue claim style and resets timerstart.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds left come from integer division, so 2999 ms left shows 2 and 1500 ms shows
            // 1. mShopDetailRespond is already set, because the timer is only started after it is
            // assigned.
            mSureBt.setText(millisUntilFinished / 1000 + "秒点击领取算力值+" + mShopDetailRespond.getSoup_value());
            mSureBt.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_light_black_radio_bg100, null));
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onFinish() {
            timerstart = false;
            mSureBt.setText("点击领取算力值+" + mShopDetailRespond.getSoup_value());
            mSureBt.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_blue_radio_bg100, null));


        }
    }


}
