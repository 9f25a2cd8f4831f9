/*
 * Loads three things at start. getProfit fills the profit and deposit totals on its own, while
 * getBillTypeList chains to getBalanceList, which chains to getBillList. Because of that chain,
 * the first bill request already has both the first type and the first channel as filters. Later,
 * a tap on a channel or a type changes code or billType and fetches the bills again, keeping the
 * other filter. Each bill response replaces the list shown.
 */
package com.garvodex.yunshang.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.BalanceTitleAdapter;
import com.garvodex.yunshang.adapters.BillItemAdapter;
import com.garvodex.yunshang.adapters.BillTypeAdapter;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.BalanceAdapterListener;
import com.garvodex.yunshang.intefaces.BillAdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.BillModel;
import com.garvodex.yunshang.networks.requests.TiXianRequestBody;
import com.garvodex.yunshang.networks.responses.BalanceResponse;
import com.garvodex.yunshang.networks.responses.BillTypeListResponse;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 分润: the profit-share account (its balance and deposit) and its bills, by pay channel (the tabs)
 * and by bill type. The first channel and the first type are chosen at the start.
 */
@EFragment(R.layout.fragment_sharebenefit)
public class SharebenefitFragment extends BaseFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.profit_tv)
    TextView txtProfit;
    @ViewById(R.id.deposit_tv)
    TextView txtDeposit;
    @ViewById(R.id.balance_recycle)
    RecyclerView mBalanceRecycle;
    @ViewById(R.id.billtype_recycle)
    RecyclerView mBillTypeRecycle;
    @ViewById(R.id.bill_list)
    ListView mBillList;

    private BalanceTitleAdapter balanceTitleAdapter;
    private BillTypeAdapter billTypeAdapter;
    private BillItemAdapter billItemAdapter;
    /**
     * The channel rows. The click handler walks this list to keep a single one marked.
     */
    private List<BalanceResponse> balanceList = new ArrayList<>();
    private List<BillTypeListResponse> billTypeList = new ArrayList<>();
    private List<BillModel> billList = new ArrayList<>();
    /**
     * The pay-channel filter for getBillList. It stays "" until the channels load, and stays "" if
     * they come back empty.
     */
    private String code = "";
    /**
     * The bill-type filter, taken from the type's text. It is "" until the types load, or if they
     * come back empty.
     */
    private String billType = "";

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("分润");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finishFragment();
            }
        });
        // Channels are laid out in 3 columns and bill types in 4.
        mBalanceRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mBalanceRecycle.setAdapter(balanceTitleAdapter = new BalanceTitleAdapter(new AdapterListener<BalanceResponse>() {
            @Override
            public void setItemClickListener(BalanceResponse item, int position) {
                // Marks only the tapped object as clicked and clears all the others. The
                // comparison is by reference, so it works on the objects in balanceList.
                for (BalanceResponse balance : balanceList) {
                    balance.setClick(balance == item);
                }
                balanceTitleAdapter.notifyDataSetChanged();
                // Only the channel filter changes; billType keeps its last value.
                code = item.getCode();
                getBillList();
            }
        }));
        mBillTypeRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mBillTypeRecycle.setAdapter(billTypeAdapter = new BillTypeAdapter(getActivity(), billTypeList, new BalanceAdapterListener() {
            @Override
            public void setItemClickListener(BillTypeListResponse billTypeListResponse, int position) {
                // Passes the tapped position to the adapter, then swaps the type filter and
                // reloads the bills.
                billTypeAdapter.setNum(position);
                billType = billTypeListResponse.getText();
                getBillList();
            }
        }));
        mBillList.setAdapter(billItemAdapter = new BillItemAdapter(getActivity(), billList, new BillAdapterListener() {
            @Override
            public void setOnItemClickListener(BillModel billModel) {
            }
        }));
        // The totals and the list chain start independently, so either may finish first.
        getProfit();
        getBillTypeList();
    }

    private void getProfit() {
        UserManager.getTiXianAmoney(new ResponseResultListener<TiXianRequestBody>() {
            @Override
            public void success(TiXianRequestBody returnMsg) {
                // Both amounts pass through Tool.formatPrice, with "¥" and a label added here.
                txtProfit.setText("¥" + Tool.formatPrice(returnMsg.getProfit()));
                txtDeposit.setText("保证金 ¥" + Tool.formatPrice(returnMsg.getDeposit()));
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }

    /**
     * Types first, then the channels; the bills of the first of each follow.
     */
    private void getBillTypeList() {
        UserManager.getBillTypeList(new ResponseResultListener<List<BillTypeListResponse>>() {
            @Override
            public void success(List<BillTypeListResponse> returnMsg) {
                // The field is replaced by the response list and handed to the adapter through
                // setData.
                billTypeList = returnMsg;
                billTypeAdapter.setData(billTypeList);
                // With no types, billType stays "" but the channels still load.
                if (returnMsg.size() > 0) {
                    billType = returnMsg.get(0).getText();
                }
                getBalanceList();
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }

    private void getBalanceList() {
        UserManager.getBalanceList(new ResponseResultListener<List<BalanceResponse>>() {
            @Override
            public void success(List<BalanceResponse> returnMsg) {
                // Kept so the channel click loop walks the same objects that are marked here.
                balanceList = returnMsg;
                // The first channel is marked and becomes the filter before the adapter receives
                // the list, so it shows as selected from the start.
                if (returnMsg.size() > 0) {
                    returnMsg.get(0).setClick(true);
                    code = returnMsg.get(0).getCode();
                }
                balanceTitleAdapter.addAll(returnMsg);
                getBillList();
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }

    private void getBillList() {
        UserManager.getBillList(code, billType, new ResponseResultListener<List<BillModel>>() {
            @Override
            public void success(List<BillModel> returnMsg) {
                // Clears and refills the billList instance given to the adapter instead of
                // replacing it, then notifies the adapter.
                billList.clear();
                billList.addAll(returnMsg);
                billItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }
}
