/*
 * Shows the task list with a header ad image, loading both from the server, and reacts to taps
 * according to each task's apply and type codes. getData sends two independent requests: homeGets
 * with "7" for the header ad, and getTaskList for the rows. The rows replace the contents of
 * mRespondList, the same list object the TaskAdapter holds. The list is reloaded on
 * pull-to-refresh, when the page becomes visible after its view exists, and when a TaskItemRespond
 * or TaskEvent is posted on EventBus. A tap needs a stored Authorization token; it then opens a
 * web page, a dialog, another fragment or activity, and reports the tap through
 * UserManager.taskClick.
 */
package com.garvodex.yunshang.tasktab.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.LoginActivity_;
import com.garvodex.yunshang.activities.ShopActivity_;
import com.garvodex.yunshang.activities.VerifyActivity;
import com.garvodex.yunshang.activities.WebActivity_;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.AdClickRespond;
import com.garvodex.yunshang.networks.responses.HomeAdResponse;
import com.garvodex.yunshang.tasktab.adapter.TaskAdapter;
import com.garvodex.yunshang.tasktab.model.TaskEvent;
import com.garvodex.yunshang.tasktab.networks.request.TaskClickRequest;
import com.garvodex.yunshang.tasktab.networks.respond.TaskItemRespond;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.LogUtil;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class TaskFragment extends BaseFragment {


    private NavBarBack mMNavbar;
    private PullRecyclerView mNewFalshRecycleView;

    private TaskAdapter mTaskAdapter;


    private int CURTURNPAGE = 1;

    /**
     * Header view inflated separately in onViewCreated and attached with setHeaderView; imageBg
     * inside it shows the first ad from homeGets("7").
     */
    private View headView;
    private ImageView imageBg;

    //跳转
    public static TaskFragment getInstance() {
        TaskFragment tempFragment = new TaskFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commen_list_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mNewFalshRecycleView = view.findViewById(R.id.new_falsh_recycle_view);

        headView = getActivity().getLayoutInflater().inflate(R.layout.header_task_layout, null);
        imageBg = headView.findViewById(R.id.image_bg);


        // isCreate tells setUserVisibleHint that the views exist; setUserVisibleHint can be called
        // before onViewCreated, when getData would touch null views.
        isCreate = true;
        // EventBus throws if the same subscriber registers twice, and the view can be recreated
        // while this instance lives on; registration lasts until onDestroy, not onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
    }

    private boolean isCreate = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreate) {
            CURTURNPAGE = 1;
            // The list is cleared first; a successful getTaskList fills it again with the whole
            // list.
            mRespondList.clear();
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onViewCreated, visibility changes no longer trigger getData,
        // because the views this fragment held are gone.
        isCreate = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mMNavbar.setBarTitle("任务");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        mNewFalshRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives mRespondList itself, so clear and addAll elsewhere change the rows
        // it shows; setData is still called after each load.
        mNewFalshRecycleView.setAdapter(mTaskAdapter = new TaskAdapter(getActivity(), mRespondList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
                final TaskItemRespond taskItemRespond = (TaskItemRespond) o;

                // Without a stored token the user is sent to login and nothing else happens, not
                // even the taskClick report below.
                String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
                if (TextUtils.isEmpty(Authorization)) {

                    startActivity(new Intent(getActivity(), LoginActivity_.class));


                } else {
                    // When apply is 2 the task opens in WebActivity_. Types 6 and 5 add timer
                    // extras and first show an intro dialog when the stored day is 0 or
                    // Tool.differentDays returns true for it; any other type opens plainly.
                    if (taskItemRespond.getApply() == 2) {
                        if (taskItemRespond.getType() == 6) {
                            int isFirstMayi = SecurePreferences.getInstance().getInt("isFirstMayi", 0);
                            // The ternary parses as (isFirstMayi == 0) ? true : (false ||
                            // Tool.differentDays(isFirstMayi)), so the test is true when no day is
                            // stored yet (default 0) or when Tool.differentDays returns true for
                            // the day saved from Tool.nowDay(). The dialog cannot be cancelled, so
                            // its button is the only way on.
                            if (isFirstMayi == 0 || ((isFirstMayi == 0) ? true : false ||
                                    Tool.differentDays(isFirstMayi))) {
                                //第一次
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                builder.setTitle("");
                                builder.setCancelable(false);
                                builder.setMessage("每日阅读咨迅信息并浏览2分钟以上您就能够领取算力值+" + taskItemRespond.getSoup_value() + "的奖励");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // For type 6 the day is stored only when the user
                                        // confirms, whereas types 5 and 7 store it before the
                                        // dialog is shown.
                                        SecurePreferences.getInstance().edit().putInt("isFirstMayi", Tool.nowDay()).commit();
                                        Intent intent = new Intent(getActivity(), WebActivity_.class);
                                        intent.putExtra("titleBar", taskItemRespond.getTitle());
                                        intent.putExtra("webUrl", taskItemRespond.getUrl());
                                        // These extras match the else branch below, so the page
                                        // opens the same way whether or not the dialog was shown.
                                        intent.putExtra("type", 1);
                                        intent.putExtra("isTimmer", true);
                                        intent.putExtra("timmerType", 6);
                                        startActivity(intent);

                                    }
                                });
                                builder.show();
                            } else {
                                Intent intent = new Intent(getActivity(), WebActivity_.class);
                                intent.putExtra("titleBar", taskItemRespond.getTitle());
                                intent.putExtra("webUrl", taskItemRespond.getUrl());
                                intent.putExtra("type", 1);
                                intent.putExtra("isTimmer", true);
                                intent.putExtra("timmerType", 6);
                                startActivity(intent);
                            }

                        } else  if (taskItemRespond.getType() == 5){
                            // Same dialog rule as type 6, kept under its own key isFirstXinyong,
                            // with timmerType 5.
                            int isFirstXinyong = SecurePreferences.getInstance().getInt("isFirstXinyong", 0);
                            if (isFirstXinyong == 0 || ((isFirstXinyong == 0) ? true : false ||
                                    Tool.differentDays(isFirstXinyong))) {
                                //第一次
                                SecurePreferences.getInstance().edit().putInt("isFirstXinyong", Tool.nowDay()).commit();
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                builder.setTitle("");
                                builder.setCancelable(false);
                                builder.setMessage("每日浏览币金所行情信息并停留60秒以上您就能够获得算力+" + taskItemRespond.getSoup_value()+ "的奖励");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getActivity(), WebActivity_.class);
                                        intent.putExtra("titleBar", taskItemRespond.getTitle());
                                        intent.putExtra("webUrl", taskItemRespond.getUrl());
                                        intent.putExtra("type", 1);
                                        intent.putExtra("isTimmer", true);
                                        intent.putExtra("timmerType", 5);
                                        startActivity(intent);

                                    }
                                });
                                builder.show();
                            } else {
                                Intent intent = new Intent(getActivity(), WebActivity_.class);
                                intent.putExtra("titleBar", taskItemRespond.getTitle());
                                intent.putExtra("webUrl", taskItemRespond.getUrl());
                                intent.putExtra("type", 1);
                                intent.putExtra("isTimmer", true);
                                intent.putExtra("timmerType", 5);
                                startActivity(intent);
                            }


                        } else {
                            Intent intent = new Intent(getActivity(), WebActivity_.class);
                            intent.putExtra("titleBar", taskItemRespond.getTitle());
                            intent.putExtra("webUrl", taskItemRespond.getUrl());
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    } else {

                        // Any apply other than 2 dispatches on type; types not listed here open
                        // nothing but are still reported through taskClick.
                        switch (taskItemRespond.getType()) {

                            case 3://跟踪微信
                                // Hands the completion flag and reward value to
                                // FollowWechatFragment.
                                showFragment(getActivity(), FollowWechatFragment.getInstance(taskItemRespond.isIs_complete(), taskItemRespond.getSoup_value()));
                                break;
                            case 4://每日签到
                                // Type 4 only shows an informational dialog; its button does
                                // nothing beyond closing it.
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                builder.setTitle("");
                                builder.setCancelable(false);
                                builder.setMessage("您只要每日登录就能够领取算力值+" + taskItemRespond.getSoup_value() + "的奖励");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.show();
                                break;
                            case 7:

                                // Same dialog rule, keyed by isFirstSahangcheng; either way the
                                // mall is opened through getShop, which first fetches its entry
                                // with homeGets("33").
                                int isFirstSahangcheng = SecurePreferences.getInstance().getInt("isFirstSahangcheng", 0);
                                if (isFirstSahangcheng == 0 || ((isFirstSahangcheng == 0) ? true : false ||
                                        Tool.differentDays(isFirstSahangcheng))) {
                                    //第一次
                                    SecurePreferences.getInstance().edit().putInt("isFirstSahangcheng", Tool.nowDay()).commit();
                                    android.support.v7.app.AlertDialog.Builder builder1 = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                    builder1.setTitle("");
                                    builder1.setCancelable(false);
                                    builder1.setMessage("每日浏览商城商品并停留60秒以上您就能够获得算力+" + taskItemRespond.getSoup_value() + "的奖励");
                                    builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //去商城
                                            getShop();

                                        }
                                    });
                                    builder1.show();
                                } else {
                                    getShop();
                                }

                                break;
                            case 8://输入邀请码
                                showFragment(getActivity(), InvitationCodeFragment.getInstance());

                                break;
                            case 9://签约商家
                                // The task id becomes a string and is the id ShopDescribeFragment
                                // uses to load the merchant detail.
                                showFragment(getActivity(), ShopDescribeFragment.getInstance(taskItemRespond.getId() + ""));
                                break;
                            case 14:
                                getActivity().startActivity(new Intent(getActivity(), VerifyActivity.class));
                                break;
                        }
                    }

                    //调接口
                    UserManager.taskClick(new TaskClickRequest(taskItemRespond.getId()), new ResponseResultListener<TaskItemRespond>() {
                        @Override
                        public void success(TaskItemRespond returnMsg) {

                        }

                        @Override
                        public void fialed(String resCode, String message) {

                        }
                    });

                }


            }
        }));

        mNewFalshRecycleView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                // Refresh starts over: the list is emptied at once, and getTaskList's success
                // refills it.
                CURTURNPAGE = 1;
                mRespondList.clear();
                getData();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                CURTURNPAGE++;
                getData();
            }
        });
        // Load-more is disabled; each getTaskList success brings the whole list.
        mNewFalshRecycleView.enableLoadMore(false);
        mNewFalshRecycleView.setHeaderView(headView);

        imageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAdRespond is null until the header ad request succeeds with at least one item,
                // so taps before that, or on an ad with no url, do nothing.
                if (mAdRespond != null && !TextUtils.isEmpty(mAdRespond.getUrl())) {

                    // The click is reported and the page opened at once, without waiting for the
                    // report's result.
                    UserManager.adClick(new TaskClickRequest(mAdRespond.getId()), new ResponseResultListener<AdClickRespond>() {
                        @Override
                        public void success(AdClickRespond returnMsg) {
                        }

                        @Override
                        public void fialed(String resCode, String message) {

                        }
                    });
                    Intent intent = new Intent(getActivity(), WebActivity_.class);
                    intent.putExtra("titleBar", "");
                    intent.putExtra("webUrl", mAdRespond.getUrl());
                    intent.putExtra("type", 1);
                    startActivity(intent);

                }
            }
        });


        getData();

    }

    /**
     * First ad returned by homeGets("7"); it is replaced only when a later load returns a
     * non-empty list.
     */
    private HomeAdResponse mAdRespond;

    private void getData() {
        String authorization = SecurePreferences.getInstance().getString("Authorization", "");

        Subscriber<List<HomeAdResponse>> subscriber = new PosetSubscriber<List<HomeAdResponse>>().getSubscriber(new ResponseResultListener<List<HomeAdResponse>>() {

            @Override
            public void success(List<HomeAdResponse> returnMsg) {
                // Only the first ad is used; an empty list leaves the header image and mAdRespond
                // as they were.
                if (returnMsg.size() > 0) {
                    mAdRespond = returnMsg.get(0);
                    ImageLoader.loadImage(Tool.getPicUrl(mAdRespond.getImage_path(), 0), imageBg);
                }
            }

            @Override
            public void fialed(String resCode, String message) {
                LogUtil.E("fialed", "fialed");

            }
        });

        UserManager.homeGets("7", subscriber);

        // Runs alongside the ad request; neither waits for the other, and a failed ad load does
        // not stop the list from loading.
        UserManager.getTaskList(new ResponseResultListener<List<TaskItemRespond>>() {
            @Override
            public void success(List<TaskItemRespond> returnMsg) {
                // finishLoad runs on success and on failure alike, so the pull indicator stops
                // either way.
                mNewFalshRecycleView.finishLoad(true);
                // The whole list arrives in one call, so it replaces the current one; an earlier
                // request still running cannot add its rows a second time.
                mRespondList.clear();
                mRespondList.addAll(returnMsg);
                mTaskAdapter.setData(mRespondList);
            }

            @Override
            public void fialed(String resCode, String message) {
                mNewFalshRecycleView.finishLoad(true);
            }
        });


    }


    /**
     * Single list shared with TaskAdapter; the shown code only clears and refills it in place,
     * never reassigns it.
     */
    private List<TaskItemRespond> mRespondList = new ArrayList<>();


    /**
     * Posting a TaskItemRespond on EventBus reloads the list on the main thread, the same way
     * pull-to-refresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskItemRespond event) {
        CURTURNPAGE = 1;
        mRespondList.clear();
        getData();
    }

    private void getShop() {
        Subscriber<List<HomeAdResponse>> subscriber = new PosetSubscriber<List<HomeAdResponse>>().getSubscriber(new ResponseResultListener<List<HomeAdResponse>>() {
            @Override
            public void success(List<HomeAdResponse> returnMsg) {
                if (returnMsg.size() > 0) {
                    // Starts ShopActivity_ for each ad whose url is "co_shop", passing that url as
                    // mall_type and its code as merchant_no; if none match, nothing opens.
                    for (int i = 0; i < returnMsg.size(); i++) {
                        if (returnMsg.get(i).getUrl().equals("co_shop")) {
                            Intent intent = new Intent(getActivity(), ShopActivity_.class);
                            intent.putExtra("mall_type", returnMsg.get(i).getUrl());
                            intent.putExtra("merchant_no", returnMsg.get(i).getCode());
                            intent.putExtra("isTimmer", true);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void fialed(String resCode, String message) {
                LogUtil.E("fialed", "fialed");

            }
        });

        UserManager.homeGets("33", subscriber);

    }

    /**
     * Same reload as the TaskItemRespond handler, for TaskEvent posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskEvent event) {
        CURTURNPAGE = 1;
        mRespondList.clear();
        getData();
    }

}
