/*
 * Screen that shows the user's invite code, invite counts, reward text and a QR image, with a
 * button that copies the code. onViewCreated finds the views, and initView wires the back and copy
 * buttons before getData starts the loads. getData draws the QR from the string stored under
 * USERQRCODE in SecurePreferences and issues two independent requests: the task power request
 * fills the reward explanations, and the asset data request fills the code and the counts.
 * inviteCode is shared between the asset callback, which sets it, and the copy button, which reads
 * it.
 */
package com.garvodex.yunshang.tasktab.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.RecommenderMsgResponse;
import com.garvodex.yunshang.networks.responses.UsermsgResponse;
import com.garvodex.yunshang.tasktab.networks.respond.MyAssetDataRespond;
import com.garvodex.yunshang.tasktab.networks.respond.TaskItemRespond;
import com.garvodex.yunshang.utils.LogUtil;
import com.garvodex.yunshang.utils.QRCodeCreate;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.widget.NavBarBack;

import rx.Subscriber;

public class InvitationCodeFragment extends BaseFragment {
    private NavBarBack mMNavbar;
    private TextView mInviteCodeTv;
    private Button mCopyBt;
    private TextView mAlreadyInviteNumberTv;
    private TextView mHaveInviteNumberTv;
    private ImageView mErCodeImage;
    private TextView mText2;
    private TextView mText3;
    /**
     * 邀请码
     **/
    private String inviteCode = "";
    private boolean canInvate = false;

    public static InvitationCodeFragment getInstance() {
        InvitationCodeFragment tempFragment = new InvitationCodeFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invitation_code_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mInviteCodeTv = view.findViewById(R.id.invite_code_tv);
        mCopyBt = view.findViewById(R.id.copy_bt);
        mAlreadyInviteNumberTv = view.findViewById(R.id.already_invite_number_tv);
        mHaveInviteNumberTv = view.findViewById(R.id.have_invite_number_tv);
        mErCodeImage = view.findViewById(R.id.er_code_image);
        mText2 = view.findViewById(R.id.text2);
        mText3 = view.findViewById(R.id.text3);
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("邀请码");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        mCopyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inviteCode stays at its initial value until the asset request succeeds, so a tap
                // before then copies that initial value rather than a real code.
                Utils.copy(getContext(), inviteCode);
            }
        });
        getData();
    }

    private void getData() {
        getTaskPower();
        // Falls back to an empty string when nothing is stored; the result is encoded into a QR
        // image with side 200 on the image view.
        String qRcode = SecurePreferences.getInstance().getString("USERQRCODE", "");
        QRCodeCreate.builder(qRcode).codeSide(200).into(mErCodeImage);

        // Runs alongside the task power request; each callback writes only its own views, so the
        // two may finish in either order.
        UserManager.getAssetData(new ResponseResultListener<MyAssetDataRespond>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void success(MyAssetDataRespond returnMsg) {
                // Kept in the field so the copy button uses the same code shown on screen.
                inviteCode = returnMsg.getInvitation_code();
                mAlreadyInviteNumberTv.setText("已成功邀请" + returnMsg.getInvitation__num() + "人");
                mHaveInviteNumberTv.setText("剩余邀请次数" + returnMsg.getInvitation_code_num() + "次");
                mInviteCodeTv.setText(inviteCode);
            }

            // On failure the count views keep their layout defaults and inviteCode is not updated.
            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    private void getUserMsg() {
        // Wraps callback_usremsg in an rx Subscriber from PosetSubscriber; that callback's success
        // handler does nothing and its failure only logs.
        Subscriber subscriber = new PosetSubscriber<>().getSubscriber(callback_usremsg);
        UserManager.getUsermsg(subscriber);
    }

    private void getRemendMesg() {
        // showProgress here is paired with closeProgress in both branches of callback_recommend,
        // so the indicator is dismissed on success or failure.
        showProgress();
        Subscriber subscriber = new PosetSubscriber<>().getSubscriber(callback_recommend);
        UserManager.getRecommender(subscriber);
    }

    private void getTaskPower() {
        UserManager.getTaskListPower(new ResponseResultListener<TaskItemRespond>() {
            @Override
            public void success(TaskItemRespond returnMsg) {
                // Both texts insert soup_value, so a value of 5 reads "注册成功即可获得5点算力奖励".
                mText2.setText("注册成功即可获得" + returnMsg.getSoup_value() + "点算力奖励");
                mText3.setText("说明：前10次，每邀请一位+" + returnMsg.getSoup_value() + "点算力，超出后每邀请一位算力+1");
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    ResponseResultListener callback_usremsg = new ResponseResultListener<UsermsgResponse>() {
        @Override
        public void success(UsermsgResponse returnMsg) {

        }

        @Override
        public void fialed(String resCode, String message) {
            LogUtil.E("fialed", "fialed");
        }
    };

    ResponseResultListener callback_recommend = new ResponseResultListener<RecommenderMsgResponse>() {
        @Override
        public void success(RecommenderMsgResponse returnMsg) {
            closeProgress();
            // Redraws the same image view from the recommender's QR string, replacing what getData
            // drew.
            QRCodeCreate.builder(returnMsg.getQrcode()).codeSide(200).into(mErCodeImage);
        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
        }
    };
}
