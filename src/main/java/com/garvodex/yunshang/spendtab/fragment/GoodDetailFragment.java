/*
 * Shows one exchangeable good and lets the user exchange it. getInstance stores the good's id,
 * onAttach reads it, and onViewCreated binds the views before calling initView. initView wires the
 * buttons, registers with EventBus and calls getData, which fetches the good by id and fills in
 * the image, title, HTML description, price and freight. getData keeps the response in
 * mSpendGoodItemRespond, which the exchange button then uses. The button's exchange request leads
 * either to SureOrderFragment with the returned order data or to ExchangeStatusFragment with
 * false. A "closeExchange" string posted on the default EventBus closes this fragment, and
 * onDestroy unregisters it.
 */
package com.garvodex.yunshang.spendtab.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.SureOrderFragment;
import com.garvodex.yunshang.fragments.SureOrderFragment_;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.responses.CheckOutBuyRespond;
import com.garvodex.yunshang.spendtab.networks.request.ExchangeGoodRequest;
import com.garvodex.yunshang.spendtab.networks.respond.SpendGoodItemRespond;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodDetailFragment extends BaseFragment {
    private String id;
    private NavBarBack mMNavbar;
    private ImageView mMRollPagerView;
    private TextView mName;
    private WebView description;
    private TextView mPrice;
    private Button mSure;
    /**
     * Set only by getData's success callback and read by the exchange button, so it links the
     * loaded detail to the request that is sent.
     */
    private SpendGoodItemRespond mSpendGoodItemRespond;
    private TextView tvFight;

    public static GoodDetailFragment getInstance(String id) {
        GoodDetailFragment tempFragment = new GoodDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The id from the arguments is used only to fetch the detail. The exchange request takes
        // its id from the loaded response instead.
        id = getArguments().getString("id");
    }


    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_good_detail, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mMRollPagerView = view.findViewById(R.id.mRollPagerView);
        mName = view.findViewById(R.id.name);
        description = view.findViewById(R.id.description);
        mPrice = view.findViewById(R.id.price);
        mSure = view.findViewById(R.id.sure);
        tvFight = view.findViewById(R.id.tv_fight);
        initView();
    }

    private void initView() {
        // initView runs each time a view is created, but unregistering happens only in onDestroy.
        // A recreated view would therefore register a second time, and EventBus throws on double
        // registration, so this check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and red_drill come from mSpendGoodItemRespond. It stays null until
                // getData's success callback has run, and until then a tap does nothing.
                if (mSpendGoodItemRespond == null) {
                    return;
                }
                // Sends the good's id together with its red_drill value as the amount to exchange,
                // both taken from the loaded detail.
                UserManager.exchangeGood(new ExchangeGoodRequest(mSpendGoodItemRespond.getId(), mSpendGoodItemRespond.getRed_drill()), new ResponseResultListener<CheckOutBuyRespond>() {
                    @Override
                    public void success(CheckOutBuyRespond returnMsg) {
                        SureOrderFragment sureOrderFragment = SureOrderFragment_.builder().build();
                        Bundle bundle = new Bundle();
                        // The server reply is handed over whole under the key "data" in
                        // SureOrderFragment's arguments, so CheckOutBuyRespond has to be
                        // Serializable.
                        bundle.putSerializable("data", returnMsg);
                        sureOrderFragment.setArguments(bundle);
                        showFragment(getActivity(), sureOrderFragment);
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                        // Any failure, whatever its resCode or message, leads to the failure
                        // screen. ExchangeStatusFragment later moves on to the history by itself.
                        showFragment(getActivity(), ExchangeStatusFragment.getInstance(false));
                    }
                });
            }
        });
        mMNavbar.setBarTitle("商品详情");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        getData();
    }

    private void getData() {
        UserManager.getExchangeGoodDetail(id, new ResponseResultListener<SpendGoodItemRespond>() {
            @Override
            public void success(SpendGoodItemRespond returnMsg) {
                mSpendGoodItemRespond = returnMsg;
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getImg_url(), 0), mMRollPagerView);
                mName.setText(returnMsg.getTitle());
                System.out.println("dddddddddddddd:" + returnMsg.getDetail());
                // A wide viewport with overview mode scales the HTML to the width of the view.
                // Single-column layout reflows the text, and JavaScript is enabled so scripts in
                // the detail can run.
                WebSettings settings = description.getSettings();
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                settings.setJavaScriptEnabled(true);
                // The detail is HTML markup rather than an address, so it is rendered directly as
                // UTF-8 text/html.
                description.loadDataWithBaseURL(null, returnMsg.getDetail(), "text/html", "utf-8", null);
                // Both are shown as whole numbers, rounded half up: 120 shows as "120" and 120.5 as
                // "121". The freight line below follows the same rule.
                BigDecimal price = new BigDecimal(returnMsg.getRed_drill()).setScale(0, RoundingMode.HALF_UP);
                BigDecimal freight = new BigDecimal(returnMsg.getFreight()).setScale(0, RoundingMode.HALF_UP);
                // The rounded freight goes into tvFight and the rounded price into mPrice.
                tvFight.setText(freight.toString());
                mPrice.setText(price.toString());
            }

            // On failure nothing is shown and mSpendGoodItemRespond stays null, so the exchange
            // button stays inert.
            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }

    /**
     * Receives every String event posted to the default bus, on the posting thread because no
     * thread mode is given. Only "closeExchange" has an effect, and other strings are ignored.
     */
    @Subscribe
    public void refreshData(String event) {
        if (event.equals("closeExchange")) {
            finishFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
