/*
 * Shows a paged list of bill records of two kinds, chosen by typeTab (1 or 2), with
 * pull-to-refresh and load-more. The filter screen stores start and end dates in SecurePreferences
 * and posts a String on EventBus. onEvent copies those dates into fields, resets paging and reruns
 * initView. initView requests the current page, builds a new adapter over the shared list and
 * clears the stored dates. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroy.
 */
package com.garvodex.yunshang.wallet.fenhong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterClickListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.utils.FileUtils;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

@EFragment(R.layout.fragment_fenhong_bill)
public class FenhongBillFragment extends BaseFragment {
    @ViewById(R.id.mRal)
    RelativeLayout mRal;
    @ViewById(R.id.mNavbar)
    FenhongNavBarBill mNavbar;
    @ViewById(R.id.tv_save)
    TextView tv_save;
    @ViewById(R.id.pull_recycler_view)
    PullRecyclerView recyclerView;
    private FenhongBillListAdapter billListAdapter;
    /**
     * 1 or 2. It picks both the request and the callback in getBillList, and it is passed to the
     * adapter and the filter screen.
     */
    int typeTab = 1;//分红
    /**
     * Page number starting at 1. Load-more raises it before the request, and a failed request
     * lowers it again.
     */
    private int CURTURNPAGE = 1;
    /**
     * Shared with the adapter. It is emptied on refresh, tab switch and filter event, and each
     * page's rows are appended to it.
     */
    private List<Object> listObject = new ArrayList<>();//账单列表
    private static final int RESULT_OK = 1;
    private String start_date = "";
    private String end_date = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before the views exist so a filter event can arrive while this fragment is in
        // the back stack.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @AfterViews
    void initView() {
        // initView is also rerun by clearData and onEvent. Each run requests the current page,
        // replaces the adapter and listeners, and blanks the stored dates.
        getBillList();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(billListAdapter = new FenhongBillListAdapter(getActivity(), listObject, billAdapterListener, typeTab));

        recyclerView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {   //刷新
                // The list is emptied and the adapter notified before fetching page 1, so old rows
                // are not left above the new ones.
                CURTURNPAGE = 1;
                listObject.clear();
                billListAdapter.notifyDataSetChanged();
                getBillList();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {//加载更多
                CURTURNPAGE++;
                getBillList();
            }
        });
        mNavbar.setOnMenuClickListener(new FenhongNavBarBill.OnMenuClickListener() {
            @Override
            public void onBackClick(View view) {
                super.onBackClick(view);
                // Clears the stored start date when leaving.
                SecurePreferences.getInstance().edit().putString("starttime", "").commit();
                finishFragment();
            }

            @Override
            public void onSKMenuClick(View view) {
                super.onSKMenuClick(view);
                CURTURNPAGE = 1;
                listObject.clear();
                // Switching tabs resets the page, list, type and dates; clearData then reruns
                // initView to load page 1.
                typeTab = 1;
                clearData();
            }

            @Override
            public void onFRMenuClick(View view) {
                super.onFRMenuClick(view);
                CURTURNPAGE = 1;
                listObject.clear();
                typeTab = 2;
                clearData();
            }

            @Override
            public void onQRMenuClick(View view) {
                super.onQRMenuClick(view);

                FenhongBillScreenFragment billScreenFragment = FenhongBillScreenFragment_
                        .builder().build();
                Bundle bundle = new Bundle();
                // The filter screen uses this value to pick its title, so it must stay 1 or 2.
                bundle.putInt("billType", typeTab);
                billScreenFragment.setArguments(bundle);
                showFragment(getActivity(), billScreenFragment);
            }
        });

        // Cleared after every init. onEvent has already copied the dates into start_date and
        // end_date before calling initView, so the active filter survives.
        SecurePreferences.getInstance().edit().putString("starttime", "").commit();
        SecurePreferences.getInstance().edit().putString("endtime", "").commit();
    }

    public void clearData() {
        start_date = "";
        end_date = "";
        initView();
    }

    @Click(R.id.tv_save)
    void saveImage() {
        // While the screenshot of mRal is taken, the label reads the app name; it is set back to
        // "保存" afterwards.
        if (checkStoragePerms()) {
            tv_save.setText(R.string.app_name);
            // Unique name per capture: qr_ plus the current milliseconds, in FileUtils.getImgDir.
            String filePath = FileUtils.getImgDir() + "/qr_" + System.currentTimeMillis() + ".jpg";
            Utils.getScreenHot(mRal, filePath);
            ToastUtil.showToast("已保存至相册");
            tv_save.setText("保存");
        }

    }

    /**
     * 获取账单列表
     */
    private void getBillList() {
        // Any typeTab other than 1 or 2 sends no request.
        if (typeTab == 1) { //分红
            Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_billlist1);
            UserManager.getBillListFenhong("", start_date, end_date, CURTURNPAGE, subscriber);
        } else if (typeTab == 2) {//提现
            Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_billlist2);
            UserManager.getBillListTixian("", start_date, end_date, CURTURNPAGE, subscriber);
        }

    }

    ResponseResultListener callback_billlist1 = new ResponseResultListener<FenhongBean>() {
        @Override
        public void success(FenhongBean returnMsg) {
            // Passes false once the requested page is beyond total_pages, for example total_pages
            // 3 and page 4, and true otherwise. Rows are appended either way.
            if (returnMsg.getTotal_pages() < CURTURNPAGE) {
                recyclerView.finishLoad(false);
            } else {
                recyclerView.finishLoad(true);
            }
            listObject.addAll(returnMsg.getRows());
            billListAdapter.setData(typeTab, listObject);
        }

        @Override
        public void fialed(String resCode, String message) {
            // A failed page is asked for again by the next load-more.
            if (CURTURNPAGE > 1) {
                // Page 1 is never lowered, so a failed first load keeps the page at 1.
                CURTURNPAGE--;
            }
            recyclerView.finishLoad(true);
        }
    };

    ResponseResultListener callback_billlist2 = new ResponseResultListener<TixianBean>() {
        @Override
        public void success(TixianBean returnMsg) {
            // Same paging rule as callback_billlist1, applied to the other record type.
            if (returnMsg.getTotal_pages() < CURTURNPAGE) {
                recyclerView.finishLoad(false);
            } else {
                recyclerView.finishLoad(true);
            }
            listObject.addAll(returnMsg.getRows());
            billListAdapter.setData(typeTab, listObject);
        }

        @Override
        public void fialed(String resCode, String message) {
            // A failed page is asked for again by the next load-more.
            if (CURTURNPAGE > 1) {
                CURTURNPAGE--;
            }
            recyclerView.finishLoad(true);
        }
    };

    AdapterClickListener billAdapterListener = new AdapterClickListener() {
        @Override
        public void setOnItemClickListener(int position, Object t) {

        }

        @Override
        public void setOnViewClickListener(Object t) {

            // View clicks are expected to carry a TixianListBean. The detail fragment receives it
            // as a Serializable under "orderno".
            TixianListBean tixianListBean = (TixianListBean) t;
            FenhongTXDetailFragment fragment = FenhongTXDetailFragment_.builder().build();
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderno", tixianListBean);
            fragment.setArguments(bundle);
            showFragment(getActivity(), fragment);
        }
    };

    @Subscribe
    public void onEvent(String data) {
        listObject.clear();
        CURTURNPAGE = 1;
        start_date = SecurePreferences.getInstance().getString("starttime", "");
        end_date = SecurePreferences.getInstance().getString("endtime", "");
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView, so the fragment gets no events after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
