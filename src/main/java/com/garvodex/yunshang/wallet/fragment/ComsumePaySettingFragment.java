/*
 * Lets the user pay a recipient described by a MyassetQrcodeModel, which arrives as a JSON string
 * in the arguments and is parsed in onAttach. The sure button checks that an amount was typed,
 * hides the keyboard and opens MyassetPaySureWindow with the model, a unit label and the amount.
 * That window calls back pay_sure with the entered password. pay_sure checks the recipient's
 * phone, the amount and the password, then sends the payment through UserManager; on success it
 * shows a toast, posts a RefreshListener event, dismisses the window and closes the fragment.
 */
package com.garvodex.yunshang.wallet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.MyassetQrcodeModel;
import com.garvodex.yunshang.myasset.widget.MyassetPaySureWindow;
import com.garvodex.yunshang.networks.requests.MyseatPresenterOreRequest;
import com.garvodex.yunshang.networks.requests.MyseatPresenterRequest;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.greenrobot.eventbus.EventBus;

public class ComsumePaySettingFragment extends BaseFragment implements MyassetPaySureWindow.OnPopwindownClickListener {
    private NavBarBack mMNavbar;
    private RelativeLayout mRr1;
    private EditText mSelectNumber;
    private EditText mRemarkEt;
    private Button mSureButton;
    private MyassetPaySureWindow mMyassetPaySureWindow;

    /**
     * The model is passed as JSON text so it fits in the fragment's Bundle arguments.
     */
    public static ComsumePaySettingFragment getInstance(String myassetQrcodeModelStr) {
        ComsumePaySettingFragment tempFragment = new ComsumePaySettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("myassetQrcodeModelStr", myassetQrcodeModelStr);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    private String mMyassetQrcodeModelStr;
    private MyassetQrcodeModel mMyassetQrcodeModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Parsed in onAttach so the model is ready before the view and its click handler can use
        // it. The arguments must hold this key, or the model has nothing to parse.
        mMyassetQrcodeModelStr = getArguments().getString("myassetQrcodeModelStr");
        Gson gson = new Gson();
        mMyassetQrcodeModel = gson.fromJson(mMyassetQrcodeModelStr, MyassetQrcodeModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comsume_fragment_pay_setting, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mRr1 = view.findViewById(R.id.rr1);
        mSelectNumber = view.findViewById(R.id.select_number);
        mRemarkEt = view.findViewById(R.id.remark_et);
        mSureButton = view.findViewById(R.id.sure_button);
        mSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the amount's format is left to the server.
                if (TextUtils.isEmpty(mSelectNumber.getText().toString().trim())) {
                    ToastUtil.showToast("請輸入金额");
                    return;
                }
                Tool.hideKeyboard(getActivity());
                // A new window is built on each click, with the amount as it reads at that moment.
                mMyassetPaySureWindow = new MyassetPaySureWindow(getActivity(), mMyassetQrcodeModel, "元", mSelectNumber.getText().toString().trim());
                // The fragment is the window's listener, so the password arrives through pay_sure.
                mMyassetPaySureWindow.setPopwindowClickLister(ComsumePaySettingFragment.this);
                mMyassetPaySureWindow.backgroundAlpha(getActivity(), 0.5f);
                // Shown centred horizontally, 100dp below the top of the fragment's view.
                mMyassetPaySureWindow.showAtLocation(getView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Utils.dip2px(getActivity(), 100));

            }
        });
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("支付設置");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
    }

    private void getData() {

    }

    /**
     * Called by the confirm window with the entered password. The first empty value among phone,
     * amount and password shows its toast, and no request is sent.
     */
    @Override
    public void pay_sure(String password) {
        String tempPhone = mMyassetQrcodeModel.getMobile();
        // The amount is read again from the field here, not taken from the window.
        String tempNumber = mSelectNumber.getText().toString().trim();
        String tempPassword = password;
        String tempRemark = "";
        String kindTemp = "";
        if (TextUtils.isEmpty(tempPhone)) {
            ToastUtil.showToast("手機號不能為空");
        } else if (TextUtils.isEmpty(tempNumber)) {
            ToastUtil.showToast("支付金額不能為空");
        } else if (TextUtils.isEmpty(tempPassword)) {
            ToastUtil.showToast("交易密碼不能為空");
        } else {
            if (kindTemp.equals("幣")) {
                MyseatPresenterRequest myseatPresenterRequest =
                        new MyseatPresenterRequest(tempPhone, tempNumber, tempPassword, tempRemark);
                UserManager.presenterAseat(myseatPresenterRequest, new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {
                        ToastUtil.showToast("轉贈幣成功！");
                        EventBus.getDefault().post(new RefreshListener(true, "frem-MyaseatPresenterFragment"));
                        mMyassetPaySureWindow.dismiss();
                        Tool.hideKeyboard(getActivity());
                        finishFragment();
                    }

                    @Override
                    public void fialed(String resCode, String message) {

                    }
                });
            } else if (kindTemp.equals("礦石")) {
                UserManager.presenterOreAseat(
                        new MyseatPresenterOreRequest(tempPhone, tempNumber, tempPassword, mRemarkEt.getText().toString().trim()),
                        new ResponseResultListener<Boolean>() {
                            @Override
                            public void success(Boolean returnMsg) {
                                ToastUtil.showToast("轉贈礦石成功！");
                                EventBus.getDefault().post(new RefreshListener(true, "frem-MyaseatPresenterFragment"));
                                mMyassetPaySureWindow.dismiss();
                                Tool.hideKeyboard(getActivity());
                                finishFragment();
                            }

                            @Override
                            public void fialed(String resCode, String message) {
                            }
                        });
            } else if (kindTemp.equals("")) {
                MyseatPresenterRequest myseatPresenterRequest =
                        new MyseatPresenterRequest(tempPhone, tempNumber, tempPassword, tempRemark);
                // On success the window is dismissed; it is set, because pay_sure only comes from
                // it. The refresh event is posted before the fragment closes. A failure does
                // nothing here, so the window stays open.
                UserManager.presenterComsumeAseat(myseatPresenterRequest, new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {
                        ToastUtil.showToast("支付成功！");
                        EventBus.getDefault().post(new RefreshListener(true, "frem-MyaseatPresenterFragment"));
                        mMyassetPaySureWindow.dismiss();
                        Tool.hideKeyboard(getActivity());
                        finishFragment();
                    }

                    @Override
                    public void fialed(String resCode, String message) {

                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard on destroy too, since the amount and remark fields may still hold
        // focus.
        Tool.hideKeyboard(getActivity());
    }
}
