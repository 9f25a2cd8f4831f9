/*
 * Shows the merchant's shop profile loaded by the "bind_no" extra and lets the user replace the
 * banner or logo image. Tapping either image opens ImagePicker with a crop shape and size that
 * suit that image. The result comes back through onActivityResult and then passes through three
 * steps: fetch temporary OSS credentials from the server, upload the file to Alibaba Cloud OSS
 * under a random key, and save that key through the banner or logo call chosen by photoType. The
 * edit button opens SaveMyShopFragment with the loaded shopInfo. A "shopInfo" EventBus event
 * reloads the profile. Leaving after any change posts "shopInfo2" so other screens can refresh.
 * The activity is registered with EventBus from initView until onDestroy.
 */
package com.garvodex.yunshang.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.fragments.SaveMyShopFragment;
import com.garvodex.yunshang.fragments.SaveMyShopFragment_;
import com.garvodex.yunshang.imagePacker.CropImageView;
import com.garvodex.yunshang.imagePacker.GlideImageLoader;
import com.garvodex.yunshang.imagePacker.ImageGridActivity;
import com.garvodex.yunshang.imagePacker.ImageItem;
import com.garvodex.yunshang.imagePacker.ImagePicker;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.requests.OssRequestBody;
import com.garvodex.yunshang.networks.responses.ShopInfoResponse;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

@EActivity(R.layout.activity_myshop)
public class MyShopActivity extends BaseActivity {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.shop_bg)
    ImageView shop_bg;
    @ViewById(R.id.shop_logo)
    ImageView shop_logo;
    @ViewById(R.id.shop_state)
    ImageView shop_state;
    @ViewById(R.id.shop_name)
    TextView shop_name;
    @ViewById(R.id.shop_address)
    TextView shop_address;
    @ViewById(R.id.shop_phone)
    TextView shop_phone;
    @ViewById(R.id.shop_sc)
    TextView shop_sc;
    @ViewById(R.id.shop_info)
    TextView shop_info;
    /**
     * Latest profile from getShopInfo; null until the first request succeeds, and handed to the
     * edit fragment.
     */
    private ShopInfoResponse shopInfo;
    /**
     * Shop identifier taken from the intent and sent with every profile request.
     */
    private String bind_no;
    private ImagePicker imagePicker;
    // 1: banner, 2: logo
    private int photoType=1;
    /**
     * Picked images. It is cleared before each pick and replaced by the picker result; only index
     * 0 is uploaded and previewed.
     */
    ArrayList<ImageItem> images = new ArrayList<>();

    /**
     * Set after a successful image save or an external refresh, and read on back to decide whether
     * to post "shopInfo2".
     */
    private boolean refreshInfo = false;

    @AfterViews
    void initView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bind_no = getIntent().getStringExtra("bind_no");
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        // Single selection with cropping, so the picker returns exactly one cropped image.
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);


        mNavbar.setMiddleTitle("我的店铺");
        mNavbar.setRightTxt("编辑");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                // The posted tag is "shopInfo2", not "shopInfo", so this activity's own
                // refreshData ignores it.
                if (refreshInfo) {
                    EventBus.getDefault().post(new RefreshListener(true, "shopInfo2"));
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void onRightMenuClick(View v) {
                super.onRightMenuClick(v);
                SaveMyShopFragment fSave = SaveMyShopFragment_.builder().build();
                Bundle bundle = new Bundle();
                // Passes whatever profile is currently loaded to the edit fragment.
                bundle.putSerializable("data", shopInfo);
                fSave.setArguments(bundle);
                showFragment(fSave);

            }
        });
        getShopInfo();
    }


    public void getShopInfo() {
        // Progress stays visible until one of the two callbacks closes it.
        showProgress();
        UserManager.getshopInfo(bind_no, new ResponseResultListener<ShopInfoResponse>() {
            @Override
            public void success(ShopInfoResponse returnMsg) {
                shopInfo = returnMsg;
                closeProgress();
                ImageLoader.loadCircleImage(Tool.getPicUrl(returnMsg.getLogo(), 0), shop_logo, R.drawable.shop_logo);
                ImageLoader.loadImage(Tool.getPicUrl(returnMsg.getBanner(), 0), shop_bg);
                // An empty shop name is replaced by a sample name string.
                if (TextUtils.isEmpty(returnMsg.getShop_name())) {
                    shop_name.setText("示例微店");
                } else {
                    shop_name.setText(returnMsg.getShop_name());
                }

                shop_address.setText(returnMsg.getRegion_name() + " " + returnMsg.getAddress());
                shop_phone.setText(returnMsg.getSeller_phone());
                // The fee is multiplied by 100 with BigDecimal to show a percentage per
                // transaction; e.g. a fee of 0.006 becomes 0.6 and is shown as "0.6%/笔".
                BigDecimal bigDecimal = new BigDecimal(returnMsg.getTrade_fee());
                BigDecimal bigDecimal2 = new BigDecimal(Double.toString(100));
                shop_sc.setText(String.valueOf(bigDecimal.multiply(bigDecimal2).doubleValue()) + "%/笔");
                shop_info.setText(returnMsg.getDescription());
            }

            @Override
            public void fialed(String resCode, String message) {
                closeProgress();
            }
        });
    }


    /**
     * Result handler for saving the logo, reached through the rx Subscriber built in
     * UploadLogoImage. On success it previews the local picked file as the circular logo.
     */
    ResponseResultListener callback_headphoto = new ResponseResultListener<Boolean>() {

        @Override
        public void success(Boolean returnMsg) {
            refreshInfo = true;
            closeProgress();
            ToastUtil.showToast("上传成功");
            ImageLoader.loadCircleImage(images.get(0).path, shop_logo, R.drawable.shop_logo);
        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
            ToastUtil.showToast("保存失败");
        }
    };

    @Click(R.id.shop_bg)
    void shopBg() {
        // Clears the previous selection so the picker opens empty, and sets photoType so the later
        // upload saves a banner.
        images.clear();
        photoType = 1;
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The banner is cropped to the full window width by 168dp, and the output has the same
        // pixel size.
        Integer imgWidth = Utils.windowWidth(getActivity());
        Integer imgHeigth = Utils.dip2px(MyShopActivity.this,168);
        imagePicker.setFocusWidth(imgWidth);
        imagePicker.setFocusHeight(imgHeigth);
        imagePicker.setOutPutX(imgWidth);
        imagePicker.setOutPutY(imgHeigth);
        Intent intent = new Intent(MyShopActivity.this, ImageGridActivity.class);
        intent.putExtra("IMAGES", images);
        ImagePicker.getInstance().setSelectedImages(images);
        // Request code 100 is the only code onActivityResult accepts.
        startActivityForResult(intent, 100);
    }


    @Click(R.id.shop_logo)
    void shopLogo() {
        images.clear();
        photoType = 2;
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        // 140dp is converted to pixels and doubled; e.g. at a density of 3.0 that is 420px, giving
        // an 840 by 840 circular crop.
        Integer imgSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(imgSize * 2);
        imagePicker.setFocusHeight(imgSize * 2);
        imagePicker.setOutPutX(imgSize * 2);
        imagePicker.setOutPutY(imgSize * 2);
        Intent intent = new Intent(MyShopActivity.this, ImageGridActivity.class);
        intent.putExtra("IMAGES", images);
        ImagePicker.getInstance().setSelectedImages(images);
        startActivityForResult(intent, 100);
    }


    /**
     * The parameter hides the images field; only its first path is uploaded. The progress shown
     * here closes only on a failure or when the final save finishes.
     */
    public void getOssInfo(final ArrayList<ImageItem> images) {
        showProgress();
        UserManager.getOss(new ResponseResultListener<OssRequestBody>() {
            @Override
            public void success(OssRequestBody returnMsg) {
                // The credentials, bucket and endpoint all come from this response and are used
                // only for this single upload.
                upLoadImage(returnMsg.getAccesskey_id(), returnMsg.getAccesskey_secret(), returnMsg.getToken(), images.get(0).path, returnMsg.getBucket_name(), returnMsg.getEnd_point());
            }

            @Override
            public void fialed(String resCode, String message) {
                closeProgress();
            }
        });
    }


    private void upLoadImage(String Accesskey_id, String Accesskey_secret, String token, String pathImage, String BucketName, String ENDPOINT) {
        // A random UUID with dashes removed gives 32 hex characters, so each upload gets its own
        // key of the form profile/<32 chars>.png.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");

        // STS credentials combine the key id, secret and session token from getOss.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(Accesskey_id, Accesskey_secret, token);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        OSSLog.enableLog();

        OSS oss = new OSSClient(getActivity(), ENDPOINT, credentialProvider);
        PutObjectRequest put = new PutObjectRequest(BucketName, "profile/" + uuid + ".png", pathImage);
        // The upload runs asynchronously; the stored object key is the one saved to the server on
        // success.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                // photoType is read when the upload finishes, so it reflects whichever image the
                // user tapped last.
                if (photoType == 1) {
                    UploadBannerImage("profile/" + uuid + ".png");
                } else {
                    UploadLogoImage("profile/" + uuid + ".png");
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // An upload failure ends the chain here and nothing is saved to the server.
                closeProgress();
                ToastUtil.showToast("保存失败");
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

    }


    public void UploadBannerImage(String img_url) {
        UserManager.saveShopBanner(img_url, new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
                refreshInfo = true;
                closeProgress();
                ToastUtil.showToast("上传成功");
                // The banner preview uses the local file path instead of reloading the profile
                // from the server.
                ImageLoader.loadImage(images.get(0).path, shop_bg);
            }

            @Override
            public void fialed(String resCode, String message) {
                closeProgress();
                ToastUtil.showToast("保存失败");
            }
        });
    }

    public void UploadLogoImage(String img_url) {
        // The logo is saved through an rx Subscriber that wraps callback_headphoto; the banner
        // uses a plain listener.
        Subscriber subscriber = new PosetSubscriber<>().getSubscriber(callback_headphoto);
        UserManager.saveHeadPhoto(img_url, subscriber);
    }

    @Subscribe
    public void refreshData(RefreshListener refreshListener) {
        // Only a refresh event tagged "shopInfo" reloads the profile. It also sets refreshInfo so
        // leaving the screen passes the change on.
        if (refreshListener.refresh && refreshListener.tag.equals("shopInfo")) {
            getShopInfo();
            refreshInfo = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: result code of the image picker
        if (resultCode == 1004) {
            // Any other request code, or a missing Intent, shows a "no data" toast.
            if (data != null && requestCode == 100) {
                // The picker returns its selection under "extra_result_items", which replaces the
                // images field before the upload.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                getOssInfo(images);
            } else {
                Toast.makeText(MyShopActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so the destroyed activity gets no more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
