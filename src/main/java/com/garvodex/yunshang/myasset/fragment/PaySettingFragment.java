/*
 * Lets the user transfer one of two asset kinds ("礦石" or "幣") to a recipient whose details arrive
 * as JSON. The JSON string goes into the fragment's arguments in getInstance and is parsed into a
 * MyassetQrcodeModel in onAttach. In onViewCreated the confirm button opens a
 * MyassetPaySureWindow, which reports the entered password back through pay_sure. pay_sure
 * validates the input, picks a request type from the text of mSelectKind and sends it through
 * UserManager. On success it posts a refresh event, closes the window and finishes the fragment.
 */
package com.garvodex.yunshang.myasset.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.MyassetQrcodeModel;
import com.garvodex.yunshang.myasset.adapter.MyaseatPaySettingAdapter;
import com.garvodex.yunshang.myasset.widget.MyassetPaySureWindow;
import com.garvodex.yunshang.networks.requests.MyseatPresenterOreRequest;
import com.garvodex.yunshang.networks.requests.MyseatPresenterRequest;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the popup's click listener so that the confirmation window can hand the password back
 * to pay_sure.
 */
public class PaySettingFragment extends BaseFragment implements MyassetPaySureWindow.OnPopwindownClickListener {
    private NavBarBack mMNavbar;
    private RelativeLayout mRr1;
    private TextView mSelectKind;
    private ImageView mSelectImage;
    private RecyclerView mSelectRecycle;
    private EditText mSelectNumber;
    private EditText mRemarkEt;
    private Button mSureButton;
    /**
     * Labels offered in the kind-picker list; getData adds the two entries, and the adapter is
     * given this same list instance.
     */
    private List<String> mStringList = new ArrayList<>();
    private MyaseatPaySettingAdapter mMyaseatPaySettingAdapter;
    /**
     * Recipient parsed from the argument JSON; pay_sure reads only its mobile number, as the
     * transfer target.
     */
    private MyassetQrcodeModel mMyassetQrcodeModel;
    private String mMyassetQrcodeModelStr;
    /**
     * Kept in a field because the network callbacks in pay_sure dismiss it after a successful
     * transfer.
     */
    private MyassetPaySureWindow mMyassetPaySureWindow;

    /**
     * The JSON string is stored under "myassetQrcodeModelStr", the same key that onAttach reads
     * back.
     */
    public static PaySettingFragment getInstance(String myassetQrcodeModelStr) {
        PaySettingFragment tempFragment = new PaySettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("myassetQrcodeModelStr", myassetQrcodeModelStr);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read without a null check, so the fragment has to be built through
        // getInstance.
        mMyassetQrcodeModelStr = getArguments().getString("myassetQrcodeModelStr");
        Gson gson = new Gson();
        // Gson returns null for a null input string, which would leave the model null when
        // pay_sure calls getMobile.
        mMyassetQrcodeModel = gson.fromJson(mMyassetQrcodeModelStr, MyassetQrcodeModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mysseat_fragment_pay_setting, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mRr1 = view.findViewById(R.id.rr1);
        mSelectKind = view.findViewById(R.id.select_kind);
        mSelectImage = view.findViewById(R.id.select_image);
        mSelectRecycle = view.findViewById(R.id.select_recycle);
        mSelectNumber = view.findViewById(R.id.select_number);
        mRemarkEt = view.findViewById(R.id.remark_et);
        mSureButton = view.findViewById(R.id.sure_button);

        mRr1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the text is not parsed as a number before the
                // popup opens.
                String numberTemp = mSelectNumber.getText().toString().trim();
                if (TextUtils.isEmpty(numberTemp)) {
                    ToastUtil.showToast("請輸入數量");
                } else {
                    Tool.hideKeyboard(getActivity());
                    // The popup receives the recipient model plus the current kind label and
                    // quantity text.
                    mMyassetPaySureWindow = new MyassetPaySureWindow(getActivity(), mMyassetQrcodeModel, mSelectKind.getText().toString().trim(), mSelectNumber.getText().toString().trim());
                    // Registers this fragment so that the password the window collects comes back
                    // through pay_sure.
                    mMyassetPaySureWindow.setPopwindowClickLister(PaySettingFragment.this);
                    mMyassetPaySureWindow.backgroundAlpha(getActivity(), 0.5f);
                    // The window anchors to the top of the screen, centred horizontally, 100 dp
                    // down after conversion to pixels.
                    mMyassetPaySureWindow.showAtLocation(getView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Utils.dip2px(getActivity(), 100));
                }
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
        mSelectRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Picking a row copies its label into mSelectKind, which pay_sure later uses to choose the
        // request; the list then hides and the arrow icon resets.
        mSelectRecycle.setAdapter(mMyaseatPaySettingAdapter = new MyaseatPaySettingAdapter(getActivity(), mStringList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
                // Only the two known labels change the text; any other value leaves the previous
                // choice in place.
                if (mStringList.get(position).equals("礦石")) {
                    mSelectKind.setText("礦石");
                } else if (mStringList.get(position).equals("幣")) {
                    mSelectKind.setText("幣");
                }
                mSelectRecycle.setVisibility(View.GONE);
                mSelectImage.setImageResource(R.drawable.myasset_down);
            }
        }));
        getData();
    }

    private void getData() {
        mStringList.add("礦石");
        mStringList.add("幣");
        mMyaseatPaySettingAdapter.setData(mStringList);
    }

    @Override
    public void pay_sure(String password) {
        String kindTemp = mSelectKind.getText().toString().trim();
        // The target number comes from the recipient model, not from any field the user types in.
        String tempPhone = mMyassetQrcodeModel.getMobile();
        String tempNumber = mSelectNumber.getText().toString().trim();
        String tempPassword = password;
        if (TextUtils.isEmpty(tempPhone)) {
            ToastUtil.showToast("手機號不能為空");
        } else if (TextUtils.isEmpty(tempNumber)) {
            ToastUtil.showToast("轉贈資產不能為空");
        } else if (TextUtils.isEmpty(tempPassword)) {
            ToastUtil.showToast("交易密碼不能為空");
        } else if (kindTemp.equals("幣")) {
            // The fourth argument is an empty string; only the ore request carries the remark
            // text.
            MyseatPresenterRequest myseatPresenterRequest = new MyseatPresenterRequest(tempPhone, tempNumber, tempPassword, "");
            UserManager.presenterAseat(myseatPresenterRequest, new ResponseResultListener<Boolean>() {
                @Override
                public void success(Boolean returnMsg) {
                    ToastUtil.showToast("轉贈幣成功！");
                    // Subscribers that listen for the "frem-MyaseatPresenterFragment" tag can
                    // reload; the ore branch posts the same tag.
                    EventBus.getDefault().post(new RefreshListener(true, "frem-MyaseatPresenterFragment"));
                    // Relies on mMyassetPaySureWindow set by the confirm click, which always runs
                    // before the window can call pay_sure.
                    mMyassetPaySureWindow.dismiss();
                    Tool.hideKeyboard(getActivity());
                    finishFragment();
                }

                @Override
                public void fialed(String resCode, String message) {
                    // The server message is shown as it is, and the window stays open so that the
                    // user can retry.
                    ToastUtil.showToast(message);
                }
            });
        } else if (kindTemp.equals("礦石")) {
            UserManager.presenterOreAseat(new MyseatPresenterOreRequest(tempPhone, tempNumber, tempPassword, mRemarkEt.getText().toString().trim()), new ResponseResultListener<Boolean>() {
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
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Tool.hideKeyboard(getActivity());
    }
}
