/*
 * Shows a paged, pull-to-refresh list of shareable posts under a header of share shortcuts.
 * onViewCreated builds the views once and asks for the first page. Swipe refresh and scroll-to-end
 * both set isRefresh and then call loadData after a one-second delay; that flag picks the page
 * number and decides whether rows are replaced or appended. The inflated layout is kept across
 * view recreation, so setup runs only while the adapter is still null. Saving a post records a
 * click, stores every image in the media store, and then passes the Uris and text to the timeline
 * share.
 */
package com.garvodex.yunshang.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.ShareTabAdapter;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.ShareItemBean;
import com.garvodex.yunshang.networks.responses.ListBean;
import com.garvodex.yunshang.utils.DialogLoading;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends BaseFragment implements View.OnClickListener {

    private View            mLayout = null;
    private SwipeRefreshLayout mSwfShare;
    private RecyclerView    mRvShare;
    private ShareTabAdapter mShareTabAdapter;

    /**
     * True replaces the list and restarts at page 1; false appends the next page. The refresh and
     * load-more runnables set it just before calling loadData.
     */
    private boolean isRefresh = true;
    /**
     * Last page number requested, starting from 1.
     */
    private int     page      = 1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A second inflate would leave the fields pointing at the old views, so the first layout
        // is handed back instead.
        if (mLayout != null) return mLayout;
        mLayout = inflater.inflate(R.layout.tab_share_fragment, container, false);


        return mLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cached view comes back already set up, with its list, listeners and page.
        if (mShareTabAdapter != null) {
            return;
        }

        DialogLoading.showDialog(getActivity());//刚进该界面显示菊花等待框
        initView();
        loadData();

    }

    private void loadData() {
        // For example, a refresh requests page 1, and two load-mores after it request pages 2 and
        // then 3.
        page = isRefresh ? 1 : page + 1;
        UserManager.getShareInfo(page, new ResponseResultListener<ListBean<ShareItemBean>>() {
            @Override
            public void success(ListBean<ShareItemBean> returnMsg) {
                DialogLoading.cancelDialog();//当有信息传回来时菊花等待框消失
                List<ShareItemBean> list = returnMsg.getRows();


                // The same flag that chose the page decides here whether the rows replace the list
                // or are added after it.
                if (isRefresh) {
                    mShareTabAdapter.setNewData(list);
                } else {
                    mShareTabAdapter.addData(list);
                }

                // Fewer than ten rows is treated as the last page. For example, 7 rows (or an
                // empty list) ends load-more, while exactly 10 leaves it ready for another page.
                if (list.size() < 10) {
                    mShareTabAdapter.loadMoreEnd();
                } else {
                    mShareTabAdapter.loadMoreComplete();
                }
                // Stops the swipe spinner after a pull refresh; after the first load or a
                // load-more it is not spinning and nothing changes.
                if (mSwfShare != null && mSwfShare.isRefreshing()) {
                    mSwfShare.setRefreshing(false);
                }


            }

            @Override
            public void fialed(String resCode, String message) {
                DialogLoading.cancelDialog();//当有信息传回来时菊花等待框消失
                // After a failure the adapter stops asking for more pages from scrolling.
                mShareTabAdapter.setEnableLoadMore(false);
                if (mSwfShare != null && mSwfShare.isRefreshing()) {
                    mSwfShare.setRefreshing(false);
                }

            }
        });
    }

    private void initView() {

        mSwfShare = mLayout.findViewById(R.id.srf_share);
        mSwfShare.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {



                // The one-second delay keeps the spinner visible before the request starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Turns off load-more during a refresh so a scroll to the end cannot start
                        // a page request at the same time.
                        mShareTabAdapter.setEnableLoadMore(false);
                        isRefresh = true;
                        loadData();
                    }
                }, 1000);

            }
        });

        mSwfShare.setColorSchemeResources(R.color.colorPrimary);

        mRvShare = mLayout.findViewById(R.id.rv_share);


        // The header is inflated with no parent and is attached to the list only through
        // addHeaderView below.
        View headview = getActivity().getLayoutInflater().inflate(R.layout.headvier_share, null);
        headview.findViewById(R.id.img_qr).setOnClickListener(this);//二维码
        headview.findViewById(R.id.img_marketing).setOnClickListener(this);//营销页
        headview.findViewById(R.id.img_regist).setOnClickListener(this);//邀请注册
        headview.findViewById(R.id.rl_facetoface).setOnClickListener(this);//面对面分享
        headview.findViewById(R.id.share_nengliang).setOnClickListener(this);//能量分享

        //style the NavBarBack
        NavBarBack navBar = mLayout.findViewById(R.id.titlebar);
        navBar.setMiddleTitle(this.getString(R.string.tab_share_title));
        navBar.setDisplayLeftMenu(true);
        navBar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }

        });


        // The adapter starts empty; loadData fills it through setNewData or addData.
        mShareTabAdapter = new ShareTabAdapter(new ArrayList<ShareItemBean>());
        mShareTabAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Runs after the same one-second delay as the refresh, posted on the RecyclerView
                // instead of a new Handler.
                mRvShare.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        loadData();
                    }
                }, 1000);
            }
        });
        mRvShare.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The header is added before the adapter is set on the list.
        mShareTabAdapter.addHeaderView(headview);
        mRvShare.setAdapter(mShareTabAdapter);


        mRvShare.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


            }


        });

        mRvShare.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped post is taken from the adapter's data at the reported position.
                final ShareItemBean bean = (ShareItemBean) adapter.getData().get(position);

                switch (view.getId()) {

                    case R.id.tv_savepic:
                        // The download starts only when checkStoragePerms returns true, because
                        // the images are written to shared storage.
                        if (checkStoragePerms()) {
                            DialogLoading.showDialog(getActivity());//点击下载图片时菊花等待框出现
                            // The click count is sent on its own; its result does not hold up the
                            // image download.
                            UserManager.addShareClick(bean.getId() + "", new ResponseResultListener<Boolean>() {
                                @Override
                                public void success(Boolean returnMsg) {
                                    Log.d(SimpleClickListener.TAG, "添加统计数据成功");
                                }

                                @Override
                                public void fialed(String resCode, String message) {

                                }
                            });

                            // Shared by all the Glide callbacks below, which add Uris in the order
                            // their loads finish, not in list order.
                            final ArrayList<Uri> uriList = new ArrayList<Uri>();
                            for (int i = 0; i < bean.getImgs().size(); i++) {
                                Glide.with(getActivity()).load(Tool.getPicUrl(getActivity(), bean.getImgs().get(i))).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        // insertImage saves the bitmap to the gallery and returns
                                        // a content URI string, which is parsed into the Uri
                                        // shared later.
                                        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), resource, null, null));
                                        uriList.add(uri);
                                        // The share runs once, when the last image arrives. With
                                        // three images, the third callback brings the size to 3
                                        // and sends the text with all three Uris.
                                        if (uriList.size() == bean.getImgs().size()) {
                                            Utils.shareToTimeLine(getActivity(), bean.getContent(), uriList);
                                            DialogLoading.cancelDialog();//图片下载存储到本地时菊花等待框消失

                                        }
                                    }
                                });
                            }

                        }
                        break;
                    default:
                        break;
                }

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLayout != null) {
            // A view can have only one parent, so the cached layout is detached here so
            // onCreateView can return it into a new container.
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            parent.removeView(mLayout);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        DialogLoading.cancelDialog();//页面消失时菊花等待框消失，防止出现多余的等待框
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_regist:
                // Reads the stored user id, using 0 when none is saved, and puts it at the end of
                // the register link.
                int userId = SecurePreferences.getInstance().getInt("USERID", 0);
                String shareUrl = "http://api.sample-host.example/register/" + userId;
                openH5(shareUrl, R.drawable.fx_yqzc, "邀请注册");//邀请注册分享
                break;
            case R.id.img_qr:
                showFragment(getActivity(), ErweimaFragment_.builder().build());//跳转到二维码界面
                break;
            case R.id.img_marketing:
                openH5("http://api.sample-host.example/marketing", R.drawable.fx_yxy, "营销页");//营销页分享
                break;
            case R.id.rl_facetoface:
                showFragment(getActivity(), new FaceToFaceFragment());//面对面分享

                break;
            case R.id.share_nengliang:
                // Builds the same register link, icon and title as the img_regist case.
                userId = SecurePreferences.getInstance().getInt("USERID", 0);
                shareUrl = "http://api.sample-host.example/register/" + userId;
                openH5(shareUrl, R.drawable.fx_yqzc, "邀请注册");
                break;
        }
    }
}
