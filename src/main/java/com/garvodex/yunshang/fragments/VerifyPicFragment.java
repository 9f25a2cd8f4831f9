/*
 * Collects five photos for identity verification (card front, card back, handheld card, bank card
 * front and back) and hands them to VerifyFragment. initView wires every row, label and thumbnail
 * to onClick and prefills the thumbnails and PATH_* fields from an earlier submission via
 * UserManager.getVerified. Tapping a row records the slot in TYPE and asks previewPhone to show a
 * sample popup. Confirming the popup calls popSurePhone, which opens the picker, and
 * onActivityResult stores the chosen path into the slot named by TYPE. btn_sure checks the
 * required paths and passes all five, in slot order, to VerifyFragment as the "VERIFY_IMAGE"
 * argument.
 */
package com.garvodex.yunshang.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseTitleFragment;
import com.garvodex.yunshang.imagePacker.CropImageView;
import com.garvodex.yunshang.imagePacker.GlideImageLoader;
import com.garvodex.yunshang.imagePacker.ImageGridActivity;
import com.garvodex.yunshang.imagePacker.ImageItem;
import com.garvodex.yunshang.imagePacker.ImagePicker;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.requests.VerifyRequestBody;
import com.garvodex.yunshang.utils.DialogLoading;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.NoDoubleClickUtils;
import com.garvodex.yunshang.utils.SelectPicOperation;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.popwindow.VerifyImagePopWindow;

import java.util.ArrayList;

public class VerifyPicFragment extends BaseTitleFragment implements VerifyImagePopWindow.OnPopSureClickListener {
    private TextView tv_bank_front, tv_bank_back;
    private RelativeLayout rl_bank_front, rl_bank_back;
    private ImageView image_bank_front, image_bank_back;
    private SelectPicOperation mSelectPicOperation;
    private VerifyImagePopWindow verifyImagePop;
    /**
     * Slot being captured. It is set before previewPhone opens the popup and read by
     * initPathAndImg when the picker result returns. The photo therefore lands in whichever slot
     * was tapped last.
     */
    private int TYPE;
    /**
     * Slot codes 0 to 4. previewPhone passes the same code to the popup's setImage to choose the
     * sample shown.
     */
    private final int IDCARD_BANK = 0;
    private final int IDCARD_BACK = 1;
    private final int CARD_HAND = 2;
    private final int BANK_Front = 3;
    private final int BANK_BACK = 4;

    /**
     * Rebuilt on each submit: cleared, then filled in slot order card front, card back, handheld,
     * bank front, bank back.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private ImageView mImgIdcardBank, mImgIdcardBack, mImgCardwithhand;

    /**
     * Per-slot photo path. It holds either the server path from a previous submission or a local
     * file path from the picker. Null means the slot has no photo yet.
     */
    private String PATH_IDCARD_BANK;
    private String PATH_IDCARD_BACK;
    private String PATH_CARD_HAND;
    private String PATH_BANK_BACK;
    private String PATH_BANK_FRONT;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_verify_pic;
    }

    @Override
    protected void initView() {
        rl_bank_front = getLayout().findViewById(R.id.rl_bank_front);
        image_bank_front = getLayout().findViewById(R.id.image_bank_front);
        tv_bank_front = getLayout().findViewById(R.id.tv_bank_front);
        rl_bank_back = getLayout().findViewById(R.id.rl_bank_back);
        image_bank_back = getLayout().findViewById(R.id.image_bank_back);
        tv_bank_back = getLayout().findViewById(R.id.tv_bank_back);
        rl_bank_front.setOnClickListener(this);
        rl_bank_back.setOnClickListener(this);
        tv_bank_front.setOnClickListener(this);
        tv_bank_back.setOnClickListener(this);
        image_bank_front.setOnClickListener(this);
        image_bank_back.setOnClickListener(this);


        getLayout().findViewById(R.id.btn_sure).setOnClickListener(this);
        getLayout().findViewById(R.id.tv_idcard_bank).setOnClickListener(this);
        getLayout().findViewById(R.id.tv_idcard_back).setOnClickListener(this);
        getLayout().findViewById(R.id.tv_cardwithhand).setOnClickListener(this);
        getLayout().findViewById(R.id.rl_idcard_bank).setOnClickListener(this);
        getLayout().findViewById(R.id.rl_idcard_back).setOnClickListener(this);
        getLayout().findViewById(R.id.rl_card_with_hand).setOnClickListener(this);

        mImgIdcardBank = getLayout().findViewById(R.id.img_idcard_bank);
        mImgIdcardBack = getLayout().findViewById(R.id.img_idcard_back);
        mImgCardwithhand = getLayout().findViewById(R.id.img_cardwithhand);

        mImgIdcardBank.setOnClickListener(this);
        mImgIdcardBack.setOnClickListener(this);
        mImgCardwithhand.setOnClickListener(this);

        //请求数据
        UserManager.getVerified(new ResponseResultListener<VerifyRequestBody>() {
            @Override
            public void success(VerifyRequestBody returnMsg) {
                // Prefill only when a previous record exists and has a card-front path. Otherwise
                // every slot stays null and must be captured.
                if (returnMsg != null && !TextUtils.isEmpty(returnMsg.getCard_positive())) {
                    //图片
                    ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getCard_positive(), 100), mImgIdcardBank);
                    ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getCard_negative(), 100), mImgIdcardBack);
                    ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getCard_handheld(), 100), mImgCardwithhand);
                    ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getBank_positive(), 100), image_bank_front);
                    ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getBank_negative(), 100), image_bank_back);
                    // Server paths stored here count as already captured. Thumbnail taps then
                    // preview them, and submission can send them without retaking.
                    PATH_IDCARD_BANK = returnMsg.getCard_positive();
                    PATH_IDCARD_BACK = returnMsg.getCard_negative();
                    PATH_CARD_HAND = returnMsg.getCard_handheld();
                    PATH_BANK_BACK = returnMsg.getBank_negative();
                    PATH_BANK_FRONT = returnMsg.getBank_positive();
                }
            }

            @Override
            public void fialed(String resCode, String message) {
                // The failure branch cancels the loading dialog; the success branch leaves it
                // untouched.
                DialogLoading.cancelDialog();
            }
        });
        // The ImagePicker is a shared singleton, so its settings are applied again each time this
        // view is built.
        initImagePicker();
    }

    /**
     * Sets the picker to one image with the camera option shown and cropping off. The focus size
     * of 800x800 pixels sets the crop frame, and 1000x1000 pixels sets the saved file size.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int getPageTitle() {
        return R.string.Identfication;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure:
                // Repeated taps flagged by NoDoubleClickUtils are dropped before submitting, so
                // one press leads to at most one VerifyFragment.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                initCommitApi();
                break;
            // Row and label taps always start a new capture for their slot. The thumbnail cases
            // first preview an existing photo and start a capture only when the slot is empty.
            case R.id.rl_idcard_bank:
            case R.id.tv_idcard_bank:
                TYPE = IDCARD_BANK;
                previewPhone(IDCARD_BANK);
                break;
            case R.id.img_idcard_bank:
                if (PATH_IDCARD_BANK != null) {
                    initToPhotoView(PATH_IDCARD_BANK, 0);
                } else {
                    TYPE = IDCARD_BANK;
                    previewPhone(IDCARD_BANK);
                }
                break;
            case R.id.rl_idcard_back:
            case R.id.tv_idcard_back:
                TYPE = IDCARD_BACK;
                previewPhone(IDCARD_BACK);
                break;
            case R.id.img_idcard_back:
                if (PATH_IDCARD_BACK != null) {
                    initToPhotoView(PATH_IDCARD_BACK, 0);
                } else {
                    TYPE = IDCARD_BACK;
                    previewPhone(IDCARD_BACK);
                }
                break;
            case R.id.rl_card_with_hand:
            case R.id.tv_cardwithhand:
                TYPE = CARD_HAND;
                previewPhone(CARD_HAND);
                break;
            case R.id.img_cardwithhand:
                if (PATH_CARD_HAND != null) {
                    initToPhotoView(PATH_CARD_HAND, 0);
                } else {
                    TYPE = CARD_HAND;
                    previewPhone(CARD_HAND);
                }
                break;
            case R.id.rl_bank_front:
            case R.id.tv_bank_front:
                TYPE = BANK_Front;
                previewPhone(BANK_Front);
                break;
            case R.id.image_bank_front:
                if (PATH_BANK_FRONT != null) {
                    initToPhotoView(PATH_BANK_FRONT, 0);
                } else {
                    TYPE = BANK_Front;
                    previewPhone(BANK_Front);
                }
                break;
            case R.id.rl_bank_back:
            case R.id.tv_bank_back:
                TYPE = BANK_BACK;
                previewPhone(BANK_BACK);
                break;
            case R.id.image_bank_back:
                if (PATH_BANK_BACK != null) {
                    initToPhotoView(PATH_BANK_BACK, 0);
                } else {
                    TYPE = BANK_BACK;
                    previewPhone(BANK_BACK);
                }
                break;
        }
    }

    private void initCommitApi() {
        // Card front, card back, handheld and bank front are required, and a toast stops
        // submission if any is null. Bank back is optional.
        if (PATH_IDCARD_BANK == null || PATH_IDCARD_BACK == null || PATH_CARD_HAND == null || PATH_BANK_FRONT == null) {
            ToastUtil.showToast("请完善证件照片信息");
            return;
        }
        pathList.clear();
        pathList.add(PATH_IDCARD_BANK);
        pathList.add(PATH_IDCARD_BACK);
        pathList.add(PATH_CARD_HAND);
        pathList.add(PATH_BANK_FRONT);
        // A missing bank back becomes an empty string, so the list always has five entries. For
        // example, with no bank back the list is [front, back, hand, bankFront, ""].
        if (PATH_BANK_BACK == null) {
            PATH_BANK_BACK = "";
        }
        pathList.add(PATH_BANK_BACK);
        VerifyFragment verifyFragment = new VerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("VERIFY_IMAGE", pathList);
        verifyFragment.setArguments(bundle);
        showFragment(getActivity(), verifyFragment);
    }

    @Override
    public void popSurePhone() {
        verifyImagePop.dismiss();
        startCamera();
    }

    /**
     * The popup is created once and reused. A tap while it is showing only dismisses it, so the
     * sample image changes only on a tap while it is hidden. The caller has already set TYPE
     * either way.
     */
    public void previewPhone(int num_img) {
        if (verifyImagePop == null) {
            verifyImagePop = new VerifyImagePopWindow(getActivity());
            verifyImagePop.setFocusable(true);
            verifyImagePop.setPopwindowClickLister(this);
            verifyImagePop.setImage(num_img);
            verifyImagePop.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        } else {
            if (verifyImagePop.isShowing()) {
                verifyImagePop.dismiss();
            } else {
                verifyImagePop.setImage(num_img);
                verifyImagePop.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * 拍照
     */
    private void startCamera() {
        // Without the permissions reported by checkCameraPerms, only a toast is shown and no
        // picker opens.
        if (checkCameraPerms()) {
            // Clears the previous result and sets the single-image limit again before each launch.
            // The "TAKE" extra is passed to ImageGridActivity.
            images.clear();
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
            intent.putExtra("TAKE", true);
            startActivityForResult(intent, REQUEST_CAMERA_IMAGE);
        } else {
            ToastUtil.showToast("请开启拍照,存储权限");
        }
    }

    /**
     * Request code for the picker launch. onActivityResult ignores results that carry any other
     * code.
     */
    final int REQUEST_CAMERA_IMAGE = 100;
    ArrayList<ImageItem> images = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 with non-null data for REQUEST_CAMERA_IMAGE is handled. The
        // selected items arrive under "extra_result_items".
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CAMERA_IMAGE) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                initPathAndImg();
            }
        }
    }

    private void initPathAndImg() {
        // Writes the first selected item's path into the slot chosen by TYPE and shows it in that
        // slot's thumbnail. The picker is limited to one item, so index 0 is the selection.
        switch (TYPE) {
            case IDCARD_BANK:
                PATH_IDCARD_BANK = images.get(0).path;
                ImageLoader.loadImage(images.get(0).path, mImgIdcardBank);
                break;
            case IDCARD_BACK:
                PATH_IDCARD_BACK = images.get(0).path;
                ImageLoader.loadImage(images.get(0).path, mImgIdcardBack);
                break;
            case CARD_HAND:
                PATH_CARD_HAND = images.get(0).path;
                ImageLoader.loadImage(images.get(0).path, mImgCardwithhand);
                break;
            case BANK_Front:
                PATH_BANK_FRONT = images.get(0).path;
                ImageLoader.loadImage(images.get(0).path, image_bank_front);
                break;
            case BANK_BACK:
                PATH_BANK_BACK = images.get(0).path;
                ImageLoader.loadImage(images.get(0).path, image_bank_back);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving this view finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }
}
