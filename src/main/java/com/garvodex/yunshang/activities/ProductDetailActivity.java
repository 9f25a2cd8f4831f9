/*
 * Shows one product's detail screen, identified by the product_id intent extra. Once the views are
 * bound it requests the goods info, and callback_goodsinfo fills every section from the response.
 * That callback then chains a request for liked products. The buy, add-to-cart and SKU-row
 * handlers share one lazily built ProductAttPopWindow, and select_type records which handler
 * opened it so popSure knows whether to record the choice, add to cart or check out. The cart
 * badge is updated from addCart responses and from ShoppingTrolleyDeleteEvent posts on the
 * EventBus, which is registered in onCreate and unregistered in onDestroy.
 */
package com.garvodex.yunshang.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.adapters.LikeProductAdapter;
import com.garvodex.yunshang.adapters.ProductAttributeAdapter;
import com.garvodex.yunshang.adapters.TestNormalAdapter;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.fragments.SureOrderFragment;
import com.garvodex.yunshang.fragments.SureOrderFragment_;
import com.garvodex.yunshang.intefaces.AdapterClickListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.GoodsmsgModel;
import com.garvodex.yunshang.models.PhotoViewBean;
import com.garvodex.yunshang.models.ProductSkusModel;
import com.garvodex.yunshang.models.ShoppingTrolleyDeleteEvent;
import com.garvodex.yunshang.models.SkuTabModel;
import com.garvodex.yunshang.models.Sku_Name;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.requests.AddCartRequest;
import com.garvodex.yunshang.networks.requests.CheckOutBuyRequest;
import com.garvodex.yunshang.networks.requests.SaveFavorteRequest;
import com.garvodex.yunshang.networks.responses.CheckOutBuyRespond;
import com.garvodex.yunshang.networks.responses.GoodsInfoResponse;
import com.garvodex.yunshang.networks.responses.HomeAdResponse;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.SpaceItemDecoration;
import com.garvodex.yunshang.view.widget.popwindow.ProductAttPopWindow;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

@EActivity(R.layout.activity_malldetail)
public class ProductDetailActivity extends BaseActivity implements ProductAttPopWindow.OnPopSureClickListener {
    @ViewById(R.id.add_cart_rel)
    RelativeLayout add_cart_rel;
    @ViewById(R.id.add_cart_num)
    TextView add_cart_num;

    @ViewById(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @ViewById(R.id.add_cart)
    Button add_cart;
    @ViewById(R.id.description)
    WebView description;
    @ViewById(R.id.mall_detail_extra)
    TextView mFreight;
    @ViewById(R.id.mall_detail_num)
    TextView mMonthSale;
    @ViewById(R.id.mall_detail_intagel)
    TextView mIntegral;
    @ViewById(R.id.product_pp)
    LinearLayout product_att;
    @ViewById(R.id.remark)
    TextView remark;
    @ViewById(R.id.mRecycleView3)
    RecyclerView mRecycleView3;
    @ViewById(R.id.product_sku_name)
    TextView sku_name;

    @ViewById(R.id.product_sku)
    RelativeLayout product_sku;
    /**
     * Holds the goods response. It stays null until callback_goodsinfo succeeds, which is why each
     * click handler checks it first.
     */
    private GoodsInfoResponse info;
    @ViewById(R.id.button2)
    Button sureOK;
    private ProductAttributeAdapter productAttributeAdapter;
    private LikeProductAdapter likeListAdapter;

    @ViewById(R.id.likeproduct)
    LinearLayout likeproduct;

    /**
     * Set to 0 by the SKU row, 1 by add-to-cart and 2 by buy, each just before the attribute
     * window is shown. popSure handles 0 and 1 on their own and treats every other value like 2.
     */
    private int select_type = 0;
    /**
     * Starts at 1 and is replaced by the count popSure reports. Buy and add-to-cart use it when
     * they skip the window.
     */
    private int buy_num = 1;
    /**
     * Written only by onEvent; it mirrors the count the cart screen posts.
     */
    private int cart_num = 0;

    /**
     * Created on first use by whichever of the three handlers opens it first, then reused. It
     * therefore keeps the info, skus and list_tab it was built with.
     */
    private ProductAttPopWindow productAttPop;

    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;

    @ViewById(R.id.collect)
    LinearLayout collect;

    @ViewById(R.id.goods_info)
    LinearLayout goods_info;

    @ViewById(R.id.mRollPagerView)
    RollPagerView mRollViewPager;

    @ViewById(R.id.mall_detail_name)
    TextView mProductName;

    @ViewById(R.id.mall_detail_money)
    TextView mSalePrice;
    @ViewById(R.id.mall_detail_market)
    TextView mMarketPrice;

    /**
     * Last SKU passed to popSure. It is null before any choice is made, or when the window reports
     * no SKU.
     */
    ProductSkusModel skuProp;

    /**
     * initRollview appends to this list and never clears it, so the banners accumulate across
     * calls.
     */
    List<HomeAdResponse> bannerList = new ArrayList<>();

    private TestNormalAdapter testAdapter; //广告

    HomeAdResponse banner;

    private String product_id;

    /**
     * One entry per product SKU, built by callback_goodsinfo from the SKU's name string and handed
     * to the attribute window.
     */
    private List<SkuTabModel> list_tab = new ArrayList<>();

    /**
     * Assigned only when the response has a non-empty SKU name; otherwise it stays null and the
     * window receives null.
     */
    List<ProductSkusModel> skus;


    Gson gson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves product_id null, and it is passed to the goods request as it is.
        product_id = getIntent().getStringExtra("product_id");
        // The isRegistered check keeps a second register call from reaching EventBus. Registration
        // is needed for onEvent to receive cart-count posts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @AfterViews
    void initView() {
        gson = new Gson();
        // The request runs before the navbar and banner are set up, but its result arrives later
        // through callback_goodsinfo. Every click handler reads info, which is assigned only in
        // that callback, and does nothing until then.
        getGoodsInfo();
        mNavbar.setMiddleTitle("商品详情");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }
        });
        // Setting the banner's height to the screen width makes it square; a 1080 px wide display
        // gives a 1080 by 1080 banner.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        mRollViewPager.setLayoutParams(params);
    }

    @Click(R.id.textView)
    void backHome() {
        // Opens the main screen and closes this one, so going back does not return here.
        startActivity(new Intent(this, MainActivity_.class));
        finish();
    }

    /**
     * 获取商品信息
     */
    private void getGoodsInfo() {
        // The progress indicator shown here is closed by both success and fialed in
        // callback_goodsinfo.
        showProgress();
        Subscriber subscriber = new PosetSubscriber<GoodsInfoResponse>().getSubscriber(callback_goodsinfo);
        UserManager.getGoodsInfo(product_id, subscriber);
    }


    /**
     * 获取猜你喜欢
     */

    private void getLikeProduct() {
        // Called only from the end of callback_goodsinfo, so info is set and its bind number keys
        // the request.
        UserManager.getGoodsLike(info.getBind_no(), new ResponseResultListener<List<GoodsmsgModel>>() {
            @Override
            public void success(List<GoodsmsgModel> returnMsg) {
                // A non-empty result fills a two-column grid with spacing. A null or empty result
                // hides the whole section.
                if (returnMsg != null && returnMsg.size() != 0) {
                    mRecycleView3.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    mRecycleView3.addItemDecoration(new SpaceItemDecoration(2, 10, false));
                    mRecycleView3.setAdapter(likeListAdapter = new LikeProductAdapter(ProductDetailActivity.this, returnMsg, adapterClickListener));
                } else {
                    likeproduct.setVisibility(View.GONE);
                }
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    @Click(R.id.cart_ll)
    void cart_ll() {
        if (info == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ShoppingTrolleyActivity.class);
        // The shopping cart screen is opened scoped to this product's merchant through the bind
        // number.
        intent.putExtra("merchant_no", info.getBind_no());
        startActivity(intent);
    }

    @Click(R.id.button)
    void into_Shop() {
        if (info == null) {
            return;
        }
        Intent intent = new Intent(this, ShopActivity_.class);
        intent.putExtra("merchant_no", info.getBind_no());
        // The shop screen receives the merchant's bind number plus a fixed mall type.
        intent.putExtra("mall_type", "co_shop");
        startActivity(intent);
    }

    @Click(R.id.button2)
    void buy() {
        // Sale status "2" is the state in which the callback greys out add-to-cart and labels this
        // button 已下架. Taps are ignored while it holds, and until the goods have arrived.
        if (info != null && !info.getSale_status().equals("2")) {
            select_type = 2;
            // popSure sets the label to 已选择 followed by the SKU name, so a label containing 选择
            // means a choice was already made and the purchase goes straight through with skuProp
            // and buy_num. Any other label opens the window.
            if (!sku_name.getText().toString().contains("选择")) {
                if (productAttPop == null) {
                    productAttPop = new ProductAttPopWindow(getActivity(), info, skus, list_tab);
                    productAttPop.setFocusable(true);
                    productAttPop.setPopwindowClickLister(this);
                }
                productAttPop.backgroundAlpha(getActivity(), 0.5f);
                productAttPop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            } else {
                if (skuProp != null) {
                    buyProduct(skuProp.getSku_path(), skuProp.getSku_name(), buy_num, skuProp.getPrice(), info.getBind_no());
                } else {
                    // With no chosen SKU, the product's own price is sent with an empty path and
                    // name.
                    buyProduct("", "", buy_num, info.getPrice(), info.getBind_no());
                }
            }
        }
    }


    /**
     * 立即购买
     */

    public void buyProduct(String sku_path, String sku_name, int quantity, String unit_price, String merchant_no) {
        // Checks out a single item. The request is built from info's bind number, id and name,
        // plus the given quantity, SKU path and unit price. On success the response goes to the
        // order confirmation fragment.
        showProgress();
        List<CheckOutBuyRequest> checkOutBuyRequestList = new ArrayList<>();
        // The id is turned into a string and parsed as a long, so a non-numeric id throws
        // NumberFormatException here.
        CheckOutBuyRequest checkOutBuyRequest = new CheckOutBuyRequest(info.getBind_no(), Long.parseLong(info.getId() + ""), quantity, sku_path, info.getName(), unit_price);
        checkOutBuyRequestList.add(checkOutBuyRequest);

        UserManager.checkoutBuy(checkOutBuyRequestList, new ResponseResultListener<CheckOutBuyRespond>() {
            @Override
            public void success(CheckOutBuyRespond returnMsg) {
                closeProgress();
                SureOrderFragment sureOrderFragment = SureOrderFragment_.builder().build();
                Bundle bundle = new Bundle();
                // SureOrderFragment reads the checkout response from the "data" argument.
                bundle.putSerializable("data", returnMsg);
                sureOrderFragment.setArguments(bundle);
                showFragment(sureOrderFragment);
            }

            @Override
            public void fialed(String resCode, String message) {
                // Failure only hides the progress indicator; nothing is shown to the user.
                closeProgress();
            }
        });
    }


    @Click(R.id.product_sku)
    void productSku() {
        if (info != null && !info.getSale_status().equals("2")) {
            // Mode 0 opens the window only to pick a SKU; popSure then updates the label without
            // ordering.
            select_type = 0;
            if (productAttPop == null) {
                productAttPop = new ProductAttPopWindow(getActivity(), info, skus, list_tab);
                productAttPop.setFocusable(true);
                productAttPop.setPopwindowClickLister(this);
            }
            productAttPop.backgroundAlpha(getActivity(), 0.5f);
            productAttPop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * 收藏商品
     */

    @Click(R.id.is_favorite)
    void is_favorite() {
        if (info != null && !info.getSale_status().equals("2")) {
            // Each tap sends a save request, and the server's reply decides whether the item ends
            // up favorited or removed.
            getCollectInfo();
        }
    }


    /**
     * 添加购物车
     */

    @Click(R.id.add_cart)
    void add_Cart() {
        if (info != null && !info.getSale_status().equals("2")) {
            // Only type 1 goods can be added to the cart. callback_goodsinfo greys out the button
            // for any other type, and taps on it do nothing.
            if (info.getType() == 1) {
                select_type = 1;
                if (!sku_name.getText().toString().contains("选择")) {
                    if (productAttPop == null) {
                        productAttPop = new ProductAttPopWindow(getActivity(), info, skus, list_tab);
                        productAttPop.setFocusable(true);
                        productAttPop.setPopwindowClickLister(this);
                    }
                    productAttPop.backgroundAlpha(getActivity(), 0.5f);
                    productAttPop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                } else {
                    if (skuProp != null) {
                        addCart(skuProp.getSku_path(), skuProp.getSku_name(), buy_num, skuProp.getPrice(), info.getBind_no());
                    } else {
                        addCart("", "", buy_num, info.getPrice(), info.getBind_no());
                    }
                }
            }
        }
    }


    /**
     * 切换收藏状态
     */

    private void getCollectInfo() {
        // The request is stamped with the device's local time in yyyy-MM-dd HH:mm:ss form.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = df.format(new Date());
        SaveFavorteRequest request = new SaveFavorteRequest(info.getId() + "", format, info.getName(), info.getFirst_image(), info.getPrice());
        UserManager.saveFavorte(request, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg) {
                // Reply "1" marks the item as favorited and "2" as removed, matching the toasts.
                // Any other reply shows the failure toast and leaves the icon as it was.
                if (returnMsg.equals("1")) {
                    ToastUtil.showToast("收藏成功");
                    collect.setSelected(true);
                } else if (returnMsg.equals("2")) {
                    ToastUtil.showToast("取消收藏");
                    collect.setSelected(false);
                } else ToastUtil.showToast("收藏失败");
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }


    /**
     * Fills the whole screen from the goods response and stores it in info. It ends by chaining
     * getLikeProduct.
     */
    ResponseResultListener callback_goodsinfo = new ResponseResultListener<GoodsInfoResponse>() {
        @Override
        public void success(GoodsInfoResponse returnMsg) {
            closeProgress();
            info = returnMsg;
            mProductName.setText(returnMsg.getName());
            // Type 3 prices are shown as 积分 with the decimals cut off, so "120.00" becomes
            // "120积分". All other types get a ¥ prefix.
            if (info.getType() == 3) {
                if (returnMsg.getPrice().contains(".")) {
                    String s = returnMsg.getPrice().split("\\.")[0];
                    mSalePrice.setText(s + "积分");
                } else {
                    mSalePrice.setText(returnMsg.getPrice() + "积分");
                }
            } else {
                mSalePrice.setText("¥" + returnMsg.getPrice());
            }
            mMarketPrice.setText("¥" + returnMsg.getMarket_price());
            // Non-cartable types get the grey add-to-cart style, which matches add_Cart ignoring
            // them.
            if (info.getType() != 1) {
                add_cart.setTextColor(getResources().getColor(R.color.color_B3B3B3));
                add_cart.setBackgroundResource(R.drawable.shape_gray_radio20);
            }
            if (TextUtils.isEmpty(returnMsg.getShort_description())) {
                remark.setVisibility(View.GONE);
            } else {
                remark.setText(returnMsg.getShort_description());
            }
            // A cart count of 0 hides the badge.
            if (returnMsg.getCart_num() == 0) {
                add_cart_rel.setVisibility(View.GONE);
            } else {
                add_cart_rel.setVisibility(View.VISIBLE);
                add_cart_num.setText("" + returnMsg.getCart_num());
            }
            // With an empty SKU name the SKU row is hidden and skus stays null.
            if (TextUtils.isEmpty(returnMsg.getSku_name())) {
                product_sku.setVisibility(View.GONE);
            } else {
                skus = returnMsg.getProduct_skus();
                sku_name.setText(returnMsg.getSku_name());
                // Each SKU name is split on ";" into attributes and each attribute on ":" into
                // name and value, so "a:1;b:2" yields (a,1) and (b,2). A segment without a colon
                // makes split1[1] throw ArrayIndexOutOfBoundsException.
                for (ProductSkusModel skuprop : returnMsg.getProduct_skus()) {
                    SkuTabModel tab = new SkuTabModel();
                    String skuNameText = skuprop.getSku_name();
                    String[] str_split = skuNameText.split(";");
                    List<Sku_Name> list_name = new ArrayList<>();
                    for (String s : str_split) {
                        String[] split1 = s.split(":");
                        Sku_Name sku_name = new Sku_Name();
                        sku_name.setTab_name(split1[0]);
                        sku_name.setTab_value(split1[1]);
                        list_name.add(sku_name);
                    }
                    tab.setSku_path(skuprop.getSku_path());
                    tab.setStock(skuprop.getStock());
                    tab.setPrice(skuprop.getPrice());
                    tab.setSku_tab(list_name);
                    list_tab.add(tab);
                }
            }
            mFreight.setText("运费:" + returnMsg.getFreight());
            // When Tool.isZero accepts the freight value, the text set just above is replaced by
            // 免运费.
            if (Tool.isZero(returnMsg.getFreight())) {
                mFreight.setText("免运费");
            }
            mMonthSale.setText("月销:" + returnMsg.getSale_count());
            // An integral of "0" hides the line but keeps its space. Otherwise the cash part is
            // price minus integral in BigDecimal; price "99.50" and integral "20" give "79.50".
            if (returnMsg.getIntegral().equals("0")) {
                mIntegral.setVisibility(View.INVISIBLE);
            } else {
                BigDecimal salePrice = new BigDecimal(returnMsg.getPrice());
                BigDecimal jifen = new BigDecimal(returnMsg.getIntegral());
                BigDecimal cash = salePrice.subtract(jifen);
                mIntegral.setText("使用积分:" + returnMsg.getIntegral() + "  还需现金：" + cash.toString() + "元");
            }
            // A null or empty props list hides the attribute section; otherwise it is listed
            // vertically.
            if (returnMsg.getProps() == null || returnMsg.getProps().size() == 0) {
                product_att.setVisibility(View.GONE);
            } else {
                mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRecycleView.setAdapter(productAttributeAdapter = new ProductAttributeAdapter(getActivity(), returnMsg.getProps()));
            }

            // setFlags replaces every paint flag with strike-through, so antialiasing has to be
            // turned back on in the next line.
            mMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线
            mMarketPrice.getPaint().setAntiAlias(true);//抗锯齿
            // The favorite icon is only ever set here, never cleared.
            if (returnMsg.isIs_favorite()) {
                collect.setSelected(true);
            }
            initRollview(returnMsg.getImage_path());


            // This runs after the type styling, so status "2" greys out add-to-cart for any type
            // and relabels the buy button.
            if (returnMsg.getSale_status().equals("2")) {
                add_cart.setBackgroundResource(R.drawable.shape_gray_radio20);
                add_cart.setTextColor(getResources().getColor(R.color.color_B3B3B3));
                sureOK.setText("已下架");
            }
            if (TextUtils.isEmpty(returnMsg.getDescription())) {
                goods_info.setVisibility(View.GONE);
            } else {
                // The description HTML is fitted to the screen width as a single column, with
                // JavaScript enabled, and loaded with a null base URL.
                WebSettings webSettings = description.getSettings();
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setJavaScriptEnabled(true);
                description.loadDataWithBaseURL(null, returnMsg.getDescription(), "text/html", "utf-8", null);
            }
            getLikeProduct();
        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
        }
    };


    /**
     * 为你推荐
     */
    AdapterClickListener adapterClickListener = new AdapterClickListener<GoodsmsgModel>() {
        @Override
        public void setOnItemClickListener(int position, GoodsmsgModel likeProductModel) {
            // Each liked product opens a new detail screen on top of this one, keyed by that
            // product's id.
            Intent intent = new Intent(ProductDetailActivity.this, ProductDetailActivity_.class);
            intent.putExtra("product_id", likeProductModel.getId() + "");
            startActivity(intent);
        }

        @Override
        public void setOnViewClickListener(GoodsmsgModel likeProductModel) {
        }
    };
    AdapterClickListener adapterClickListenerbundle = new AdapterClickListener<HomeAdResponse>() {
        @Override
        public void setOnItemClickListener(int position, HomeAdResponse o) {

        }

        @Override
        public void setOnViewClickListener(HomeAdResponse response) {
            // Finds the first image in info's list equal to the tapped banner's path, falling back
            // to 0 when none matches. The viewer opens at that index over the full image list.
            String image_path = response.getImage_path();
            int position = 0;
            for (int i = 0; i < info.getImage_path().size(); i++) {
                if (info.getImage_path().get(i).equals(image_path)) {
                    position = i;
                    break;
                }
            }
            Intent intent = new Intent(getActivity(), PhotoViewVpActivity.class);
            intent.putExtra(Constant.PHOTO_BEAN, new PhotoViewBean(position, info.getImage_path()));
            getActivity().startActivity(intent);
        }
    };

    /**
     * 初始化滚动图片
     */

    private void initRollview(List<String> imgs) {

        // Slides advance every 4000 ms, and each transition takes 500 ms.
        mRollViewPager.setPlayDelay(4000);//设置播放间隔时间
        mRollViewPager.setAnimationDurtion(500);//设置动画时间
        testAdapter = new TestNormalAdapter(getActivity(), adapterClickListenerbundle);

        for (int i = 0; i < imgs.size(); i++) {
            // Each banner wraps the image path at index i, with the index itself as its first two
            // values.
            banner = new HomeAdResponse(i, i + "", "", imgs.get(i), 1000, "ddd");
            bannerList.add(banner);
        }

        testAdapter.setPicture(bannerList);
        mRollViewPager.setAdapter(testAdapter);
        mRollViewPager.setHintView(new ColorPointHintView(getActivity(), getResources().getColor(R.color.colorPrimary), Color.WHITE));
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops event posts from reaching this screen after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 添加购物车
     */

    public void addCart(String sku_path, String sku_name, int quantity, String unit_price, String merchant_no) {
        // Unlike buyProduct, this request uses the merchant_no argument rather than reading info's
        // bind number.
        AddCartRequest request = new AddCartRequest(merchant_no, info.getId() + "", sku_path, quantity, unit_price, info.getName());
        UserManager.addCart(request, new ResponseResultListener<Integer>() {
            @Override
            public void success(Integer returnMsg) {
                // The reply is taken as the new cart count. A nonzero count shows the badge, the
                // text is updated either way, and 0 leaves the badge's visibility unchanged.
                if (returnMsg != 0) {
                    add_cart_rel.setVisibility(View.VISIBLE);
                }
                add_cart_num.setText("" + returnMsg);
                ToastUtil.showToast("添加成功,在购物车等亲");
            }

            @Override
            public void fialed(String resCode, String message) {
                // Failure is only written to the log; the user sees nothing.
                Log.d("sss", "fialed: ");
            }
        });
    }

    @Override
    public void popSure(ProductSkusModel skuProp, int car_num) {
        this.skuProp = skuProp;
        buy_num = car_num;
        if (select_type == 0) {
            if (skuProp != null) {
                sku_name.setText("已选择:" + skuProp.getSku_name());
            }
            // In mode 0 the label change to 已选择 is what makes buy and add-to-cart skip the window
            // afterwards.
            productAttPop.dismiss();
        } else if (select_type == 1) {
            if (skuProp != null) {
                addCart(skuProp.getSku_path(), skuProp.getSku_name(), car_num, skuProp.getPrice(), info.getBind_no());
            } else {
                addCart("", "", car_num, info.getPrice(), info.getBind_no());
            }
            productAttPop.dismiss();
        } else {
            if (skuProp != null) {
                buyProduct(skuProp.getSku_path(), skuProp.getSku_name(), car_num, skuProp.getPrice(), info.getBind_no());
            } else {
                buyProduct("", "", car_num, info.getPrice(), info.getBind_no());
            }
            productAttPop.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the activity starts finishing before any open
        // attribute window is dismissed.
        super.onBackPressed();
        if (productAttPop != null && productAttPop.isShowing()) {
            productAttPop.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingTrolleyDeleteEvent event) {
        // Runs on the main thread because it touches views. A count of 0 hides the badge; any
        // other count shows it with the number.
        cart_num = event.getCount();
        if (cart_num == 0) {
            add_cart_rel.setVisibility(View.GONE);
        } else {
            add_cart_rel.setVisibility(View.VISIBLE);
            add_cart_num.setText(String.valueOf(cart_num));
        }
    }
}
