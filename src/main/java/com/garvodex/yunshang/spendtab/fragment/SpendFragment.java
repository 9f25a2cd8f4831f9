/*
 * Shows the spend tab: a list of consumption entries below a header image that shows an ad.
 * getData sends two separate requests. The ad request for slot "3" fills the header image and
 * mAdRespond, and the spend-tab request appends entries to mRespondList, which SpendAdapter
 * shares. Tapping an entry routes by consume_type. For type 6, a signed-in user goes through
 * getUserMsg, whose callback_usremsg passes the user's mobile to getCaiPiao. Tapping the header
 * reports an ad click and opens the ad link in WebActivity_.
 */
package com.garvodex.yunshang.spendtab.fragment;

import android.Manifest;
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
import android.widget.Toast;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.LoginActivity_;
import com.garvodex.yunshang.activities.WebActivity_;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.PermissonManager;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.AdClickRespond;
import com.garvodex.yunshang.networks.responses.AdRespond;
import com.garvodex.yunshang.networks.responses.UsermsgResponse;
import com.garvodex.yunshang.spendtab.GLBean;
import com.garvodex.yunshang.spendtab.adapter.SpendAdapter;
import com.garvodex.yunshang.spendtab.networks.respond.SpendItemRespond;
import com.garvodex.yunshang.tasktab.fragment.OilCardFragment;
import com.garvodex.yunshang.tasktab.networks.request.TaskClickRequest;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.PermissionUtili;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SpendFragment extends BaseFragment{
    private PullRecyclerView mNewFalshRecycleView;
    private SpendAdapter mSpendAdapter;
    private int CURTURNPAGE = 1;
    private List<SpendItemRespond> mRespondList = new ArrayList<>();
    private NavBarBack mMNavbar;
    /**
     * Inflated in onViewCreated with no parent and given to the recycler as its header, so imageBg
     * must be found inside it rather than in the fragment view.
     */
    private View headView;
    private ImageView imageBg;
    /**
     * The first ad from the last non-empty ad response. It stays null until one arrives, and
     * header taps are ignored until then.
     */
    private AdRespond mAdRespond;


    /**
     * True only while the view exists, so setUserVisibleHint does not start a load before the
     * recycler and adapter are set up.
     */
    private boolean isCreate = false;
    private boolean canIn = false;

    public static SpendFragment getInstance() {
        SpendFragment tempFragment = new SpendFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commen_list_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar =  view.findViewById(R.id.mNavbar);
        mNewFalshRecycleView =  view.findViewById(R.id.new_falsh_recycle_view);

        // The header must be inflated before initView, which attaches it and sets a click listener
        // on imageBg.
        headView = getActivity().getLayoutInflater().inflate(R.layout.header_spend_layout,null);
        imageBg = headView.findViewById(R.id.image_bg);

        isCreate = true;
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, both requests run again. The list is cleared first
        // because the spend-tab success only appends.
        if (isVisibleToUser && isCreate) {
            CURTURNPAGE = 1;
            mRespondList.clear();
            getData();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        isCreate = false;


    }

    private void initView(){

        mMNavbar.setBarTitle("消费");
        mMNavbar.setLeftMenuEnabled(true);

        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener(){


            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });

        mNewFalshRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewFalshRecycleView.setAdapter(mSpendAdapter = new SpendAdapter(getActivity(), mRespondList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
                SpendItemRespond spendItemRespond = (SpendItemRespond) o;
                // Type 2 opens the exchange list, 3 the fuel-card hotline, 4 the oil-card form,
                // and type 6 needs a signed-in user. Every other type opens the entry's url in
                // WebActivity_ with an empty title.
                if(spendItemRespond.getConsume_type() == 2){
                    showFragment(getActivity(),GoodListExchangeFragment.getInstance());
                }else if(spendItemRespond.getConsume_type() == 6){
                    //判断是否登录
                    String accessToken = SecurePreferences.getInstance().getString("Authorization", "");
                    if (TextUtils.isEmpty(accessToken)){

                        startActivity(new Intent(getActivity(), LoginActivity_.class));
                    }else{
                        getUserMsg();
                    }
                }else if(spendItemRespond.getConsume_type() == 3){
                    showFragment(getActivity(),RefuellingCardsRechargeFragment.getInstance());
                }else if(spendItemRespond.getConsume_type() == 4){
                    showFragment(getActivity(),OilCardFragment.getInstance());
                }else{


                    Intent intent = new Intent(getActivity(),WebActivity_.class);

                    // The web page gets an empty title, unlike the header link, which passes its
                    // own title.
                    intent.putExtra("titleBar", "");

                    intent.putExtra("webUrl", spendItemRespond.getUrl());
                    intent.putExtra("type",1);
                    startActivity(intent);
                }

            }
        }));
        mNewFalshRecycleView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                // CURTURNPAGE is not sent by either request in getData, so a refresh reloads the
                // whole list. Clearing it first stops entries from appearing twice.
                CURTURNPAGE = 1;
                mRespondList.clear();
                getData();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                CURTURNPAGE ++;
                getData();
            }
        });
        // Load-more is off, so only pull-to-refresh and visibility changes reload this list.
        mNewFalshRecycleView.enableLoadMore(false);
        mNewFalshRecycleView.setHeaderView(headView);

        imageBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ad loaded yet, or an ad whose link is empty, the tap does nothing.
                if(mAdRespond != null && !TextUtils.isEmpty(mAdRespond.getLink_url())){
                    // The click report's result is ignored. The web page opens at once without
                    // waiting for it.
                    UserManager.adClick(new TaskClickRequest(mAdRespond.getId()), new ResponseResultListener<AdClickRespond>() {
                        @Override
                        public void success(AdClickRespond returnMsg) {

                        }

                        @Override
                        public void fialed(String resCode, String message) {

                        }
                    });

                    Intent intent = new Intent(getActivity(),WebActivity_.class);

                    intent.putExtra("titleBar", "生态圈");

                    intent.putExtra("webUrl", mAdRespond.getLink_url());
                    intent.putExtra("type",1);
                    startActivity(intent);
                }
            }
        });



        getData();
    }

    private void getData(){
        // Only the first ad is used. An empty response keeps the previous ad and image, and a
        // failure changes nothing.
        UserManager.getAd("3", new ResponseResultListener<List<AdRespond>>() {
            @Override
            public void success(List<AdRespond> returnMsg) {
                if(returnMsg.size()>0){
                    // The image URL goes through Tool.getPicUrl with 0 before loading, and the ad
                    // kept here is what the header click opens.
                    mAdRespond = returnMsg.get(0);
                    ImageLoader.loadImage(Tool.getPicUrl(mAdRespond.getImg_url(),0),imageBg);
                }
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
        // Runs independently of the ad request, so either response may arrive first.
        UserManager.getSpendTab(new ResponseResultListener<List<SpendItemRespond>>() {
            @Override
            public void success(List<SpendItemRespond> returnMsg) {
                // Every returned entry is appended, and the adapter is given the shared list
                // again.
                mNewFalshRecycleView.finishLoad(true);
                mRespondList.addAll(returnMsg);
                mSpendAdapter.setData(mRespondList);

            }

            @Override
            public void fialed(String resCode, String message) {
                // A failed load only ends the pull indicator and keeps whatever entries are
                // already listed.
                mNewFalshRecycleView.finishLoad(false);
            }
        });
    }


    private void getUserMsg(){
        // "isfirstuse" defaults to true and is set to false before the permission check. The check
        // therefore runs only on the first type-6 tap, and every later tap goes straight to the
        // else branch.
        boolean isFirst = SecurePreferences.getInstance().getBoolean("isfirstuse",true);
        if(isFirst){
            SecurePreferences.getInstance().edit().putBoolean("isfirstuse",false).commit();
            String[] permission = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
            // Asks for camera and storage read access. When the check returns false, this tap
            // sends no user request.
            boolean checked = PermissionUtili.checkPermission(getActivity(), permission, "需要设置手机权限", "需要使用相机和读取相册权限，请到设置中设置应用权限。");
            if(checked){
                PermissonManager permissonManager = new PermissonManager(getActivity());
                permissonManager.lacksPermissions();
                // PosetSubscriber wraps callback_usremsg in an Rx Subscriber for the user-info
                // request.
                Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_usremsg);
                UserManager.getUsermsg(subscriber);
            }
        }else{
            Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_usremsg);
            UserManager.getUsermsg(subscriber);
        }

    }


    /**
     * Passes the user's mobile number to getCaiPiao. A failed user-info request shows nothing.
     */
    ResponseResultListener callback_usremsg = new ResponseResultListener<UsermsgResponse>(){

        @Override
        public void success(UsermsgResponse returnMsg) {
            UserManager.getCaiPiao(returnMsg.getMobile(), new ResponseResultListener<GLBean>() {
                @Override
                public void success(GLBean returnMsg) {


                    // A null result is ignored without any message.
                    if(returnMsg != null){
                        try {

                            // Any code other than 600 shows the returned msg as a short toast.
                            if(returnMsg.getCode() == 600){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new Thread(){

                                            @Override
                                            public void run() {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                    }
                                                });

                                            }
                                        }.start();
                                    }
                                });

                            }else{
                                Toast.makeText(getActivity(),returnMsg.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            // An exception thrown while handling the result is printed and shown
                            // as a toast posted to the UI thread.
                            e.printStackTrace();

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(),"JSON转化异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                }

                @Override
                public void fialed(String resCode, String message) {

                }
            });
        }

        @Override
        public void fialed(String resCode, String message) {

        }
    };
}
