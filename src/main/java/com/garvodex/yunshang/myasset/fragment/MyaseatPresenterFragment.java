/*
 * A form for giving assets to another user, identified by phone number. It shows the transferable
 * amount passed in through the fragment arguments. It checks that the phone, amount and
 * trade-password fields are filled, then sends them as a MyseatPresenterRequest through
 * UserManager.presenterAseat. On success it posts a RefreshListener event on the default EventBus
 * and closes; on failure it shows the server's message.
 */
package com.garvodex.yunshang.myasset.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.requests.MyseatPresenterRequest;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.greenrobot.eventbus.EventBus;

public class MyaseatPresenterFragment extends BaseFragment implements View.OnClickListener{
    private NavBarBack mMNavbar;
    private EditText mPhone;
    private EditText mAsseatNumber;
    private EditText mPassword;
    private Button mSubmitSure;
    private TextView mCanPresentNumber;
    /**
     * The transferable amount text, read from the arguments and shown after a fixed label.
     */
    private String canPresenter ;


    /**
     * Stores the amount under the key "canPresenter"; onAttach reads getArguments(), so the
     * fragment must be built here to carry a Bundle.
     */
    public static MyaseatPresenterFragment getInstance(String canPresenter) {
        MyaseatPresenterFragment tempFragment = new MyaseatPresenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("canPresenter", canPresenter);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the value is set by the time initView calls
        // getData.
        canPresenter = getArguments().getString("canPresenter");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_presenter_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mPhone = view.findViewById(R.id.phone);
        mAsseatNumber = view.findViewById(R.id.asseat_number);
        mPassword = view.findViewById(R.id.password);
        mSubmitSure = view.findViewById(R.id.submit_sure);
        mCanPresentNumber = view.findViewById(R.id.can_present_number);

        mSubmitSure.setOnClickListener(this);

        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("赠送资产");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener(){
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        getData();
    }


    private void getData(){
        // Only sets the label and makes no request; a null amount would be shown as the text null
        // by string concatenation.
        mCanPresentNumber.setText("可转资产"+canPresenter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_sure:
                String tempPhone = mPhone.getText().toString().trim();
                String tempNumber = mAsseatNumber.getText().toString().trim();
                String tempPassword = mPassword.getText().toString().trim();
                // Fields are checked in order (phone, amount, password), and only the first empty
                // one is reported.
                if(TextUtils.isEmpty(tempPhone)){
                    ToastUtil.showToast("手机号不能为空");
                }else if(TextUtils.isEmpty(tempNumber)){
                    ToastUtil.showToast("转赠资产不能为空");
                }else if(TextUtils.isEmpty(tempPassword)){
                    ToastUtil.showToast("交易密码不能为空");
                }else{
                    // The fourth request argument is sent as an empty string.
                    MyseatPresenterRequest myseatPresenterRequest = new MyseatPresenterRequest(tempPhone,tempNumber,tempPassword,"");
                    UserManager.presenterAseat(myseatPresenterRequest, new ResponseResultListener<Boolean>() {
                        @Override
                        public void success(Boolean returnMsg) {
                            ToastUtil.showToast("转赠成功！");
                            // Subscribers to RefreshListener get a refresh flag of true and a tag
                            // naming this fragment as the source.
                            EventBus.getDefault().post(new RefreshListener(true, "frem-MyaseatPresenterFragment"));
                            finishFragment();
                        }

                        @Override
                        public void fialed(String resCode, String message) {
                            // On failure the form stays open with its input kept, so the user can
                            // correct it and submit again.
                            ToastUtil.showToast(message);
                        }
                    });
                }
                break;
        }
    }
}
