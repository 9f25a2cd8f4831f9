/*
 * Lets the user enter an amount to withdraw and submits it. The available amount and the fee rate
 * arrive in the launching Intent. initView starts two requests, one for profit and deposit and one
 * for settlement types. The settlement-type reply fills a one-entry grid and sets the minimum
 * amount and the remark text. As the user types, a TextWatcher shows the fee and the net amount
 * and caps the input at two decimals. commitTixian checks the amount against the minimum and the
 * balance before sending it. On success it posts a RefreshListener event, opens the success screen
 * and closes this one.
 */
package com.garvodex.yunshang.wallet;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.adapters.WalletTixianAdapter;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.requests.TiXianRequestBody;
import com.garvodex.yunshang.networks.responses.SettletypeResponse;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

@EActivity(R.layout.fragment_tixiancomsume)
public class TixianComsumeeActivity extends BaseActivity {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @ViewById(R.id.textView44)
    TextView txtAll;
    @ViewById(R.id.promt_tv)
    TextView promt;
    @ViewById(R.id.editText2)
    EditText edtMoney;//提现金额
    @ViewById(R.id.textView48)
    TextView txtRemak;//单次提现文字
    private WalletTixianAdapter adapter_wallettixian;
    /**
     * Rebuilt on each settlement-type reply and handed to the adapter; it only ever holds the one
     * local entry.
     */
    private ArrayList<SettletypeResponse> listResponse = new ArrayList<>();

    private int type;
    private double fee;
    private String profit = "";
    private String deposit = "";
    private String Single_uota = "";
    private String Card_quota = "";
    private String time = "";
    /**
     * Minimum amount per withdrawal. It stays 0.00 until the settlement types load, so until then
     * commitTixian only rejects zero.
     */
    private double single_quota = 0.00;
    private String settle = "";
    private String tixianMoney = "";
    private String setType = "";


    @AfterViews
    void initView() {

        type = getIntent().getIntExtra("type", 0);
        // Kept as a string made by concatenation, for example 120.5 becomes "120.5". commitTixian
        // parses it back with Double.valueOf, and the formatting helpers take it as text.
        tixianMoney = getIntent().getDoubleExtra("money", 0.00) + "";
        // A rate multiplied by the typed amount, not a fixed charge. It is also sent unchanged
        // with the request and shown times 100 in the grid entry.
        fee = getIntent().getDoubleExtra("fee", 0.00);
        mNavbar.setMiddleTitle("提现");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }

        });
        getProfit();
        getSettletype();

        mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecycleView.setAdapter(adapter_wallettixian = new WalletTixianAdapter(adapterListener, 1));

        txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   //全部提现
                setMoney();
            }
        });

        edtMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A lone "." is skipped because Double.valueOf(".") would throw
                // NumberFormatException.
                if (edtMoney.getText().length() > 0 && !edtMoney.getText().toString().equals(".")) {
                    promt.setVisibility(View.VISIBLE);
                    // Fee is amount times rate, formatted by Tool.formatPrice; for example 100
                    // with a rate of 0.006 gives 0.6 before formatting.
                    settle = Tool.formatPrice((Double.valueOf(edtMoney.getText().toString()) * fee + ""));//提现费
                    // When the fee is larger than the amount, the net shown is 0.00 instead of a
                    // negative number.
                    if (Double.valueOf(edtMoney.getText().toString()) < Double.valueOf(settle)) {
                        promt.setText("实际到账0.00元,提现费" + settle + "元");
                    } else {
                        // Both values are built from decimal strings, so the subtraction runs in
                        // decimal, for example 100 minus 0.6 gives exactly 99.4 instead of a
                        // binary double result.
                        BigDecimal b1 = new BigDecimal(Double.toString(Double.valueOf(edtMoney.getText().toString())));
                        BigDecimal b2 = new BigDecimal(Double.toString(Double.valueOf(settle)));
                        promt.setText("实际到账" + Tool.formatPrice(b1.subtract(b2).doubleValue()) + "元,提现费" + settle + "元");
                    }

                } else {
                    promt.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                // 最多保留两位小数
                String temp = edt.toString();

                // Returns when there is no dot (-1) or the dot is the first character (0).
                int posDot = temp.indexOf(".");
                if (posDot <= 0) {
                    return;
                }
                // For "12.345" the dot is at 2 and there are 3 decimals, so the character at index
                // 5 is deleted, leaving "12.34". The deletion fires this watcher again, and the
                // second pass finds two decimals and stops.
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    /**
     * 获取分润和押金
     */
    private void getProfit() {
        // Stores the profit and deposit strings from the reply. On failure nothing happens and
        // both stay "".
        UserManager.getTiXianAmoney(new ResponseResultListener<TiXianRequestBody>() {

            @Override
            public void success(TiXianRequestBody returnMsg) {
                profit = returnMsg.getProfit();
                deposit = returnMsg.getDeposit();
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }

    /**
     * Grid item clicks are received but do nothing.
     */
    AdapterListener adapterListener = new AdapterListener<SettletypeResponse>() {

        @Override
        public void setItemClickListener(SettletypeResponse item, int position) {
        }
    };

    private void getSettletype() {
        // The progress shown here is closed in both the success and failure branches of
        // callback_settletype.
        showProgress();
        Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_settletype);
        UserManager.getSettletype(subscriber);
    }

    ResponseResultListener callback_settletype = new ResponseResultListener<List<SettletypeResponse>>() {

        @Override
        public void success(List<SettletypeResponse> returnMsg) {
            closeProgress();
            listResponse.clear();
            // The grid always shows one locally built entry with the fee rate as a percent string,
            // for example 0.006 becomes "0.6". Server entries are not added to the adapter.
            SettletypeResponse ctemp = new SettletypeResponse("T+1到账", true, fee * 100 + "");
            listResponse.add(ctemp);
            adapter_wallettixian.clear();
            adapter_wallettixian.addAll(listResponse);
            if (returnMsg.size() > 0) {
                // Only the first server entry is read. Its quota and time strings feed the remark
                // text, and the quota is also the smallest amount taken.
                Single_uota = returnMsg.get(0).getSingle_quota();
                // Double.valueOf throws NumberFormatException if the quota string is not numeric.
                single_quota = Double.valueOf(Single_uota);
                Card_quota = returnMsg.get(0).getCard_quota();
                time = returnMsg.get(0).getTime();
                SettletypeResponse settletypeResponse = returnMsg.get(0);
                settletypeResponse.setClick(true);
                reMark();
            }
        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
        }
    };

    private void reMark() {
        // Shows the minimum per withdrawal, the time text from the server and the available amount
        // formatted by Tool.formatPrice.
        txtRemak.setText("单次提现不少于" + Single_uota + "，" + time + "，可提现金额: ¥" + Tool.formatPrice(tixianMoney));
    }

    @Click(R.id.button3)
    void commitTixian() {
        // Checks run in this order: empty input or a lone ".", then zero or below single_quota,
        // then above the available amount, and only then the request. For example, with a minimum
        // of 10, an input of 5 gets the minimum toast.
        String inputMoney = edtMoney.getText().toString();
        if (TextUtils.isEmpty(inputMoney) || inputMoney.equals(".")) {
            ToastUtil.showToast("请输入金额");
        } else if (Double.valueOf(inputMoney) == 0.00 || Double.valueOf(inputMoney) < single_quota) {
            ToastUtil.showToast("单次提现不少于¥" + single_quota);
        } else if (Double.valueOf(inputMoney) > Double.valueOf(tixianMoney)) {
            ToastUtil.showToast("可提现金额不足");
            // An amount over the balance resets the field to "0", which runs the TextWatcher
            // again.
            edtMoney.setText("0");
        } else {
            showProgress();
            Subscriber subscribe = new PosetSubscriber().getSubscriber(callback_transfer);
            // The amount goes as a double and the fee rate as a string; callback_transfer closes
            // the progress shown above.
            UserManager.comsumeTixian(Double.valueOf(inputMoney), fee + "", subscribe);
        }
    }

    ResponseResultListener callback_transfer = new ResponseResultListener<Boolean>() {

        @Override
        public void success(Boolean returnMsg) {
            closeProgress();
            // Posted before finishing, so EventBus subscribers to RefreshListener can reload
            // balances.
            EventBus.getDefault().post(new RefreshListener(true));
            Intent intent = new Intent(getActivity(), SuccessTixianComsumeActivity_.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
        }
    };

    /**
     * 设置余额
     */
    private void setMoney() {
        // Fills the field with the whole available amount. The TextWatcher then updates the fee
        // prompt the same way as for typed input.
        String moneyDes = Tool.format2Money(tixianMoney);
        edtMoney.setText(moneyDes);
    }

}
