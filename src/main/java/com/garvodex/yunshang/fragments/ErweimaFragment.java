/*
 * Builds the user's QR poster once the views are ready. The name and the invite code are read from
 * SecurePreferences, and QRCodeCreate draws the code into the image view. The nav bar's right
 * button saves the whole poster layout as a picture.
 */
package com.garvodex.yunshang.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.utils.FileUtils;
import com.garvodex.yunshang.utils.QRCodeCreate;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * My QR poster: my name and the QR of my stored invite code ("USERQRCODE"); 保存 puts the poster
 * into the gallery.
 */
@EFragment(R.layout.fragment_erweima)
public class ErweimaFragment extends BaseFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.poster)
    RelativeLayout mPoster;
    @ViewById(R.id.qr_code_image)
    ImageView mQrCodeImage;
    @ViewById(R.id.name)
    TextView mName;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("我的二维码");
        mNavbar.setRightTxt("保存");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finishFragment();
            }

            @Override
            public void onRightMenuClick(View v) {
                super.onRightMenuClick(v);
                // Saving needs storage permission; when checkStoragePerms returns false, nothing
                // is written and no toast shows.
                if (checkStoragePerms()) {
                    // The poster layout holds both the name and the code. The millisecond time in
                    // the file name gives each save its own file, such as erweima_ followed by the
                    // time and .jpg, under FileUtils.getImgDir().
                    Utils.getScreenHot(mPoster, FileUtils.getImgDir() + "/erweima_" + System.currentTimeMillis() + ".jpg");
                    ToastUtil.showToast("已保存至相册");
                }
            }
        });
        // Falls back to an empty string when no name is stored.
        mName.setText(SecurePreferences.getInstance().getString("USERNAME", ""));
        // codeSide(200) sets the side of the drawn code before it is put into mQrCodeImage.
        QRCodeCreate.builder(SecurePreferences.getInstance().getString("USERQRCODE", "")).codeSide(200).into(mQrCodeImage);
    }
}
