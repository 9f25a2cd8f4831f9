/*
 * Shows one merchant's points shop: a header with logo, banner, name and points figures, a tab
 * row, and a two-column, paged goods grid, all inside one pull-to-refresh scroll view. initView
 * reads the intent extras, builds the content view and then calls initData, which sends the shop
 * info, category and first goods page requests. Refresh, load-more and tab selection share
 * CURTURNPAGE and listmodel: each resets or advances the page and then calls getGooodsMsg, whose
 * callback_goods appends rows and turns load-more off past the last page. An EventBus event tagged
 * "shopInfo2" reloads the header, and an optional one-shot Timer task runs a minute after start.
 */
package com.garvodex.yunshang.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.adapters.ShopListAdapter;
import com.garvodex.yunshang.fragments.GoodsListFragment;
import com.garvodex.yunshang.fragments.GoodsListFragment_;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.GoodsmsgModel;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.CategorysResponse;
import com.garvodex.yunshang.networks.responses.GoodsmsgResponse;
import com.garvodex.yunshang.networks.responses.ShopInfoResponse;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.pulltorefreshscroll.PullRefreshScroll;
import com.garvodex.yunshang.view.widget.FullyGridLayoutManager;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.SpaceItemDecoration;
import com.garvodex.yunshang.view.widget.popwindow.ClassifyPopWindow;
import com.garvodex.yunshang.view.widget.popwindow.RulePopWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

@EActivity(R.layout.activity_shop)
public class ShopActivity extends BaseActivity implements PullRefreshScroll.IXScrollViewListener, View.OnClickListener, ClassifyPopWindow.OnPopwindownClickListener, PopupWindow.OnDismissListener {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.scroll)
    PullRefreshScroll mScrollView;
    private RecyclerView mRecycleView;
    private GridLayoutManager manager;
    private Handler mHandler;
    private ShopListAdapter mallListAdapter;
    @ViewById(R.id.view_switch)
    ViewSwitcher view_switch;

    @ViewById(R.id.linearLayout)
    LinearLayout linearLayout;
    @ViewById(R.id.textView)
    TextView shop;

    private RelativeLayout intagal_rl, money_rl;
    private TextView shop_name, mall_intagal, mall_money;

    private ImageView headerImage,shop_banner;
    /**
     * Created for every instance but scheduled only when the isTimmer extra is true; it is
     * cancelled after the task's request finishes and again in onDestroy.
     */
    private Timer timer = new Timer();

    /**
     * One-based page sent to the goods request; selectTab and onRefresh set it back to 1, and
     * onLoadMore adds 1.
     */
    private int CURTURNPAGE = 1;//当前页数
    /**
     * Holds the rows of every page fetched since the last reset; the adapter is built on this same
     * list and receives it again after each page.
     */
    private List<Object> listmodel = new ArrayList<>();
    private String mall_type;
    /**
     * Price tab toggle: 0 means the next price tap uses sort 2, and 1 means it uses sort 3.
     */
    private int mall_price = 0;
    /**
     * Sort code sent with each goods request: 0 for the recommend tab, 1 for the sales tab, and 2
     * or 3 alternating for the price tab.
     */
    private int sort = 0;//默认
    /**
     * Replaced in initView by the "merchant_no" extra, and then used as the merchant key in every
     * request and in the screens this one opens.
     */
    private String bind_no = "";
    private String category = "";
    private int integral;
    /**
     * Set only when a shop info request succeeds; the rule link reads its description.
     */
    private ShopInfoResponse shopinfo;//商铺信息
    private boolean isTimmer = false;
    TextView mall_rule, noMore;
    /**
     * Four tabs in layout order mall_tab_1 to mall_tab_4; selectTab and onClick rely on these
     * indexes.
     */
    RelativeLayout[] tab;
    /**
     * Only two icons are held, and index 1 is the price tab's arrow that selectTab switches.
     */
    ImageView[] tab_iv;
    RelativeLayout currentTab;
    ClassifyPopWindow classifyPopWindow;
    private View content;
    private LinearLayout tabs;
    private RulePopWindow rulepop;
    /**
     * Empty until the category request succeeds, and while it is empty the category tab only shows
     * a toast.
     */
    private List<CategorysResponse> list_cate = new ArrayList<>();

    @AfterViews
    void initView() {
        // The guard stops a second registration if this runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getIntent() != null) {
            bind_no = getIntent().getStringExtra("merchant_no");
            mall_type = getIntent().getStringExtra("mall_type");
            isTimmer = getIntent().getBooleanExtra("isTimmer", false);
        }
        if (isTimmer) {
            timmerMayi();
        }

        mNavbar.setMiddleTitle("积分兑换商城");
        mNavbar.setRightMenuIcon(R.drawable.mall_car_white);
        mNavbar.setRightTxt("");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }

            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);
                startActivity(new Intent(ShopActivity.this, ShoppingTrolleyActivity.class).putExtra("merchant_no", bind_no));
            }
        });
        mHandler = new Handler();

        mScrollView.setPullRefreshEnable(true);
        mScrollView.setPullLoadEnable(true);
        mScrollView.setAutoLoadEnable(true);
        mScrollView.setIXScrollViewListener(this);
        mScrollView.setRefreshTime(getTime());

        // Inflated with no parent, so the header, tabs and grid form one view that is handed to
        // the scroll view by setView.
        content = LayoutInflater.from(this).inflate(R.layout.shop_content, null);
        headerImage = content.findViewById(R.id.mall_iv);
        shop_name = content.findViewById(R.id.mall_name);
        shop_banner = content.findViewById(R.id.shop_banner);

        mall_intagal = content.findViewById(R.id.mall_intagal);
        mall_money = content.findViewById(R.id.mall_money);
        intagal_rl = content.findViewById(R.id.intagal_rl);
        money_rl = content.findViewById(R.id.money_rl);
        tabs = content.findViewById(R.id.tab);
        tab = new RelativeLayout[]{content.findViewById(R.id.mall_tab_1), content.findViewById(R.id.mall_tab_2), content.findViewById(R.id.mall_tab_3), content.findViewById(R.id.mall_tab_4)};
        noMore = content.findViewById(R.id.noMore);
        tab_iv = new ImageView[]{content.findViewById(R.id.mall_tab_iv_1), content.findViewById(R.id.mall_tab_iv_4)};
        for (int i = 0; i < tab.length; i++) {
            tab[i].setOnClickListener(this);
        }
        // The recommend tab starts selected, which matches the default sort of 0.
        currentTab = tab[1];
        currentTab.setSelected(true);

        mall_rule = content.findViewById(R.id.mall_rule);
        mall_rule.setOnClickListener(this);
        mall_rule.setVisibility(View.GONE);
        mall_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mall_rule.getPaint().setAntiAlias(true);
        mRecycleView = content.findViewById(R.id.mRecycleView);
        manager = new GridLayoutManager(getActivity(), 2);
        // Nested scrolling is off, so the outer PullRefreshScroll handles scrolling instead of the
        // grid.
        mRecycleView.setLayoutManager(new FullyGridLayoutManager(getActivity(), 2));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.addItemDecoration(new SpaceItemDecoration(2, 15, false));
        mRecycleView.setFocusable(false);
        mRecycleView.setFocusableInTouchMode(false);

        // The adapter gets listmodel itself, so clearing or appending to listmodel changes what it
        // shows.
        mallListAdapter = new ShopListAdapter(this, listmodel, adapterListener);
        mRecycleView.setAdapter(mallListAdapter);

        mScrollView.setView(content);

        // Called last because its callbacks write to the views assigned above.
        initData();
    }

    //我的店铺
    @Click(R.id.tv_shop)
    void ShopInfo() {
        Intent intent = new Intent(getActivity(), MyShopActivity_.class);
        intent.putExtra("bind_no", bind_no);
        startActivity(intent);
    }

    //商品管理
    @Click(R.id.mall_management)
    void shopManager() {
        startActivity(new Intent(getActivity(), GoodsManageActivity_.class));
    }

    //加盟商
    @Click(R.id.textView)
    void shop() {
        startActivity(new Intent(getActivity(), MerchantsActivity.class));
    }

    private void initData() {
        // On success this fills the header. On failure nothing happens and shopinfo stays as it
        // was.
        UserManager.getshopInfo(bind_no, new ResponseResultListener<ShopInfoResponse>() {
            @Override
            public void success(ShopInfoResponse returnMsg) {
                shopinfo = returnMsg;
                ImageLoader.loadCircleImage(Tool.getPicUrl(returnMsg.getLogo(), 0), headerImage, R.drawable.shop_logo);
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getBanner(), 0), shop_banner);
                if (TextUtils.isEmpty(returnMsg.getShop_name())) {
                    shop_name.setText("示例小店");
                } else {
                    shop_name.setText(returnMsg.getShop_name());
                }

                // For "co_shop" the switcher is shown and advanced. A shop_status of 1 shows the
                // management row, and any other status shows the join link instead.
                if (mall_type.equals("co_shop")) {
                    view_switch.setVisibility(View.VISIBLE);
                    view_switch.showNext();
                    if (returnMsg.getShop_status() == 1) {
                        shop.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        shop.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                    }
                } else {
                    view_switch.setVisibility(View.GONE);
                }
                // When is_int is false the points and money rows become INVISIBLE, so they keep
                // their space in the layout.
                if (returnMsg.getIs_int()) {
                    intagal_rl.setVisibility(View.VISIBLE);
                    money_rl.setVisibility(View.VISIBLE);
                    mall_intagal.setText(returnMsg.getIntegral());
                    mall_money.setText(Tool.format2Money(returnMsg.getConver_amt()));
                } else {
                    intagal_rl.setVisibility(View.INVISIBLE);
                    money_rl.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });

        UserManager.getCategorys(bind_no, new ResponseResultListener<List<CategorysResponse>>() {
            @Override
            public void success(List<CategorysResponse> returnMsg) {
                list_cate = returnMsg;
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
        // The goods request is sent right away for page 1, without waiting for the two requests
        // above.
        getGooodsMsg();
    }

    /**
     * 获取商铺信息
     */
    public void getShopInfo() {
        if (mall_type.equals("co_shop")) {
            showProgress();
            UserManager.getshopInfo(bind_no, new ResponseResultListener<ShopInfoResponse>() {
                @Override
                public void success(ShopInfoResponse returnMsg) {
                    shopinfo = returnMsg;
                    closeProgress();
                    ImageLoader.loadCircleImage(Tool.getPicUrl(returnMsg.getLogo(), 0), headerImage, R.drawable.shop_logo);
                    ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getBanner(), 0), shop_banner);
                    if (TextUtils.isEmpty(returnMsg.getShop_name())) {
                        shop_name.setText("示例小店");
                    } else {
                        shop_name.setText(returnMsg.getShop_name());
                    }
                }

                @Override
                public void fialed(String resCode, String message) {
                    closeProgress();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Runs one second later on the main thread. It restarts paging at page 1 and turns
        // load-more back on, because an earlier last-page response may have turned it off.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CURTURNPAGE = 1;
                listmodel.clear();
                getGooodsMsg();
                // onLoad stops the pull indicators as soon as the request is sent, not when its
                // response arrives.
                onLoad();
                mScrollView.setPullLoadEnable(true);
                noMore.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before the fetch, and the rows that come back are appended
                // to those already loaded.
                CURTURNPAGE += 1;
                getGooodsMsg();
                onLoad();
            }
        }, 1000);
    }

    /**
     * 商品列表
     */
    private void getGooodsMsg() {
        // The progress dialog is closed in callback_goods on both success and failure.
        showProgress();
        Subscriber subscriber = new PosetSubscriber<>().getSubscriber(callback_goods);
        // Only the sort code, merchant and page change between calls; the other arguments are
        // always the same.
        UserManager.GoodsList("", 0, sort, "", bind_no, true, true, "", CURTURNPAGE, subscriber);
    }

    /**
     * One callback is shared by every goods fetch: first load, refresh, load-more and tab changes.
     */
    ResponseResultListener callback_goods = new ResponseResultListener<GoodsmsgResponse>() {
        @Override
        public void success(GoodsmsgResponse returnMsg) {
            // Example: with total_pages 3, the check only trips after a request for page 4, so
            // load-more stays on after page 3 arrives.
            if (returnMsg.getTotal_pages() < CURTURNPAGE) {
                mScrollView.setPullLoadEnable(false);
                noMore.setVisibility(View.VISIBLE);
            }

            closeProgress();
            listmodel.addAll(returnMsg.getRows());
            mallListAdapter.setData(listmodel);
        }

        @Override
        public void fialed(String resCode, String message) {
            // On failure the pull indicators stop and the list is left as it was.
            onLoad();
            closeProgress();
        }
    };

    private void onLoad() {
        mScrollView.stopRefresh();
        mScrollView.stopLoadMore();
        mScrollView.setRefreshTime(getTime());
    }

    /**
     * Builds the "last refreshed" label in month-day hour:minute form.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_rule:
                if (TextUtils.isEmpty(shopinfo.getDescription())) {
                    ToastUtil.showToast("暂无使用说明");
                } else {
                    // The popup is built once with the description at that moment and reused on
                    // later taps.
                    if (rulepop == null) {
                        rulepop = new RulePopWindow(getActivity(), shopinfo.getDescription());
                    }
                    rulepop.showAtLocation(content, Gravity.BOTTOM, 0, 0);
                    rulepop.backgroundAlpha(getActivity(), 0.5f);
                }
                break;
            case R.id.mall_tab_1:
                if (list_cate.size() == 0 || list_cate == null) {
                    ToastUtil.showToast("暂无商品分类");
                    return;
                }
                // The tab row's y position on screen picks where the popup goes. Below 130 px it
                // is drawn at a fixed 109 dp from the top; otherwise it drops down under the tabs.
                int[] location = new int[2];
                tabs.getLocationOnScreen(location);
                int y = location[1];

                tab[0].setSelected(true);
                // Built once. The extra argument 1 is passed when five or fewer goods were loaded
                // at the time it was built.
                if (classifyPopWindow == null) {
                    if (listmodel.size() <= 5) {
                        classifyPopWindow = new ClassifyPopWindow(getActivity(), list_cate, 109, 1);
                    } else {
                        classifyPopWindow = new ClassifyPopWindow(getActivity(), list_cate, 109);
                    }

                    classifyPopWindow.setPopwindowClickLister(this);
                    classifyPopWindow.setFocusable(true);
                    classifyPopWindow.setOnDismissListener(this);
                }
                // A tap while the popup is showing only clears the tab highlight and returns.
                if (classifyPopWindow.isShowing()) {
                    tab[0].setSelected(false);
                    return;
                }
                tab[0].setSelected(true);
                if (y < 130) {
                    classifyPopWindow.showAtLocation(content, Gravity.NO_GRAVITY, 0, Utils.dip2px(getActivity(), 109));
                } else classifyPopWindow.showAsDropDown(tabs, 0, 0);
                break;
            case R.id.mall_tab_2:
                // Tabs 2 to 4 turn load-more back on and hide the end label, because selectTab
                // starts again from page 1.
                selectTab(1, "mall_recommde");
                mScrollView.setPullLoadEnable(true);
                noMore.setVisibility(View.GONE);
                break;
            case R.id.mall_tab_3:
                mScrollView.setPullLoadEnable(true);
                noMore.setVisibility(View.GONE);
                selectTab(2, "mall_sale");
                break;
            case R.id.mall_tab_4:
                mScrollView.setPullLoadEnable(true);
                noMore.setVisibility(View.GONE);
                selectTab(3, "mall_price");
                break;
        }
    }

    AdapterListener adapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object o, int position) {
            //跳转商品详情
            GoodsmsgModel model = (GoodsmsgModel) o;
            Intent intent = new Intent(getActivity(), ProductDetailActivity_.class);
            intent.putExtra("product_id", model.getId() + "");
            startActivity(intent);
        }
    };

    /**
     * Moves the selection to tab[position], sets sort from type, and reloads the grid from page 1.
     * Type must be one of the three tab strings; any other value is handled as the price tab.
     */
    public void selectTab(int position, String type) {
        // Leaving for the recommend or sales tab resets the price toggle and arrow, so the next
        // price tap starts again with sort 2.
        if (position == 1 || position == 2) {
            mall_price = 0;
            tab_iv[1].setBackgroundResource(R.color.white);//切换到销量时代表的切换到价格的图片是默认的
        }
        currentTab.setSelected(false);
        currentTab = tab[position];
        currentTab.setSelected(true);
        if (type.equals("mall_recommde")) {
            sort = 0;
        } else if (type.equals("mall_sale")) {
            sort = 1;
        } else {
            // Trace: the first price tap (mall_price 0) shows mall_down, sets sort 2 and
            // mall_price 1; the next tap shows mall_up, sets sort 3 and mall_price 0.
            if (mall_price == 0) {
                tab_iv[1].setBackgroundResource(R.drawable.mall_down);
                mall_price = 1;
                sort = 2;
            } else {
                tab_iv[1].setBackgroundResource(R.drawable.mall_up);
                mall_price = 0;
                sort = 3;
            }
        }
        // Clearing the list before fetching stops rows from the old sort mixing with the new ones.
        CURTURNPAGE = 1;
        listmodel.clear();
        getGooodsMsg();
    }


    @Override
    public void onDismiss() {
        // Any dismissal of the category popup clears the category tab highlight.
        tab[0].setSelected(false);
    }

    @Override
    public void cateItemListener(CategorysResponse cate, int position) {
        //商品列表
        GoodsListFragment fragment = GoodsListFragment_.builder().build();
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", cate.getId());
        bundle.putString("name", cate.getName());
        bundle.putString("merchant_no", bind_no);
        fragment.setArguments(bundle);
        showFragment(fragment);

        classifyPopWindow.dismiss();
    }

    @Subscribe
    public void refreshData(RefreshListener refreshListener) {//刷新商铺信息
        // Only events with refresh set and the tag "shopInfo2" reload the header; all other events
        // are ignored.
        if (refreshListener.refresh) {
            if (refreshListener.tag.equals("shopInfo2")) {
                getShopInfo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Cancelling the task and the timer stops the delayed request from being sent after the
        // screen is gone.
        if (timer != null) {
            if (task != null) {
                task.cancel();
            }
            timer.cancel();
        }
    }

    private void timmerMayi() {
        // A one-shot run after 60000 ms, which is one minute.
        timer.schedule(task, 60000);
    }

    /**
     * Runs on the Timer's own thread. After readShop reports success or failure, the timer is
     * cancelled, so no further tasks can be scheduled on it.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            UserManager.readShop(new Object(), new ResponseResultListener<Boolean>() {
                @Override
                public void success(Boolean returnMsg) {
                    timer.cancel();
                }

                @Override
                public void fialed(String resCode, String message) {
                    timer.cancel();
                }
            });
        }
    };

    /**
     * Waits three seconds in the background, then on the main thread resets the switcher to its
     * first child and hides it.
     */
    class BottomMenuAsynTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            view_switch.setDisplayedChild(0);
            view_switch.setVisibility(View.GONE);
        }
    }
}
