/*
 * Collects a merchant's basic details, validates them, uploads the captured business-licence photo
 * to OSS and submits the onboarding request. initView wires every clickable view to onClick. The
 * camera result sets PATH_BUSINESS, and the industry picker sets selectType and the shop_type
 * text. On submit, initInfo validates the form and fills request and pathList. initUpload then
 * fetches temporary OSS credentials and calls upLoadImage, whose success callback continues to the
 * next image or to commitVerify. On a successful response, commitVerify opens MerchantsActivity
 * and finishes the host.
 */
package com.garvodex.yunshang.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.garvodex.yunshang.activities.MerchantsActivity;
import com.garvodex.yunshang.activities.PhotoViewVpActivity;
import com.garvodex.yunshang.activities.WebActivity_;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.fragments.base.BaseTitleFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.PhotoViewBean;
import com.garvodex.yunshang.networks.requests.OpenNativeRequest;
import com.garvodex.yunshang.networks.requests.OssRequestBody;
import com.garvodex.yunshang.networks.responses.IndustryTypeResponse;
import com.garvodex.yunshang.networks.responses.OpenNativeResponse;
import com.garvodex.yunshang.utils.DialogLoading;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.RegexUtils;
import com.garvodex.yunshang.utils.SelectPicOperation;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.wheel.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 商户入网－基本信息
 */

public class MerchantsFragment extends BaseTitleFragment {

    /**
     * Local path of the captured licence photo. It stays null until a camera capture returns;
     * initInfo refuses to submit while it is null, and a tap on img_yinye previews it if set or
     * opens the camera if not.
     */
    private String PATH_BUSINESS;
    private ImageView imgBusiness;
    private EditText shop_name, shop_phone, shop_addressInfo;
    private TextView shop_address, shop_type, service;
    private ImageView imgSelect;
    /**
     * Industry list from the server. The picker's first-column index is used directly as an index
     * into this list, which works because tabText is filled from it in the same order.
     */
    private List<IndustryTypeResponse> industryType;
    private OptionsPickerView optiontype;
    /**
     * Agreement checkbox state, flipped by each imgSelect tap; initInfo only submits when it is
     * true.
     */
    private boolean selectXieyi = false;
    /**
     * Picker labels, one per industryType entry and in the same order. They are appended on each
     * successful fetch, but a fetch only happens while optiontype is still null.
     */
    private ArrayList<String> tabText = new ArrayList<>();
    /**
     * Index chosen in the industry picker, default 0. initInfo reads industryType.get(selectType),
     * so the industry list must already be loaded by then; the empty-type check before it relies
     * on the picker having filled shop_type.
     */
    private int selectType = 0;
    /**
     * Built by initInfo; upLoadImage then sets the licence key on it, and commitVerify sends it.
     */
    private OpenNativeRequest request;
    /**
     * Taken from the "type" argument, default 0; when it is 0, onDestroyView also finishes the
     * host activity.
     */
    private int type = 0;
    /**
     * Paths to upload, walked by index in initUpload; initInfo resets it to the single licence
     * path before each submit.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private SelectPicOperation mSelectPicOperation;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();

        if (bundle != null) {
            type = getArguments().getInt("type", 0);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_merchant;
    }

    @Override
    protected void initView() {
        // onActivityResult below treats request code 10 as the camera result and reads the photo
        // path back from this object.
        mSelectPicOperation = new SelectPicOperation(this);
        getLayout().findViewById(R.id.btn_sure).setOnClickListener(this);
        getLayout().findViewById(R.id.rl_yinye).setOnClickListener(this);

        shop_name = getLayout().findViewById(R.id.shop_name);
        shop_phone = getLayout().findViewById(R.id.shop_phone);


        imgSelect = getLayout().findViewById(R.id.imgSelect);
        imgSelect.setOnClickListener(this);

        shop_addressInfo = getLayout().findViewById(R.id.shop_addressInfo);
        shop_type = getLayout().findViewById(R.id.shop_type);
        shop_type.setOnClickListener(this);

        service = getLayout().findViewById(R.id.textView24);
        service.setOnClickListener(this);

        shop_address = getLayout().findViewById(R.id.shop_address);
        shop_address.setOnClickListener(this);
        imgBusiness = getLayout().findViewById(R.id.img_yinye);
        imgBusiness.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getPageTitle() {
        return R.string.Merchants_settled;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgSelect:
                if (selectXieyi) {
                    selectXieyi = false;
                    imgSelect.setImageResource(R.drawable.dl_jzmm);
                } else {
                    selectXieyi = true;
                    imgSelect.setImageResource(R.drawable.dl_jzmm_xz);
                }

                break;

            case R.id.shop_address:
                // The keyboard is hidden before the region chooser opens. The callback writes the
                // chosen text into shop_address, and initInfo only checks that text for being
                // non-empty.
                Tool.hideInputMethod(getActivity(), shop_address);
                getCityInfo(new BaseFragment.CityListener() {
                    @Override
                    public void isChooseCity(String city) {
                        shop_address.setText(city);
                    }
                });

                break;


            case R.id.textView24:
                Intent serv = new Intent(getActivity(), WebActivity_.class);
                serv.putExtra("titleBar", "扫码支付服务协议");
                serv.putExtra("webUrl", "http://api.merchant.example/native_protocol");
                startActivity(serv);
                break;

            case R.id.shop_type:
                Tool.hideKeyboard(getActivity());
                shop_type();
                break;

            // The row always retakes the photo, while the thumbnail below previews an existing
            // photo and only falls back to the camera when there is none.
            case R.id.rl_yinye:
                startCamera();
                break;

            case R.id.img_yinye:
                if (PATH_BUSINESS != null) {
                    initToPhotoView(PATH_BUSINESS, 0);
                } else {
                    startCamera();
                }
                break;
            case R.id.btn_sure:
                initInfo();
                break;
        }
    }

    /**
     * The camera opens only when checkCameraPerms returns true; otherwise this method does nothing
     * further.
     */
    private void startCamera() {
        if (checkCameraPerms()) {
            /**
             * 从相机拍照
             */
            mSelectPicOperation.selectPicFromCamera();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves PATH_BUSINESS and the image unchanged.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // Request code 10 is the camera capture; the path comes from mSelectPicOperation,
                // not from the returned Intent.
                case 10:
                    Log.d("请求相机成功：CameraUri：", mSelectPicOperation.getCameraUri() + "," + "CameraFile：" + mSelectPicOperation.getCameraFile() + ",CameraPath:" + mSelectPicOperation.getPath());
                    initPathAndImg();
                    break;
            }
        }
    }


    /**
     * The stored path and the thumbnail come from the same getPath value, so the image shown is
     * the one that will be uploaded.
     */
    private void initPathAndImg() {
        PATH_BUSINESS = mSelectPicOperation.getPath();
        ImageLoader.loadImage(mSelectPicOperation.getPath(), imgBusiness);
    }


    /**
     * The first call fetches the industry list and builds the picker; once optiontype exists,
     * later calls rebuild it from the cached tabText without fetching again. A failed fetch closes
     * the loading dialog and shows the server's message, and the next tap fetches again.
     */
    public void shop_type() {
        if (optiontype == null) {
            DialogLoading.showDialog(getActivity());
            UserManager.getIndustry_type(new ResponseResultListener<List<IndustryTypeResponse>>() {
                @Override
                public void success(List<IndustryTypeResponse> returnMsg) {
                    industryType = returnMsg;

                    // Labels are added in server order, so picker index i maps to
                    // industryType.get(i).
                    for (int i = 0; i < returnMsg.size(); i++) {
                        tabText.add(returnMsg.get(i).getText());
                    }
                    // The task does no background work; its onPostExecute builds and shows the
                    // picker and closes the loading dialog on the main thread.
                    new GetAddressTask(tabText).execute("");
                }

                @Override
                public void fialed(String resCode, String message) {
                    DialogLoading.cancelDialog();
                    ToastUtil.showToast(message);
                }
            });
        } else {
            initOptions();
        }
    }

    /**
     * Exists only to run initOptions and close the dialog from onPostExecute. The list it is given
     * is stored but never read; the picker uses the tabText field.
     */
    class GetAddressTask extends AsyncTask<String, Void, String> {
        ArrayList<String> returnMsg = new ArrayList<>();

        public GetAddressTask(ArrayList<String> returnMsg) {
            this.returnMsg = returnMsg;
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            initOptions();
            DialogLoading.cancelDialog();
        }
    }

    /**
     * Creates a fresh picker on every call, uses only the first column (the other two lists are
     * null) with index 0 preselected, and shows it. Assigning optiontype here is what makes later
     * shop_type calls skip the fetch.
     */
    private void initOptions() {
        optiontype = new OptionsPickerView(getActivity());
        optiontype.setPicker(tabText, null, null, true, 0, 0);
        optiontype.setCyclic(false, false, false);//循环
        optiontype.setSelectOptions(0, 0, 0);  //设置默认选中的项目
        optiontype.setTitle("");
        optiontype.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // For example, choosing index 2 stores selectType = 2 and shows
                // industryType.get(2)'s text; initInfo later sends industryType.get(2).getValue().
                selectType = options1;
                shop_type.setText(industryType.get(options1).getText());
            }
        });
        optiontype.show();
    }


    /**
     * Checks run in a fixed order, and only the first failing rule shows its message, so each tap
     * produces at most one toast. Only when every check passes are the request and upload list
     * prepared.
     */
    private void initInfo() {
        final String shopName = shop_name.getText().toString().trim();
        final String shopPhone = shop_phone.getText().toString().trim();
        final String shopAddress = shop_address.getText().toString().trim();
        final String shopAddressInfo = shop_addressInfo.getText().toString().trim();
        final String shopType = shop_type.getText().toString().trim();

        if (TextUtils.isEmpty(shopName)) {
            ToastUtil.showToast("请输入店铺名称");
        } else if (TextUtils.isEmpty(shopType)) {
            ToastUtil.showToast("请选择店铺类型");
        } else if (TextUtils.isEmpty(shopPhone) || !RegexUtils.isMobileSimple(shopPhone)) {
            ToastUtil.showToast("客户电话有误或未填写");
        } else if (TextUtils.isEmpty(shopAddress)) {
            ToastUtil.showToast("请选择店铺地址");
        } else if (TextUtils.isEmpty(shopAddressInfo)) {
            ToastUtil.showToast("请输入详情地址");
        } else if (PATH_BUSINESS == null) {
            ToastUtil.showToast("请上传营业执照");
        } else if (!selectXieyi) {
            ToastUtil.showToast("请勾选服务协议");
        } else {
            // Clearing first keeps exactly one entry, the current licence path, even after
            // repeated taps.
            pathList.clear();
            pathList.add(PATH_BUSINESS);

            request = new OpenNativeRequest();
            request.setShop_name(shopName);
            request.setAddress(shopAddressInfo);
            request.setSeller_phone(shopPhone);
            // countyId, cityId and provinceId are not declared in this class; they are inherited.
            request.setArea_id(countyId);
            request.setCity_id(cityId);
            request.setProvince_id(provinceId);
            request.setIndustry_type(industryType.get(selectType).getValue());
            // No WeChat id is collected on this screen, so an empty string is sent.
            request.setWx_number("");
            initUpload(0);
        }
    }


    /**
     * Walks pathList recursively from index. For example, with ["auth/a.png", "/sdcard/b.jpg"],
     * index 0 is skipped, index 1 is uploaded, and commitVerify runs once that upload succeeds. A
     * path without "auth/" needs new credentials and an upload before the chain continues.
     */
    private void initUpload(final int index) {
        if (pathList.get(index).contains("auth/")) { //路径含 auth/ 的图片已上传，无需再上传
            if (index < pathList.size() - 1) {
                initUpload(index + 1);
            } else {
                commitVerify();
            }
        } else {
            // The progress indicator shown here is closed when the credentials request fails, or in
            // the OSS upload callbacks.
            showProgress();
            UserManager.getOss(new ResponseResultListener<OssRequestBody>() {
                @Override
                public void success(OssRequestBody returnMsg) {
                    // New temporary credentials, bucket and endpoint are requested for every image
                    // that needs uploading.
                    upLoadImage(returnMsg.getAccesskey_id(), returnMsg.getAccesskey_secret(), returnMsg.getToken(), pathList.get(index), index, returnMsg.getBucket_name(), returnMsg.getEnd_point());
                }

                @Override
                public void fialed(String resCode, String message) {
                    closeProgress();
                    ToastUtil.showToast(message);
                }
            });
        }
    }


    /**
     * Builds an OSS client from the temporary credentials and stores the image under a new random
     * "auth/" key. The upload runs asynchronously, so the method returns before the upload
     * finishes.
     */
    private void upLoadImage(String Accesskey_id, String Accesskey_secret, String token, String pathImage, final int index, String BucketName, String EndPoint) {
        // A UUID with its hyphens removed is 32 hex characters, giving keys of the form "auth/<32
        // hex>.png".
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");

        // 初始化OSS
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(Accesskey_id, Accesskey_secret, token);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        OSSLog.enableLog();
        // The client talks to the endpoint returned by the server and signs requests with the
        // credential provider.
        OSS oss = new OSSClient(getActivity(), EndPoint, credentialProvider);

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(BucketName, "auth/" + uuid + ".png", pathImage);

        // 异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {


            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The progress indicator closes before moving on; if the next index also needs an
                // upload, initUpload shows it again.
                closeProgress();
                // 请求成功
                Log.d("PutObject", "UploadSuccess");
                // Only a stored licence goes on: the next image or the request, on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For the single licence path, index 0 equals size - 1, so the success
                        // path goes straight to commitVerify.
                        if (index < pathList.size() - 1) {
                            initUpload(index + 1);
                        } else {
                            commitVerify();
                        }
                    }
                });
            }


            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                closeProgress();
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
                // A failed upload sends nothing; the user is told on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("上传图片失败");
                    }
                });
            }
        });

        // The same key string as the upload is recorded as business_license; each call overwrites
        // the field, so it holds the key of the last image processed. The request is sent only
        // after that upload has succeeded.
        request.setBusiness_license("auth/" + uuid + ".png");
    }


    /**
     * On success, it closes the loading dialog, opens MerchantsActivity and finishes the host so
     * the form is not left in the back stack. On failure, it only closes the dialog.
     */
    private void commitVerify() {

        UserManager.openNative(request, new ResponseResultListener<OpenNativeResponse>() {
            @Override
            public void success(OpenNativeResponse returnMsg) {

                DialogLoading.cancelDialog();
                startActivity(new Intent(getActivity(), MerchantsActivity.class));

                getActivity().finish();

            }

            @Override
            public void fialed(String resCode, String message) {
                DialogLoading.cancelDialog();


            }
        });

    }


    /**
     * Wraps the single path in a list and opens the photo viewer at position pos; this fragment
     * always passes 0.
     */
    @Override
    public void initToPhotoView(String path, int pos) {
        List<String> urlList = new ArrayList<>();
        urlList.add(path);
        Intent intent = new Intent(getActivity(), PhotoViewVpActivity.class);
        intent.putExtra(Constant.PHOTO_BEAN, new PhotoViewBean(pos, urlList));
        getActivity().startActivity(intent);

    }


    /**
     * Finishes the host when type is 0, and dismisses a showing industry picker so it does not
     * outlive the form.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (type == 0) {
            getActivity().finish();
        }

        if (optiontype != null && optiontype.isShowing()) {
            optiontype.dismiss();
        }

    }
}
