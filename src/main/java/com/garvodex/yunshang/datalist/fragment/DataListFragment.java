/*
 * Shows a ranking screen with three independent sections, each filled by its own UserManager
 * request started from initView through getData: a shop list, a two-mode ranking list, and the
 * user's registration count and position. The ranking response is cached in returnMsgPaihang, so
 * the header toggle can switch between the type-1 and type-2 groups without a new request.
 * list_object is the one list handed to the ranking adapter, cleared and refilled on each switch
 * or response, while isRedPaihang holds the current mode for both the toggle and the response
 * handler. Tapping a shop checks the stored Authorization value and routes either to login or,
 * after an optional hint dialog, to the shop detail fragment.
 */
package com.garvodex.yunshang.datalist.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.LoginActivity_;
import com.garvodex.yunshang.datalist.adapter.HomePaihangListAdapter;
import com.garvodex.yunshang.datalist.adapter.HomeShopListAdapter;
import com.garvodex.yunshang.datalist.networks.respond.HomePaihangItemRespond;
import com.garvodex.yunshang.datalist.networks.respond.HomePaihangRespond;
import com.garvodex.yunshang.datalist.networks.respond.HomePersonPaihangRespond;
import com.garvodex.yunshang.datalist.networks.respond.HomeShopItemRespond;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.tasktab.fragment.ShopDescribeFragment;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目名称：YunShang
 * 类描述：关于数据排行榜界面
 */
public class DataListFragment extends BaseFragment
{
    /**
     * All view fields are bound in onViewCreated and stay null until then, so initView and the
     * request callbacks it starts depend on that order.
     */
    private RecyclerView mShopListRecycle, mPaihangRecycle;
    private LinearLayout mMoreShopLl;
    private RelativeLayout mAboutShop;
    private TextView mPaihangTypeName, mPaihangTime, mPaihangTypeName2, mPaihangTypeName3, mPersonPaihangMali,
            mPersonPaihangRedZuan, mText201, mText202;
    private NavBarBack mMNavbar;
    /**
     * Created only when the shop request returns a non-empty list, and replaced with a new adapter
     * on each such response.
     */
    private HomeShopListAdapter mHomeShopListAdapter;
    /**
     * Created once in initView, so later ranking responses update it through setData instead of
     * building a new adapter.
     */
    private HomePaihangListAdapter mHomePaihangListAdapter;

    /**
     * Returns a new instance with an empty argument bundle; no parameters are passed in.
     */
    public static DataListFragment getInstance()
    {
        DataListFragment tempFragment = new DataListFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState)
    {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        return inflater.inflate(R.layout.fragment_data_list_layout, null);
    }

    /**
     * Every view field is bound before initView runs, because initView and the network callbacks
     * it starts write to these fields.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mShopListRecycle = view.findViewById(R.id.shop_list_recycle);
        mMoreShopLl = view.findViewById(R.id.more_shop_ll);
        mAboutShop = view.findViewById(R.id.about_shop);
        mPaihangTypeName = view.findViewById(R.id.paihang_type_name);
        mPaihangTime = view.findViewById(R.id.paihang_time);
        mPaihangTypeName2 = view.findViewById(R.id.paihang_type_name2);
        mPaihangTypeName3 = view.findViewById(R.id.paihang_type_name3);
        mPaihangRecycle = view.findViewById(R.id.paihang_recycle);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mPersonPaihangMali = view.findViewById(R.id.person_paihang_mali);
        mPersonPaihangRedZuan = view.findViewById(R.id.person_paihang_red_zuan);
        mText201 = view.findViewById(R.id.text201);
        mText202 = view.findViewById(R.id.text202);
        initView();
    }

    /**
     * Wires navigation, the more-shops link and the ranking list, then starts the three requests;
     * the ranking adapter exists before getData runs, so any ranking response has an adapter to
     * update.
     */
    private void initView()
    {
        mMNavbar.setBarTitle("数据排行");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener()
        {
            @Override public void onLeftMenuClick(View view)
            {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        mMoreShopLl.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                showFragment(getActivity(), MoreShopFragment.getInstance());

            }
        });
        mPaihangRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given list_object and the starting mode, so it starts empty in the
        // isRedPaihang mode; item clicks do nothing.
        mPaihangRecycle.setAdapter(mHomePaihangListAdapter = new HomePaihangListAdapter(getActivity(), list_object, new AdapterListener()
        {
            @Override public void setItemClickListener(Object o, int position)
            {

            }
        }, isRedPaihang));

        // The second header label is a mode toggle: it flips isRedPaihang first and then rebuilds
        // from the cache, so its text always names the mode the next tap switches to.
        mPaihangTypeName2.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                isRedPaihang = !isRedPaihang;
                // With an empty cache (no successful response yet, or one with no groups) it
                // fetches again; the flag has already flipped, so the response handler draws the
                // new mode.
                if (returnMsgPaihang.size() > 0)
                {
                    list_object.clear();
                    if (isRedPaihang)
                    {
                        mPaihangTypeName.setText("金币排行");
                        mPaihangTypeName2.setText("按算力排行");
                        mPaihangTypeName3.setText("金币值");
                        for (int i = 0; i < returnMsgPaihang.size(); i++)
                        {
                            // Only type-1 groups feed the isRedPaihang mode; if several groups
                            // share the type, their lists are concatenated. For types [1, 2, 1],
                            // groups 0 and 2 are joined and the time label shows group 2's
                            // datetime.
                            if (returnMsgPaihang.get(i).getType() == 1)
                            {
                                mPaihangTime.setText("更新于" + returnMsgPaihang.get(i).getDatetime() + "点");
                                list_object.addAll(returnMsgPaihang.get(i).getList());
                                mHomePaihangListAdapter.setData(list_object, isRedPaihang);
                            }
                        }
                    } else
                    {
                        mPaihangTypeName.setText("算力排行");
                        mPaihangTypeName2.setText("按金币排行");
                        mPaihangTypeName3.setText("总算力");
                        for (int i = 0; i < returnMsgPaihang.size(); i++)
                        {
                            // Type-2 groups feed the other mode by the same concatenation rule.
                            if (returnMsgPaihang.get(i).getType() == 2)
                            {
                                mPaihangTime.setText("更新于" + returnMsgPaihang.get(i).getDatetime() + "点");
                                list_object.addAll(returnMsgPaihang.get(i).getList());
                                mHomePaihangListAdapter.setData(list_object, isRedPaihang);
                            }
                        }
                    }
                } else
                {
                    getRedZuanPaihang();
                }

            }
        });
        getData();
    }

    /**
     * The three requests start one after another without waiting; their callbacks may arrive in
     * any order, since each writes only its own section's views.
     */
    private void getData()
    {
        getRedZuanPaihang();
        getShop();
        getPersonRedZuanPaihang();
    }

    /**
     * Hides the whole shop section when the list is empty or the request fails; on each non-empty
     * success it builds a new layout manager and adapter around the returned list.
     */
    private void getShop()
    {
        UserManager.getHomeShop(new ResponseResultListener<List<HomeShopItemRespond>>()
        {
            @Override public void success(List<HomeShopItemRespond> returnMsg)
            {
                if (returnMsg.size() == 0)
                {
                    mAboutShop.setVisibility(View.GONE);
                } else
                {
                    mAboutShop.setVisibility(View.VISIBLE);
                    mShopListRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
                    mShopListRecycle.setAdapter(mHomeShopListAdapter = new HomeShopListAdapter(getActivity(), returnMsg, new AdapterListener()
                    {
                        @Override public void setItemClickListener(Object o, int position)
                        {
                            final HomeShopItemRespond shop = (HomeShopItemRespond) o;
                            // An empty stored Authorization value counts as not logged in and
                            // sends the user to login instead of the shop detail.
                            String authorization = SecurePreferences.getInstance().getString("Authorization", "");
                            if (TextUtils.isEmpty(authorization))
                            {
                                startActivity(new Intent(getActivity(), LoginActivity_.class));
                            } else
                            {
                                // isFirstShop holds the day value written by Tool.nowDay when the
                                // hint was last confirmed; the default 0 means it was never
                                // confirmed.
                                int isFirstShop = SecurePreferences.getInstance().getInt("isFirstShop", 0);
                                // The reward hint is shown on first use and again on each new day
                                if (isFirstShop == 0 || (isFirstShop != 0 && Tool.differentDays(isFirstShop)))
                                {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("");
                                    builder.setMessage("阅读商家信息您能够领取相应的算力值奖励");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                                    {
                                        @Override public void onClick(DialogInterface dialog, int which)
                                        {
                                            // The day is stored only when the dialog is confirmed,
                                            // so a dialog dismissed any other way appears again on
                                            // the next tap.
                                            SecurePreferences.getInstance().edit().putInt("isFirstShop", Tool.nowDay()).commit();
                                            showFragment(getActivity(), ShopDescribeFragment.getInstance("" + shop.getId()));
                                        }
                                    });
                                    builder.show();

                                } else
                                {
                                    showFragment(getActivity(), ShopDescribeFragment.getInstance("" + shop.getId()));

                                }
                            }
                        }
                    }));
                }
            }

            // Any failure hides the shop section, the same as an empty result.
            @Override public void fialed(String resCode, String message)
            {
                mAboutShop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Cache of the last successful ranking response; the toggle reads it to switch modes without a
     * request.
     */
    List<HomePaihangRespond> returnMsgPaihang = new ArrayList<>();
    /**
     * true selects the type-1 groups and the coin labels, false selects the type-2 groups; it
     * starts at true.
     */
    private boolean isRedPaihang = true;
    /**
     * The one list passed to the ranking adapter; it is cleared before each refill, so the two
     * modes never mix.
     */
    private List<HomePaihangItemRespond> list_object = new ArrayList<>();

    /**
     * Fetches all ranking groups, replaces the cache with them and fills list_object for the mode
     * isRedPaihang holds when the response arrives, not when the request was sent.
     */
    private void getRedZuanPaihang()
    {
        UserManager.getHomePaihang(new ResponseResultListener<List<HomePaihangRespond>>()
        {
            @Override public void success(List<HomePaihangRespond> returnMsg)
            {
                // Both lists are cleared before refilling, so a repeated response replaces the old
                // rows rather than appending to them.
                list_object.clear();
                returnMsgPaihang.clear();
                returnMsgPaihang.addAll(returnMsg);
                // This branch repeats the toggle's label and filter logic; a change to the labels
                // or type numbers has to be made in both places.
                if (isRedPaihang)
                {
                    mPaihangTypeName.setText("金币排行");
                    mPaihangTypeName2.setText("按算力排行");
                    mPaihangTypeName3.setText("金币值");
                    for (int i = 0; i < returnMsg.size(); i++)
                    {
                        if (returnMsg.get(i).getType() == 1)
                        {
                            mPaihangTime.setText("更新于" + returnMsg.get(i).getDatetime() + "点");
                            list_object.addAll(returnMsg.get(i).getList());
                            // setData runs once per matching group, each time with the list built
                            // so far.
                            mHomePaihangListAdapter.setData(list_object, isRedPaihang);
                        }
                    }
                } else
                {
                    mPaihangTypeName.setText("算力排行");
                    mPaihangTypeName2.setText("按金币排行");
                    mPaihangTypeName3.setText("总算力");
                    for (int i = 0; i < returnMsg.size(); i++)
                    {
                        if (returnMsg.get(i).getType() == 2)
                        {
                            mPaihangTime.setText("更新于" + returnMsg.get(i).getDatetime() + "点");
                            list_object.addAll(returnMsg.get(i).getList());
                            mHomePaihangListAdapter.setData(list_object, isRedPaihang);
                        }
                    }
                }
            }

            // A failure leaves the list, labels and cache as they were.
            @Override public void fialed(String resCode, String message)
            {

            }
        });
    }

    /**
     * Fills the user-count and position labels from one response; the count and the position each
     * appear in two views.
     */
    private void getPersonRedZuanPaihang()
    {

        UserManager.getPersonPaihang(new ResponseResultListener<HomePersonPaihangRespond>()
        {
            @Override public void success(HomePersonPaihangRespond returnMsg)
            {
                String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
                Time now = new Time();
                now.setToNow();// 取得系统时间。
                int hour = now.hour;
                mPersonPaihangMali.setText("" + returnMsg.getTotal_user());
                mPersonPaihangRedZuan.setText("" + returnMsg.getM_no());
                mText201.setText("" + returnMsg.getTotal_user());
                // m_no is placed inside the ordinal sentence, so a value of 5 yields the text for
                // the fifth registered user.
                mText202.setText("您是第" + returnMsg.getM_no() + "位注册时代云商的用户");
            }

            // A failure leaves these labels unchanged.
            @Override public void fialed(String resCode, String message)
            {

            }
        });
    }
}
