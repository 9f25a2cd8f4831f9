/*
 * Withdrawal form for the profit-share balance. initView reads the available amount and fee rate
 * from the intent extras, starts the balance and settle-type requests, builds the one-item option
 * grid, and watches the amount field. As the user types, the watcher previews the fee and the net
 * payout and keeps the input to two decimals. commitTixian checks the amount against the minimum
 * from the settle-type response and against the available amount before calling fenhongTixian. On
 * success it posts a refresh event and replaces itself with SuccessTixianFenhongActivity.
 */
package com.garvodex.yunshang.wallet.fenhong;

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

/** 提现 分红专区
 *
 */

@EActivity(R.layout.fragment_tixianfenhong)
public class TixianFenhongActivity extends BaseActivity {

    @ViewById(R.id.editText2)//输入金额
    EditText edtMoney;
    @ViewById(R.id.textView44)//全部提现
    TextView txtAll;
    @ViewById(R.id.textView48)
    TextView txtRemak;
    @ViewById(R.id.promt_tv)
    TextView promt;
    @ViewById(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    private WalletTixianAdapter adapter_wallettixian;
    private ArrayList<SettletypeResponse> listResponse = new ArrayList<>();
    private int type;//提现类型
    private String profit = "";//分润账户金额
    private String deposit = "";//保证金余额
    private String Single_uota = "";//单笔最小金额
    private String Card_quota = "";//T+0单笔最大提现额度  T+1单笔最大额度
    private String time = "";
    /**
     * Minimum amount per withdrawal. It stays 0 until a settle-type response with at least one
     * entry arrives, so before then only an amount of zero is rejected.
     */
    private double single_quota = 0;//单笔最低提现金额
    /**
     * The fee for the current input, already formatted, recomputed on every text change.
     */
    private String settle = "";//实际手续费
    /**
     * The available amount as text built from a double extra, for example 120.5 becomes "120.5"; a
     * missing extra gives "0.0".
     */
    private String tixianMoney = "";
    private String setType = "";//提现类型
    /**
     * A rate multiplied by the entered amount; if the extra is missing it is 0, and the fee is
     * then zero.
     */
    private double fee;

    @AfterViews
    void initView() {
        type = getIntent().getIntExtra("type", 0);
        tixianMoney = getIntent().getDoubleExtra("money", 0) + "";
        fee = getIntent().getDoubleExtra("fee", 0);

        mNavbar.setMiddleTitle("提现");
        mNavbar.setBackground(R.color.fenhong_pri);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finish();
            }
        });
        getProfit();
        getSettletype();
        // Two-column grid for the settle-type options.
        mRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecycleView.setAdapter(adapter_wallettixian = new WalletTixianAdapter(adapterListener, 1));

        txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMoney();
            }
        });

        edtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // An empty field or a lone "." would make Double.valueOf throw, so those cases
                // hide the preview instead.
                if (edtMoney.getText().length() > 0 && !edtMoney.getText().toString().equals(".")) {
                    promt.setVisibility(View.VISIBLE);
                    // For example, input 100 with fee 0.006 gives 0.6 before formatting.
                    settle = Tool.formatPrice("" + Double.valueOf(edtMoney.getText().toString()) * fee);
                    // When the fee is larger than the amount, the preview shows a net of 0.00
                    // instead of a negative number.
                    if (Double.valueOf(edtMoney.getText().toString()) < Double.valueOf(settle)) {
                        promt.setText("实际到账0.00元,提现费" + settle + "元");
                    } else {
                        // Building each BigDecimal from Double.toString keeps the printed decimal
                        // digits, so 100 minus 0.6 gives exactly 99.4 without binary rounding
                        // residue.
                        BigDecimal b1 = new BigDecimal(Double.toString(Double.valueOf(edtMoney.getText().toString())));
                        BigDecimal b2 = new BigDecimal(Double.toString(Double.valueOf(settle)));
                        promt.setText("实际到账" + Tool.formatPrice(b1.subtract(b2).doubleValue()) + "元,提现费" + settle + "元");
                    }
                } else {
                    promt.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();

                int posDot = temp.indexOf(".");
                // Returns when there is no dot or the dot is the first character.
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    // Removes the character just after the second decimal. For "12.345", posDot is
                    // 2 and three digits follow, so delete(5, 6) leaves "12.34". The delete fires
                    // the watcher again, which recomputes the preview and finds two decimals.
                    edt.delete(posDot + 2 + 1, posDot + 2 + 2);
                }
            }
        });
    }

    private void getProfit() {
        UserManager.getTiXianAmoney(new ResponseResultListener<TiXianRequestBody>() {
            @Override
            public void success(TiXianRequestBody returnMsg) {
                // Failure leaves profit and deposit as empty strings.
                profit = returnMsg.getProfit();
                deposit = returnMsg.getDeposit();
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }

    /**
     * 获取提现类型
     */
    private void getSettletype() {
        // The progress shown here is closed in both the success and failure callbacks.
        showProgress();
        Subscriber subscriber = new PosetSubscriber<>().getSubscriber(callback_settletype);
        UserManager.getSettletype(subscriber);
    }

    /**
     * Option clicks are ignored, so the T+1 entry stays the only and selected choice.
     */
    AdapterListener adapterListener = new AdapterListener<SettletypeResponse>() {
        @Override
        public void setItemClickListener(SettletypeResponse o, int position) {

        }
    };


    ResponseResultListener callback_settletype = new ResponseResultListener<List<SettletypeResponse>>() {
        @Override
        public void success(List<SettletypeResponse> returnMsg) {
            closeProgress();
            listResponse.clear();
            // The grid gets only this locally built T+1 entry, with its rate shown as fee * 100,
            // for example 0.006 becomes "0.6". Server entries are not added to the adapter.
            SettletypeResponse ctemp = new SettletypeResponse("T+1到账", true, fee * 100 + "");
            listResponse.add(ctemp);//T+1提现
            adapter_wallettixian.clear();
            adapter_wallettixian.addAll(listResponse);
            // An empty response leaves single_quota at 0 and the remark unchanged, and only the
            // first entry supplies the limits.
            if (returnMsg.size() > 0) {
                Single_uota = returnMsg.get(0).getSingle_quota();
                // Double.valueOf throws if single_quota is null or not numeric.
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

    /**
     * 提现备注
     */
    private void reMark() {
        // Shows the minimum, the server's time text and the available amount formatted by
        // Tool.formatPrice.
        txtRemak.setText("单次提现不少于" + Single_uota + "，" + time + "，可提现金额: ¥" + Tool.formatPrice(tixianMoney));
    }

    @Click(R.id.mBtnNextStep)
    void commitTixian() {
        String inputMoney = edtMoney.getText().toString();
        // These two cases are checked first because Double.valueOf would throw on them.
        if (TextUtils.isEmpty(inputMoney) || inputMoney.equals(".")) {
            ToastUtil.showToast("请输入金额");
            return;
        }
        // For example, with a minimum of 10, an input of 5 shows the toast and nothing is sent.
        if (Double.valueOf(inputMoney) == 0 || Double.valueOf(inputMoney) < single_quota) {
            ToastUtil.showToast("单次提现不少于¥" + single_quota);
            return;
        }
        if (Double.valueOf(inputMoney) > Double.valueOf(tixianMoney)) {
            ToastUtil.showToast("可提现金额不足");
            // Over-limit input is reset to "0", which updates the fee preview through the text
            // watcher.
            edtMoney.setText("0");
            return;
        }
        showProgress();

        Subscriber subscribe = new PosetSubscriber<>().getSubscriber(callback_transfer);
        // The amount is sent as a double, and the fee rate as text.
        UserManager.fenhongTixian(Double.valueOf(inputMoney),fee+"", subscribe);

    }

    ResponseResultListener callback_transfer = new ResponseResultListener<Boolean>() {
        @Override
        public void success(Boolean returnMsg) {
            closeProgress();
            // refresh is true, so the profit-share fragment reloads. Finishing here means back
            // from the success screen does not return to this form.
            EventBus.getDefault().post(new RefreshListener(true));
            Intent intent = new Intent(getActivity(), SuccessTixianFenhongActivity_.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void fialed(String resCode, String message) {
            // On failure only the progress is closed, and the entered amount stays in the field.
            closeProgress();
        }
    };

    private void setMoney() {
        final String moneyDes = Tool.format2Money(tixianMoney);
        // Setting the text fires the watcher, so the preview updates for the full amount.
        edtMoney.setText(moneyDes);
    }

}
