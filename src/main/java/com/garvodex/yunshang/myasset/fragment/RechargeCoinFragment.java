/*
 * A coin-recharge form that shows a deposit address, a quantity stepper, an image picker and a
 * password field, and then submits. onViewCreated binds the views and routes five clicks to
 * onClick, and initData starts the address request and sets up ImagePicker for one uncropped
 * image. The picked image path returns through onActivityResult into imagePat. On submit, that
 * file is Base64-encoded and sent with the quantity, address and password as a
 * MyseatRechargeCoinRequest. A successful reply posts a "from-rechargeCoin" refresh event and
 * closes the fragment.
 */
package com.garvodex.yunshang.myasset.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.imagePacker.CropImageView;
import com.garvodex.yunshang.imagePacker.GlideImageLoader;
import com.garvodex.yunshang.imagePacker.ImageGridActivity;
import com.garvodex.yunshang.imagePacker.ImageItem;
import com.garvodex.yunshang.imagePacker.ImagePicker;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.myasset.Tool.FileTool;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.requests.MyseatRechargeCoinRequest;
import com.garvodex.yunshang.networks.responses.VersionResponst;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class RechargeCoinFragment extends BaseFragment implements View.OnClickListener {

    private NavBarBack mMNavbar;
    private TextView mRechageCoinAddress;
    private Button mCopyAddress;
    private ImageView mMinus;
    private TextView mBuyNumberTV;
    private ImageView mAdd;
    private ImageView mUploadImage;
    private EditText mBuyPasswordTv;
    private Button mSubmitSure;
    private ImagePicker imagePicker;
    /**
     * Selection list sent to the picker; onActivityResult replaces it with the list the picker
     * returns.
     */
    ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Path of the chosen image; it stays an empty string until onActivityResult stores a
     * selection.
     */
    private String imagePat = "";
    /**
     * Requested quantity; it starts at 1, and the minus button never takes it below 1.
     */
    private int buy_num = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_recharge_coin_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mRechageCoinAddress = view.findViewById(R.id.rechage_coin_address);
        mCopyAddress = view.findViewById(R.id.copy_address);
        mMinus = view.findViewById(R.id.minus);
        mBuyNumberTV = view.findViewById(R.id.buy_number);
        mAdd = view.findViewById(R.id.add);
        mUploadImage = view.findViewById(R.id.upload_image);
        mBuyPasswordTv = view.findViewById(R.id.buy_password_tv);
        mSubmitSure = view.findViewById(R.id.submit_sure);

        mSubmitSure.setOnClickListener(this);
        mUploadImage.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mMinus.setOnClickListener(this);
        mCopyAddress.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // The address arrives later, through callback_getversion, so the text view may briefly
        // show its layout default.
        getRechargeAddress();
        mMNavbar.setBarTitle("充幣");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });

        // The settings below limit the picker to a single image without cropping.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);    // 单选
        imagePicker.setSelectLimit(1);      // 可选的图片数量
        imagePicker.setCrop(false);         // 不裁剪
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);            // 裁剪框的形状，这里为矩形
        getData();
    }

    public static RechargeCoinFragment getInstance() {
        return new RechargeCoinFragment();
    }

    private void getData() {

    }

    private void startCamera() {
        // Clears any earlier selection before opening the grid; request code 100 is the one
        // onActivityResult checks.
        images.clear();
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        intent.putExtra("IMAGES", images);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // There is no upper bound; each tap adds one, for example 1 becomes 2.
                buy_num++;
                mBuyNumberTV.setText(buy_num + "");
                break;
            case R.id.submit_sure:
                String addressTemp = mRechageCoinAddress.getText().toString().trim();
                String imagePath = imagePat;
                String buyPass = mBuyPasswordTv.getText().toString().trim();
                // The request sends the image as Base64 text from FileTool rather than as a file
                // upload.
                File file = new File(imagePath);
                String file64 = FileTool.fileToBase64(file);
                // The quantity goes as an int, and the last argument is an empty string.
                MyseatRechargeCoinRequest myseatRechargeCoinRequest = new MyseatRechargeCoinRequest(buy_num, addressTemp, file64, buyPass, "");
                UserManager.aseatRechargeCoin(myseatRechargeCoinRequest, new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {
                        ToastUtil.showToast("充值成功");
                        EventBus.getDefault().post(new RefreshListener(true, "from-rechargeCoin"));
                        finishFragment();
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                        // Shows a fixed failure text; the server's message and resCode are not
                        // displayed.
                        ToastUtil.showToast("充值失敗");
                    }
                });
                break;
            case R.id.minus:
                // At 1 the value stays 1, and at 3 it becomes 2; the label is refreshed in either
                // case.
                if (buy_num != 1) {
                    buy_num--;
                }
                mBuyNumberTV.setText(buy_num + "");
                break;
            case R.id.copy_address:
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the trimmed address text currently shown to the system clipboard.
                cmb.setText(mRechageCoinAddress.getText().toString().trim());
                ToastUtil.showToast("複製成功");
                break;
            case R.id.upload_image:
                startCamera();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result code 1004 with data for request 100 counts; any other result
        // leaves the previous image and path in place.
        if (resultCode == 1004 && data != null && requestCode == 100) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Only the first item is used, matching the selection limit of 1 set in initData.
            ImageLoader.loadImage(images.get(0).path, mUploadImage);
            imagePat = images.get(0).path;
        }
    }

    private void getRechargeAddress() {
        // PosetSubscriber wraps the callback as an rx Subscriber, and UserManager.getVersion
        // delivers the response to it.
        Subscriber subscriber = new PosetSubscriber().getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber);
    }

    /**
     * A failed request is ignored, so the address view keeps whatever text the layout gave it.
     */
    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>() {

        @Override
        public void success(VersionResponst returnMsg) {
            mRechageCoinAddress.setText(returnMsg.getTbt_address());
        }

        @Override
        public void fialed(String resCode, String message) {

        }
    };

}
