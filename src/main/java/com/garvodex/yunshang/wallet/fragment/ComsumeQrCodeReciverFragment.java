/*
 * Shows the signed-in user's payment-receiving QR code. It reads the mobile number and user name
 * from SecurePreferences, wraps them in a MyassetQrcodeModel, and serialises that to JSON with
 * Gson. The JSON is drawn as a QR image, and the name is shown beneath it. The save button on the
 * nav bar screenshots the area around the code into the image directory. onViewCreated must bind
 * every view before initView runs, because getData writes straight into mQrCodeImage and mName.
 */
package com.garvodex.yunshang.wallet.fragment;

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

public class ComsumeQrCodeReciverFragment extends BaseFragment

{
    /**
     * 收款码页面
     */


    private NavBarBack mMNavbar;
    private ImageView mQrCodeImage;
    private TextView mName;
    /**
     * JSON payload last encoded into the QR image; stays empty until getData runs.
     */
    private String qRCode="";
    /**
     * Region captured as the saved image, so whatever the layout places inside it ends up in the
     * saved picture.
     */
    private RelativeLayout mBelowNav;

    //创建Fragment实例
    public static ComsumeQrCodeReciverFragment getInstance() {

        ComsumeQrCodeReciverFragment tempFragment = new ComsumeQrCodeReciverFragment();

        // The bundle is empty; this screen takes no arguments.
        Bundle bundle = new Bundle();


        tempFragment.setArguments(bundle);

        return tempFragment;

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // With a null parent, the root element's layout_* attributes are not applied against the
        // container.
        return inflater.inflate(R.layout.fragment_comsume_qrcode_reciver, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mMNavbar.setBackground(R.color.color_red);
        mQrCodeImage = view.findViewById(R.id.qr_code_image);
        mName = view.findViewById(R.id.name);
        mBelowNav = view.findViewById(R.id.below_nav);
        // Runs after all lookups, since initView and getData dereference the bound views.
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
                // Nothing is saved unless checkStoragePerms returns true. Each save gets a new
                // aseat_qr_<millis>.jpg name, so earlier saves are not overwritten.
                if(checkStoragePerms()){

                    String aseat_qr_path=FileUtils.getImgDir()+"/aseat_qr_"+System.currentTimeMillis()+".jpg";
                    Utils.getScreenHot(mBelowNav,aseat_qr_path);
                    ToastUtil.showToast("已保存至相册");
                }
            }

        });

        getData();

    }

    private void getData() {

        // Missing keys fall back to empty strings, so a QR code is still produced, with empty
        // fields.
        String telePhone = SecurePreferences.getInstance().getString("USERMOBILE", "");
        String username = SecurePreferences.getInstance().getString("USERNAME", "");
        Gson gson = new Gson();
        MyassetQrcodeModel currentCode = new MyassetQrcodeModel(telePhone, username);
        qRCode = gson.toJson(currentCode).toString();
        setErweima(qRCode);
        mName.setText("收款人："+username);

    }

    /**
     * Encodes the given text into a QR bitmap with side 200 and loads it into mQrCodeImage.
     */
    private void setErweima(String qcodeUil) {
        //创建文件路径
        String aseat_qr_path = Constant.ERWEIMA + File.separator +"/aseat_qr_"+System.currentTimeMillis() + ".jpg";

        //生成二维码，显示二维码
        QRCodeCreate.builder(qcodeUil)
                .codeSide(200)
                .into(mQrCodeImage);

    }



}
