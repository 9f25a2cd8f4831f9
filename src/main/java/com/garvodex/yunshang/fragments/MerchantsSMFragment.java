/*
 * Final onboarding step: it takes the request and image paths passed in by the previous screen,
 * adds a WeChat id, uploads any image not yet under "auth/" to OSS, then submits. Submission
 * follows the same chain as the basic-info form: initInfo, then initUpload, then upLoadImage, with
 * commitVerify after the last image succeeds. When the response carries grades, it shows
 * MerchantsWLFragment with the response and type 1; otherwise it opens MerchantsActivity and
 * finishes the host. Leaving the view posts a "getHomefresh" refresh event.
 */
package com.garvodex.yunshang.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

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
import com.garvodex.yunshang.fragments.base.BaseTitleFragment;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.requests.OpenNativeRequest;
import com.garvodex.yunshang.networks.requests.OssRequestBody;
import com.garvodex.yunshang.networks.responses.OpenNativeResponse;
import com.garvodex.yunshang.utils.DialogLoading;
import com.garvodex.yunshang.utils.ToastUtil;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 商户入网－填写微信号并提交
 */

public class MerchantsSMFragment extends BaseTitleFragment {
    private EditText weixin;
    /**
     * Partially filled request received from the previous step; only the WeChat id and licence key
     * are set here before sending.
     */
    private OpenNativeRequest request;
    /**
     * Replaced in onAttach by the "VERIFY_IMAGE" list; initUpload reads index 0, so that list
     * needs at least one entry.
     */
    private ArrayList<String> pathList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The arguments are read without a null check, so this fragment has to be created with a
        // bundle holding both "data" and "VERIFY_IMAGE".
        request = (OpenNativeRequest) getArguments().getSerializable("data");
        // Entries that already contain "auth/" are skipped. For example, ["auth/abc.png"] triggers
        // no upload, commitVerify runs at once, and business_license keeps whatever the request
        // already held.
        pathList = getArguments().getStringArrayList("VERIFY_IMAGE");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_merchant_sm;
    }

    @Override
    protected void initView() {
        getLayout().findViewById(R.id.btn_sure).setOnClickListener(this);
        weixin = getLayout().findViewById(R.id.weixin);

    }

    @Override
    protected void initData() {


    }

    @Override
    protected int getPageTitle() {
        return R.string.Merchants_sm;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_sure:
                initInfo();
                break;
        }
    }


    /**
     * An empty id only shows a toast; otherwise the id is stored on the request and the upload
     * chain starts from index 0.
     */
    private void initInfo() {
        String weixinName = weixin.getText().toString().trim();

        if (TextUtils.isEmpty(weixinName)) {
            ToastUtil.showToast("请输入微信号");
        } else {
            request.setWx_number(weixinName);
            initUpload(0);
        }
    }


    /**
     * Each entry is either skipped as already uploaded or uploaded with newly fetched credentials,
     * and the next index is tried only after the current one succeeds.
     */
    private void initUpload(final int index) {
        if (pathList.get(index).contains("auth/")) { //路径含 auth/ 的图片已上传，无需再上传
            if (index < pathList.size() - 1) {
                initUpload(index + 1);
            } else {
                commitVerify();
            }
        } else {
            showProgress();
            UserManager.getOss(new ResponseResultListener<OssRequestBody>() {
                @Override
                public void success(OssRequestBody returnMsg) {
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


    private void upLoadImage(String Accesskey_id, String Accesskey_secret, String token, String pathImage, final int index, String BucketName, String EndPoint) {
        // The random UUID without hyphens forms the object key "auth/<32 hex>.png", which is used
        // both for the upload and for business_license.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");

        // 初始化OSS
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(Accesskey_id, Accesskey_secret, token);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        OSSLog.enableLog();
        OSS oss = new OSSClient(getActivity(), EndPoint, credentialProvider);

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(BucketName, "auth/" + uuid + ".png", pathImage);

        // 异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {


            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                closeProgress();
                // 请求成功
                Log.d("PutObject", "UploadSuccess");
                // Only a stored licence goes on: the next image or the request, on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the last index succeeds, the request is submitted; earlier indexes
                        // continue the chain.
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

        // business_license takes the new key; with several images the last one processed stays.
        // The request is sent only after that upload has succeeded.
        request.setBusiness_license("auth/" + uuid + ".png");
    }


    private void commitVerify() {

        // On both outcomes, the loading dialog is closed first. On failure nothing else happens,
        // so the user stays on this screen.
        UserManager.openNative(request, new ResponseResultListener<OpenNativeResponse>() {
            @Override
            public void success(OpenNativeResponse returnMsg) {

                DialogLoading.cancelDialog();

                // For example, a response with two grades opens MerchantsWLFragment carrying the
                // whole response and type 1. An empty grades list skips that screen and goes
                // straight to MerchantsActivity.
                if (returnMsg.getGrades().size() > 0) {
                    MerchantsWLFragment merchantsWLFragment = new MerchantsWLFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", returnMsg);
                    bundle.putInt("type", 1);
                    merchantsWLFragment.setArguments(bundle);
                    showFragment(getActivity(), merchantsWLFragment);
                } else {
                    startActivity(new Intent(getActivity(), MerchantsActivity.class));

                    getActivity().finish();
                }

            }

            @Override
            public void fialed(String resCode, String message) {
                DialogLoading.cancelDialog();


            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posts a refresh event tagged "getHomefresh" whenever this view is destroyed, whether or
        // not the submission succeeded.
        EventBus.getDefault().post(new RefreshListener(true, "getHomefresh"));
    }

}
