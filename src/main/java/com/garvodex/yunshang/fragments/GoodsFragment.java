/*
 * Shows one tab of the user's products as a paged list with pull-to-refresh, load-more and actions
 * on each item. The tab index comes from the "position" argument and is sent with the page number
 * to UserManager.getProductList. callback_productlist replaces the rows for page 1 and appends
 * them for later pages, keeping the responses list and the adapter in step. The adapter's listener
 * opens the photo viewer or the edit screen, lists or delists, deletes, or shares a product. The
 * fragment registers on EventBus in initView and unregisters in onDestroy, and a RefreshListener
 * tagged "productlist" reloads the list from page 1.
 */
package com.garvodex.yunshang.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.AddProductActivity_;
import com.garvodex.yunshang.activities.PhotoViewVpActivity;
import com.garvodex.yunshang.adapters.GoodsManagerListAdapter;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.fragments.base.BasePullRecyclerFragment;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.intefaces.ShareCallback;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.PhotoViewBean;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.requests.GoodsUDRequest;
import com.garvodex.yunshang.networks.responses.ProductsDetailResponse;
import com.garvodex.yunshang.networks.responses.ProductsListResponse;
import com.garvodex.yunshang.utils.ShareDialogWithGrid;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

@EFragment(R.layout.fragment_order)
public class GoodsFragment extends BasePullRecyclerFragment {

    /**
     * Holds the page being loaded, counted from 1. setData and onRefresh reset it to 1, onLoadMore
     * adds one, and a failed later page steps it back.
     */
    private int CURTURNPAGE = 1;
    private boolean sIsScrolling = true;
    /**
     * Mirrors the adapter's rows. Positions passed back by the adapter index into this list, so it
     * must hold the same items in the same order.
     */
    private List<ProductsDetailResponse> responses = new ArrayList<>();
    private View mView;
    private GoodsManagerListAdapter goodsListAdapter;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so showProgress can draw its progress view into the fragment's root, cast to
        // ViewGroup.
        mView = view;
    }

    @Override
    protected void initView(final PullRecyclerView recyclerView) {
        // The check skips registering when initView runs again for a recreated view, because
        // EventBus throws if a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        setData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(goodsListAdapter=new GoodsManagerListAdapter(goodsClickListener));
    }
    GoodsManagerListAdapter.GoodsClickListener goodsClickListener=new GoodsManagerListAdapter.GoodsClickListener() {
        @Override
        public void itemClickListener(int position,List<String> image_t) {
            Intent intent=new Intent(getContext(), PhotoViewVpActivity.class);
            // PhotoViewBean carries the tapped index and the full image list, so the viewer opens
            // at the image that was tapped.
            intent.putExtra(Constant.PHOTO_BEAN,new PhotoViewBean(position,image_t));
            getContext().startActivity(intent);
        }

        @Override
        public void editClickListener(ProductsDetailResponse model) {
            Intent mintent = new Intent(getActivity(),AddProductActivity_.class);
            mintent.putExtra("data",model);
            // The "data" extra carries the product, and type 1 tells AddProductActivity_ to edit
            // that product.
            mintent.putExtra("type",1);
            startActivity(mintent);

        }

        @Override
        public void upClickListener(ProductsDetailResponse model, int position) {
            // GoodsUDRequest carries only the id, so the 1 (list) or 2 (delist) passed here only
            // chooses the success toast.
            up_down(model.getId()+"",1,position);
        }

        @Override
        public void downClickListener(ProductsDetailResponse model, int position) {
            up_down(model.getId()+"",2,position);
        }

        @Override
        public void delClickListener(ProductsDetailResponse model, int position) {
            del_product(model.getId()+"",position);

        }

        @Override
        public void shareClickListener(ProductsDetailResponse model) {
            // Shares a link built from the product id, with the product description given twice
            // and the launcher icon as the image; each share outcome shows its own toast.
            UMImage img=new UMImage(getActivity(), R.mipmap.ic_launcher);
            String url="http://api.shop.example/goods/detail/"+model.getId();
            new ShareDialogWithGrid(getActivity()).setShareCallback(new ShareCallback(){
                @Override
                public void onSuccess(SHARE_MEDIA platform) {
                    super.onSuccess(platform);
                    ToastUtil.showToast("分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    super.onError(platform, t);
                    ToastUtil.showToast("分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    super.onCancel(platform);
                    ToastUtil.showToast("分享取消");
                }
            }).show(model.getDescription(),model.getDescription(),img,url);
        }
    };

    public void del_product(String id, final int position){
        GoodsUDRequest request = new GoodsUDRequest(id);
        UserManager.delProduct(request, new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
                ToastUtil.showToast("删除成功");
                // Removes the row at the clicked position, then refills the adapter from responses
                // so that later positions still match both lists.
                responses.remove(position);
                goodsListAdapter.clear();
                goodsListAdapter.addAll(responses);
                goodsListAdapter.notifyDataSetChanged();
            }

            @Override
            public void fialed(String resCode, String message) {
                ToastUtil.showToast("删除失败");
            }
        });
    }

    public void up_down(String id, final int type, final int position){//上下架
        GoodsUDRequest request = new GoodsUDRequest(id);
        UserManager.goodsUpdown(request, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg) {
                if (type == 1)
                    ToastUtil.showToast("上架成功");
                else
                    ToastUtil.showToast("下架成功");
                // On tab positions 1 and 2 the changed product is removed from the list the same
                // way a delete removes it. On any other tab the list is only redrawn and the row
                // stays in place.
                if (tab_position == 1 || tab_position == 2){
                    responses.remove(position);
                    goodsListAdapter.clear();
                    goodsListAdapter.addAll(responses);
                    goodsListAdapter.notifyDataSetChanged();
                }else {
                    goodsListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    /**
     * Reloads from page 1. It runs when the view is set up and whenever a matching refresh event
     * arrives.
     */
    public void setData() {
        sIsScrolling = true;
        CURTURNPAGE = 1;
        getGoodsList();
    }
    private void getGoodsList() {
        showProgress((ViewGroup) mView);
        // Re-reads the tab index on every load, with a default of 0, so up_down always checks the
        // current tab.
        tab_position = getArguments().getInt("position", 0);
        Subscriber subscriber = new PosetSubscriber<ProductsListResponse>().getSubscriber(callback_productlist);
        UserManager.getProductList(getArguments().getInt("position"), CURTURNPAGE, subscriber);
    }

    private int tab_position = 0;
    @Override
    public void onRefresh(RecyclerView recyclerView) {
        CURTURNPAGE = 1;
        getGoodsList();
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        CURTURNPAGE++;
        getGoodsList();
    }
    ResponseResultListener<ProductsListResponse> callback_productlist = new ResponseResultListener<ProductsListResponse>() {
        @Override
        public void success(ProductsListResponse returnMsg) {
            // Passes false only once the requested page is past the last page. With total_pages 3,
            // page 3 passes true and page 4 passes false.
            if (returnMsg.getTotal_pages()<CURTURNPAGE)
                finishLoad(false);
            else
                finishLoad(true);
            closeProgress();

            // Page 1 clears both lists before adding, so a refresh replaces the old rows instead
            // of appending to them.
            if (CURTURNPAGE == 1) {
                responses.clear();
                goodsListAdapter.clear();
                responses.addAll(returnMsg.getRows());
                goodsListAdapter.addAll(returnMsg.getRows());
            } else {
                responses.addAll(returnMsg.getRows());
                goodsListAdapter.addAll(returnMsg.getRows());
            }
        }

        @Override
        public void fialed(String resCode, String message) {
            // A failed page is asked for again by the next load-more.
            if (CURTURNPAGE > 1) {
                CURTURNPAGE--;
            }
            finishLoad(true);
            closeProgress();
        }
    };

    /**
     * 刷新操作
     */
    @Subscribe
    public void refreshData(RefreshListener refreshListener) {
        // Ignores events that are not refreshes or whose tag is not "productlist", so other
        // screens' refresh events do not reload this list.
        if (refreshListener.refresh && refreshListener.tag.equals("productlist")) {
            setData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView and lasts until the fragment itself is destroyed,
        // not just its view.
        EventBus.getDefault().unregister(this);
    }
}
