/*
 * Shows one category's goods for a merchant as a paged two-column grid, with a back button that
 * closes the fragment. Arguments read in onAttach set the category, the merchant number and the
 * title. initView then builds the grid and asks for page one. CURTURNPAGE and listmodel are shared
 * by refresh, load-more and the response callback. Refresh resets the page to 1 and empties the
 * list, load-more raises the page, and each successful response appends its rows and tells the
 * pull view whether more pages remain. Tapping a goods item opens its product detail screen.
 */
package com.garvodex.yunshang.fragments;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.ProductDetailActivity_;
import com.garvodex.yunshang.adapters.ShopListAdapter;
import com.garvodex.yunshang.fragments.base.BasePullRecyclerFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.GoodsmsgModel;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.GoodsmsgResponse;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.SpaceItemDecoration;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Subscriber;

@EFragment(R.layout.fragment_goodslist)
public class GoodsListFragment extends BasePullRecyclerFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    /**
     * Page number sent with each request; it starts at 1, is reset to 1 by onRefresh and is raised
     * by one in onLoadMore.
     */
    private int CURTURNPAGE = 1;
    private ShopListAdapter mallListAdapter;
    /**
     * Every goods row loaded so far across pages. It is shared with the adapter, and the span
     * lookup uses its size to find the slot after the last row.
     */
    private List<Object> listmodel = new ArrayList<>();
   private String bind_no;
    private int category_id;
    private String name;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() must be non-null here; missing keys fall back to an empty string or
        // category 0.
        bind_no = getArguments().getString("merchant_no", "");
        category_id = getArguments().getInt("category_id", 0);
        name = getArguments().getString("name", "");

    }

    @Override
    protected void initView(PullRecyclerView recyclerView) {
        mNavbar.setMiddleTitle(name);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finishFragment();
            }
        });
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The position equal to the row count is the slot just past the last goods row,
                // and it takes both columns; with 6 rows, positions 0 to 5 take one column each
                // and position 6 spans 2.
                if (position == listmodel.size()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        getGooodsMsg();
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, 10, false));
        mallListAdapter = new ShopListAdapter(getContext(), listmodel, adapterListener);
        recyclerView.setAdapter(mallListAdapter);
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        // Rows are cleared before the request so the first page replaces the old results instead
        // of following them.
        CURTURNPAGE = 1;
        listmodel.clear();
        getGooodsMsg();
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        CURTURNPAGE = CURTURNPAGE + 1;
        getGooodsMsg();
    }

    /**
     * 适配器的回调
     */
    AdapterListener adapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object o, int position) {
            /**
             * 商品的详情
             */
            GoodsmsgModel model = (GoodsmsgModel) o;
            Intent intent = new Intent(getActivity(), ProductDetailActivity_.class);
            // The numeric id is turned into a string before it is put in the extra.
            intent.putExtra("product_id",""+model.getId());
            startActivity(intent);
        }
    };


    /**
     * 获取货单
     */
    ResponseResultListener callback_goods = new ResponseResultListener<GoodsmsgResponse>() {
        @Override
        public void success(GoodsmsgResponse returnMsg) {
            // More pages remain while the page just requested does not exceed total_pages; with 3
            // pages, page 3 still passes true and page 4 passes false.
            if (returnMsg.getTotal_pages() < CURTURNPAGE) {
                finishLoad(false);
            } else {
                finishLoad(true);
            }
            closeProgress();
            // Rows are appended, so each load-more page follows the ones already shown.
            listmodel.addAll(returnMsg.getRows());
            mallListAdapter.setData(listmodel);
        }

        @Override
        public void fialed(String resCode, String message) {
            finishLoad(false);
            closeProgress();
        }
    };

    /**
     * 获取商品明细
     */
    private void getGooodsMsg() {
        Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_goods);
        // category_id is sent as a string, together with bind_no from the arguments and the
        // current page number; the other arguments are fixed values.
        UserManager.GoodsList("", 0, 0, category_id+"", bind_no, true, true, "", CURTURNPAGE, subscriber);
    }
}
