/*
 * Screen that takes a code typed by the user and submits it through UserManager.followWechat,
 * switching between an input panel and a success panel. getInstance stores the initial success
 * flag and a reward amount in arguments; onAttach reads them back, and onViewCreated uses them for
 * the button label and, through initView, to pick which panel shows first. A text watcher keeps
 * canClick in step with whether the field has text, and the submit handler does nothing while it
 * is false. A successful submission hides the input panel and shows the success panel, while a
 * failure shows the input panel again.
 */
package com.garvodex.yunshang.tasktab.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.tasktab.networks.request.FollowWechatRequest;
import com.garvodex.yunshang.view.widget.NavBarBack;

public class FollowWechatFragment extends BaseFragment {
    private NavBarBack mMNavbar;
    private EditText mCodeEt;
    private Button mSureBt;

    /**
     * Starting panel choice; together with suanli it is filled from arguments in onAttach.
     */
    private boolean isSuccess = false;
    private LinearLayout mLlEdit;
    private LinearLayout mLlSuccess;
    /**
     * True only while the code field holds at least one character; a field of only spaces still
     * counts, though the code sent is trimmed.
     */
    private boolean canClick = false;
    private int suanli = 0;

    public static FollowWechatFragment getInstance(boolean isSuccess, int suanli) {
        FollowWechatFragment tempFragment = new FollowWechatFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", isSuccess);
        bundle.putInt("suanli", suanli);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments must be non-null, which getInstance ensures; reading here, before
        // onViewCreated, makes suanli ready for the button label.
        isSuccess = getArguments().getBoolean("isSuccess", false);
        suanli = getArguments().getInt("suanli");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow_wechat_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mCodeEt = view.findViewById(R.id.code_et);
        mSureBt = view.findViewById(R.id.sure_bt);
        mLlEdit = view.findViewById(R.id.ll_edit);
        mLlSuccess = view.findViewById(R.id.ll_success);
        mCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables submitting and shows the solid background; clearing
                // the field disables it and shows the light background.
                if (s.length() > 0) {
                    canClick = true;
                    mSureBt.setBackground(getContext().getResources().getDrawable(R.drawable.shape_blue_radio_bg100));
                } else {
                    canClick = false;
                    mSureBt.setBackground(getContext().getResources().getDrawable(R.drawable.shape_blue_light_radio_bg100));
                }
            }
        });
        // The label is built once from suanli, so 10 gives "确认提交（+10算力)".
        mSureBt.setText("确认提交（+"+suanli+"算力)");
        mSureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canClick) {
                    return;
                }
                // Sends the trimmed field text, while canClick was set from the untrimmed length.
                UserManager.followWechat(new FollowWechatRequest(mCodeEt.getText().toString().trim()), new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {
                        mLlEdit.setVisibility(View.GONE);
                        mLlSuccess.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                        // Failure only restores the input panel; resCode and message are not
                        // shown.
                        mLlEdit.setVisibility(View.VISIBLE);
                        mLlSuccess.setVisibility(View.GONE);
                    }
                });

            }
        });
        // Called after the views and listeners are set up, since it toggles the panels that were
        // just looked up.
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("关注微信公众号");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        // An isSuccess of true from arguments shows the success panel straight away, without any
        // submission.
        if (isSuccess) {
            mLlEdit.setVisibility(View.GONE);
            mLlSuccess.setVisibility(View.VISIBLE);
        } else {
            mLlEdit.setVisibility(View.VISIBLE);
            mLlSuccess.setVisibility(View.GONE);
        }
        getData();
    }

    private void getData() {

    }
}
