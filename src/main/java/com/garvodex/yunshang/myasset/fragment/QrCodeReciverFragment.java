/*
 * Shows the signed-in user's payment QR code and lets them save it as an image. getData reads the
 * stored mobile and user name, serialises them as a MyassetQrcodeModel to JSON (the model type
 * that PaySettingFragment parses) and renders that JSON as a QR code. The right-hand nav button
 * captures the area below the nav bar into a timestamped JPEG once the storage-permission check
 * passes.
 */
package com.garvodex.yunshang.myasset.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.models.MyassetQrcodeModel;
import com.garvodex.yunshang.utils.FileUtils;
import com.garvodex.yunshang.utils.QRCodeCreate;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.io.File;

public class QrCodeReciverFragment extends BaseFragment {
    private NavBarBack mMNavbar;
    private ImageView mQrCodeImage;
    private TextView mName;
    /**
     * The JSON text last encoded into the QR image.
     */
    private String qRCode = "";
    private RelativeLayout mBelowNav;

    /**
     * The bundle stays empty; nothing in this fragment reads arguments.
     */
    public static QrCodeReciverFragment getInstance() {
        QrCodeReciverFragment tempFragment = new QrCodeReciverFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qrcode_reciver, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mMNavbar.setBackground(R.color.color_red);
        mQrCodeImage = view.findViewById(R.id.qr_code_image);
        mName = view.findViewById(R.id.name);
        mBelowNav= view.findViewById(R.id.below_nav);
        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("我的收款碼");
        mMNavbar.setRightTxt("保存");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }

            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);
                // When checkStoragePerms returns false the handler does nothing, so no file is
                // written and no toast appears.
                if(checkStoragePerms()){
                    // The millisecond timestamp gives each save its own name, for example
                    // aseat_qr_<millis>.jpg inside FileUtils.getImgDir().
                    String tempImagePath= FileUtils.getImgDir()+"/aseat_qr_"+System.currentTimeMillis()+".jpg";
                    // Captures the mBelowNav layout, not the whole screen, into the given path.
                    Utils.getScreenHot(mBelowNav,tempImagePath);
                    ToastUtil.showToast("已保存至相册");
                }
            }
        });
        getData();
    }

    private void getData() {
        // Missing keys fall back to empty strings, so a code is still built, with empty fields.
        String telePhone = SecurePreferences.getInstance().getString("USERMOBILE", "");
        String username = SecurePreferences.getInstance().getString("USERNAME", "");
        Gson gson = new Gson();
        MyassetQrcodeModel myassetQrcodeModel = new MyassetQrcodeModel(telePhone, username);
        qRCode = gson.toJson(myassetQrcodeModel).toString();
        setErweima(qRCode);
        mName.setText("收款人：" + username);
    }

    private void setErweima(String qcodeUil) {
        String imgPath = Constant.ERWEIMA + File.separator + "/aseat_qr_" + System.currentTimeMillis() + ".jpg";
        // Encodes the JSON text with a side value of 200 and puts the result directly into
        // mQrCodeImage.
        QRCodeCreate.builder(qcodeUil)
                .codeSide(200)
                .into(mQrCodeImage);
    }

}
