/*
 * Lists the ore machines the user can exchange for and lets them redeem one. The list comes from
 * UserManager.aseatExchangeMeachant and is appended into listObject, the same list the adapter
 * shows. Tapping a row opens a ChangeOreMachantWindow built from that row's model and the mineNum
 * argument. Confirming in the window sends the purchase through UserManager.aseatBuyMachine. On
 * success the window closes and a RefreshListener event goes out on EventBus so other screens can
 * reload.
 */
package com.garvodex.yunshang.myasset.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.myasset.adapter.ExchangeOreMachineAdapter;
import com.garvodex.yunshang.myasset.widget.ChangeOreMachantWindow;
import com.garvodex.yunshang.networks.requests.MyaseatBuyMachineRequest;
import com.garvodex.yunshang.networks.responses.MyaseatExchangeMeachantRespond;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.garvodex.yunshang.view.widget.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExchangeOreMachineFragment extends BaseFragment {
    private NavBarBack mMNavbar;
    private PullRecyclerView mMyOreMachantRecycle;
    /**
     * Shared with the adapter. A refresh clears it before fetching, and each fetch appends to it.
     */
    private List<MyaseatExchangeMeachantRespond> listObject = new ArrayList<>();
    /**
     * Page counter. It is reset to 1 on refresh and at start, and incremented on load-more.
     */
    private int CURTURNPAGE = 1;
    private ExchangeOreMachineAdapter mExchangeOreMachineAdapter;
    /**
     * Read from the arguments in onAttach and passed unchanged to each exchange window.
     */
    private int mineNum;
    /**
     * Kept as a field so the request callbacks can dismiss the window. Each row tap replaces it
     * with a new one.
     */
    private ChangeOreMachantWindow mChangeOreMachantWindow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Expects the arguments Bundle that getInstance sets. If the key is absent, getInt yields
        // 0.
        mineNum = getArguments().getInt("mineNum");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myasset_my_ore_machant_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mMyOreMachantRecycle = view.findViewById(R.id.my_ore_machant_recycle);
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("兌換礦機");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });

        mMyOreMachantRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mAdapterListener is a field initializer, so it already exists when the adapter is built
        // here.
        mMyOreMachantRecycle.setAdapter(mExchangeOreMachineAdapter = new ExchangeOreMachineAdapter(getActivity(), listObject, mAdapterListener));
        mMyOreMachantRecycle.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                // Resets the page and empties the list before fetching, so refreshed rows replace
                // the old ones instead of being appended after them.
                CURTURNPAGE = 1;
                listObject.clear();
                getdata();
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                CURTURNPAGE++;
                getdata();
            }
        });
        mMyOreMachantRecycle.enableLoadMore(false);
        // The first load follows the same reset-then-fetch order as a pull-to-refresh.
        CURTURNPAGE = 1;
        listObject.clear();
        getdata();


    }


    private AdapterListener mAdapterListener = new AdapterListener() {
        @Override
        public void setItemClickListener(Object object, int position) {
            // Assumes the adapter hands back the MyaseatExchangeMeachantRespond for the tapped
            // row.
            final MyaseatExchangeMeachantRespond model = (MyaseatExchangeMeachantRespond) object;
            mChangeOreMachantWindow = new ChangeOreMachantWindow(getActivity(), new ChangeOreMachantWindow.OnPopwindownClickListener() {
                @Override
                public void pay_sure(MyaseatBuyMachineRequest mRequest) {
                    // The window builds the request itself and passes it in when the user
                    // confirms.
                    UserManager.aseatBuyMachine(mRequest, new ResponseResultListener<Boolean>() {
                        @Override
                        public void success(Boolean returnMsg) {
                            ToastUtil.showToast("兌換成功");
                            // The window is dismissed on both success and failure, so it never
                            // stays open after a reply.
                            mChangeOreMachantWindow.dismiss();
                            // The string tags where the event came from, so subscribers can tell
                            // this refresh apart from others.
                            EventBus.getDefault().post(new RefreshListener(true, "from-ExchangeOreMachineFragment"));
                        }

                        @Override
                        public void fialed(String resCode, String message) {
                            mChangeOreMachantWindow.dismiss();
                            ToastUtil.showToast("兌換失敗");

                        }
                    });
                }
            }, model, mineNum);
            //设置popwindown可触摸，否则点击按钮无效
            mChangeOreMachantWindow.setTouchable(true);
            //设置背景半透明
            mChangeOreMachantWindow.backgroundAlpha(getActivity(), 0.5f);
            // Anchored to this fragment's root view and shown at the bottom. A row can only be
            // tapped once the view exists, so getView is set by then.
            mChangeOreMachantWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        }
    };

    /**
     * Stores minenum under "mineNum", the key onAttach reads back.
     */
    public static ExchangeOreMachineFragment getInstance(int minenum) {
        ExchangeOreMachineFragment mFragment = new ExchangeOreMachineFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("mineNum", minenum);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    private void getdata() {
        UserManager.aseatExchangeMeachant(new ResponseResultListener<List<MyaseatExchangeMeachantRespond>>() {
            @Override
            public void success(List<MyaseatExchangeMeachantRespond> returnMsg) {
                // finishLoad(true) runs on both success and failure, so the pull indicator stops
                // either way.
                mMyOreMachantRecycle.finishLoad(true);
                // The new rows are appended, and the adapter gets the same list instance back.
                listObject.addAll(returnMsg);
                mExchangeOreMachineAdapter.setData(listObject);

            }

            @Override
            public void fialed(String resCode, String message) {
                mMyOreMachantRecycle.finishLoad(true);

            }
        });


    }
}
