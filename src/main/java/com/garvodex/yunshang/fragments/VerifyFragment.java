/*
 * Collects a user's real-name details (name, ID card number and its validity dates, bank card,
 * bank phone, SMS code, region and branch), checks them, uploads the identity images to Alibaba
 * OSS and submits the record. When the view is built, UserManager is asked for any existing
 * verification; if that record has an account name, the form is pre-filled from it and the same
 * body is reused. Submission runs as a chain: initInfo checks the fields and fills
 * mVerifyRequestBody, initUpload walks pathList by index and calls upLoadImage for each path that
 * still needs uploading, and commitVerify runs after the last image. The chosen branch comes back
 * through EventBus into setKHZH, and the card-number lookup sets bankCode, which the branch page
 * needs.
 */
package com.garvodex.yunshang.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.garvodex.yunshang.activities.VerifyActivity;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.fragments.base.BaseTitleFragment;
import com.garvodex.yunshang.intefaces.EnumSendUserType;
import com.garvodex.yunshang.intefaces.MTextWatcher;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.BranchbrankModel;
import com.garvodex.yunshang.models.StartAndEndYear;
import com.garvodex.yunshang.networks.requests.OssRequestBody;
import com.garvodex.yunshang.networks.requests.VerifyRequestBody;
import com.garvodex.yunshang.networks.responses.BankCodeAndNameResponse;
import com.garvodex.yunshang.utils.DialogLoading;
import com.garvodex.yunshang.utils.NoDoubleClickUtils;
import com.garvodex.yunshang.utils.RegexUtils;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.wheel.view.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//实名验证
public class VerifyFragment extends BaseTitleFragment{
    private static final String TAG = "VerifyFragment";
    private EditText mEdName, mEdIdNum, mEdBankNum, mEdBankPhone, mEdCode;
    private TextView mTvPhone, mTvGetcode, mTvIdcardNumberStart,mTvIdcardNumberEnd, mTvCity, mTvBankaddress, mTvBanktype;
    /**
     * Stays null when the server record has no account name, and initInfo then creates it; the
     * upload callbacks write image keys into it before commitVerify sends it.
     */
    private VerifyRequestBody mVerifyRequestBody;
    private TimePickerView pvTimecardTime;
    /**
     * Replaced in onAttach by the VERIFY_IMAGE argument. Position i selects the image field set in
     * upLoadImage (0 to 4), and entries that already contain "auth/" are treated as stored keys
     * and skipped.
     */
    private ArrayList<String> pathList=new ArrayList<>();
    /**
     * Null until setKHZH delivers a branch or the pre-fill builds one holding the saved branch
     * code; initInfo will not submit while it is null.
     */
    private BranchbrankModel branchbrankModel;
    /**
     * Set to 1 when the start-date field opens the shared picker and to 2 for the end-date field;
     * the picker callback reads it to decide which field to fill.
     */
    private int TypeTime = 1;
    /**
     * Comes from the card lookup or the pre-filled record and is cleared when the lookup fails;
     * initBranchBank needs it to be non-empty.
     */
    private String bankCode="";

    /**
     * Counts down 60 seconds in 1-second ticks for the get-code label. Each tick keeps the label
     * unclickable and shows the whole seconds left, e.g. 42500 ms shows 42 because the long
     * division truncates; onFinish makes the label clickable again.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetcode.setClickable(false);
            mTvGetcode.setText("(" + millisUntilFinished / 1000 + getString(R.string.reget_code));
        }

        @Override
        public void onFinish() {
            mTvGetcode.setClickable(true);
            mTvGetcode.setText(getString(R.string.getcode));
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments must be non-null here; the list it returns replaces the empty default.
        pathList=getArguments().getStringArrayList("VERIFY_IMAGE");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets setKHZH receive the branch model posted by the branch-selection page.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_verify;
    }

    @Override
    protected void initView() {
        getLayout().findViewById(R.id.btn_sure).setOnClickListener(this);
        mEdName = getLayout().findViewById(R.id.ed_name);
        mEdIdNum = getLayout().findViewById(R.id.ed_idnum);
        mEdBankNum = getLayout().findViewById(R.id.ed_banknum);
        mEdBankPhone = getLayout().findViewById(R.id.ed_bankphone);
        mEdCode = getLayout().findViewById(R.id.ed_code);
        mTvBanktype = getLayout().findViewById(R.id.tv_banktype);
        mTvCity = getLayout().findViewById(R.id.tv_city);
        mTvCity.setOnClickListener(this);
        mTvBankaddress = getLayout().findViewById(R.id.tv_bankaddress);
        mTvBankaddress.setOnClickListener(this);
        mTvPhone = getLayout().findViewById(R.id.tv_phone);
        // Shows the stored login mobile, which is separate from the bank phone that the SMS code
        // is sent to.
        mTvPhone.setText(SecurePreferences.getInstance().getString(Constant.USER_MOBILE, ""));
        mTvGetcode = getLayout().findViewById(R.id.tv_getcode);
        mTvGetcode.setOnClickListener(this);
        mTvIdcardNumberStart = getLayout().findViewById(R.id.tv_idcard_number_start);
        mTvIdcardNumberEnd = getLayout().findViewById(R.id.tv_idcard_number_end);
        mTvIdcardNumberStart.setOnClickListener(this);
        mTvIdcardNumberEnd.setOnClickListener(this);
        // One picker serves both ID validity fields; TypeTime tells its callback which one opened
        // it.
        pvTimecardTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        pvTimecardTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String time = Tool.formatSimpleDate(date);
                if (TypeTime == 1) {
                    // The start date is saved in preferences so that a later end-date choice can
                    // be compared with it, even from a new picker session.
                    SecurePreferences.getInstance().edit().putString("idcardstarttime", time).commit();
                    mTvIdcardNumberStart.setText(time);
                } else {
                    // If no start date has been saved, the chosen date is used as the default, so
                    // the end date is compared with itself.
                    String startTime = SecurePreferences.getInstance().getString("idcardstarttime", time);
                    int result = Tool.compare_date(startTime, time);
                    // A result of 1 is treated as the start falling after the end; the end field
                    // and the saved end date then stay as they were.
                    if (result == 1) {
                        ToastUtil.showToast("身份证有效期结束时间不能早于开始时间");
                    } else {
                        mTvIdcardNumberEnd.setText(time);
                        SecurePreferences.getInstance().edit().putString("idcardendtime", time).commit();
                    }
                }
            }

            @Override
            public void onTimeSelectStartEndYear(StartAndEndYear startAndEndYear) {

            }
        });

        mEdBankNum.addTextChangedListener(new MTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                // A lookup starts only once 16 or more characters are entered. Edits that
                // NoDoubleClickUtils reports inside its 3000 ms window return early, so only the
                // first of several quick edits is looked up.
                if (s.toString().length()>=16){
                    if (NoDoubleClickUtils.isDoubleClick(3000))return;
                    UserManager.getBanKMsg(s.toString(), new ResponseResultListener<BankCodeAndNameResponse>() {
                        @Override
                        public void success(BankCodeAndNameResponse returnMsg) {
                            bankCode =returnMsg.getBank_code();
                            mTvBanktype.setText(returnMsg.getBank_name());
                        }

                        @Override
                        public void fialed(String resCode, String message) {
                            // On failure bankCode and the bank name are cleared, which blocks both
                            // branch selection and submission until a lookup succeeds.
                            bankCode="";
                            mTvBanktype.setText("");
                            Log.d(TAG, ": resCode="+resCode+" msg="+message);
                            ToastUtil.showToast(message+"");

                        }
                    });
                }
            }
        });

        // Fetches any earlier verification so a resubmission starts from the saved values.
        UserManager.getVerified(new ResponseResultListener<VerifyRequestBody>() {
            @Override
            public void success(VerifyRequestBody returnMsg) {
                mVerifyRequestBody = returnMsg;
                if (TextUtils.isEmpty(returnMsg.getAccount_name())) {
                    // A record without an account name counts as no earlier verification, so
                    // initInfo builds a fresh body.
                    mVerifyRequestBody = null;
                } else {
                    // A model holding only the saved branch code lets a resubmission pass the
                    // branch check without choosing the branch again.
                    branchbrankModel=new BranchbrankModel();
                    mEdName.setText(mVerifyRequestBody.getAccount_name());
                    mEdBankNum.setText(mVerifyRequestBody.getAccount_no());
                    mEdIdNum.setText(mVerifyRequestBody.getId_card());
                    mEdBankPhone.setText(mVerifyRequestBody.getMobile());
                    mTvBanktype.setText(mVerifyRequestBody.getBank_name());
                    mTvCity.setText(mVerifyRequestBody.getRegion_name());
                    mTvBankaddress.setText(mVerifyRequestBody.getBranch_name());
                    bankCode=mVerifyRequestBody.getBank_code();
                    // The old SMS code is cleared; initInfo sets the code the user types now.
                    mVerifyRequestBody.setCode("");
                    // The saved region ids are restored so the branch page and the submitted body
                    // reuse them.
                    provinceId = mVerifyRequestBody.getProvince_id();
                    cityId = mVerifyRequestBody.getCity_id();
                    countyId = mVerifyRequestBody.getArea_id();

                    branchbrankModel.setId(mVerifyRequestBody.getBranch_code());
                }
            }

            @Override
            public void fialed(String resCode, String message) {
                DialogLoading.cancelDialog();
            }
        });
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
            case R.id.tv_city:
                Tool.hideInputMethod(getActivity(), mTvCity);
                // Only the label text is set here; initBranchBank and initInfo later read that
                // label.
                getCityInfo(new BaseFragment.CityListener() {
                    @Override
                    public void isChooseCity(String city) {
                        mTvCity.setText(city);
                    }
                });
                break;
            case R.id.btn_sure:
                initInfo();
                break;
            case R.id.tv_getcode:
                initGetCodeApi();
                break;
            case R.id.tv_idcard_number_start:
                TypeTime = 1;
                Tool.hideKeyboard(getActivity());
                // The picker opens on today's date each time, not on the value already in the
                // field.
                pvTimecardTime.setTime(new Date());
                pvTimecardTime.setCyclic(true);
                pvTimecardTime.setCancelable(true);
                pvTimecardTime.show();
                break;
            case R.id.tv_idcard_number_end:
                TypeTime = 2;
                Tool.hideKeyboard(getActivity());
                pvTimecardTime.setTime(new Date());
                pvTimecardTime.setCyclic(true);
                pvTimecardTime.setCancelable(true);
                pvTimecardTime.show();
                break;
            case R.id.tv_bankaddress:
                initBranchBank();
                break;
        }
    }
    /**
     * Opens the branch list only when a region is shown and bankCode is known, passing the bank
     * code and the province and city ids as strings; the chosen branch returns through setKHZH,
     * not as a return value.
     */
    private void initBranchBank() {
        Tool.hideInputMethod(getActivity(),mTvBankaddress);
        String city=mTvCity.getText().toString();
        if (TextUtils.isEmpty(city)){
            ToastUtil.showToast("请选择开户地区");
            return;
        }
        if (TextUtils.isEmpty(bankCode)){
            ToastUtil.showToast("请输入银行卡号");
            return;
        }

        KHZHFragment fragment = KHZHFragment_.builder().build();
        Bundle bundle = new Bundle();
        bundle.putString("bankcode",bankCode);
        bundle.putString("provinceid",provinceId+"");
        bundle.putString("cityid",cityId+"");
        fragment.setArguments(bundle);
        showFragment(getActivity(), fragment);
    }

    /**
     * The countdown starts before the request so the label locks at once; if the request fails,
     * the countdown is reset.
     */
    private void initGetCodeApi() {
        String bankPhone = mEdBankPhone.getText().toString().trim();
        if (TextUtils.isEmpty(bankPhone) || !RegexUtils.isMobileSimple(bankPhone)) {
            ToastUtil.showToast("手机号有误或未填写");
        }else {
            timer.start();
            DialogLoading.showDialog(getActivity());
            UserManager.getMsgCode(bankPhone, EnumSendUserType.AUTH, new ResponseResultListener<Boolean>() {
                @Override
                public void success(Boolean returnMsg) {
                    DialogLoading.cancelDialog();
                    if (returnMsg) {
                        ToastUtil.showToast("获取成功");
                        Utils.showSoftInputFromWindow(getActivity(), mEdCode);
                    } else {
                        ToastUtil.showToast("获取失败");
                    }
                }

                @Override
                public void fialed(String resCode, String message) {
                    DialogLoading.cancelDialog();
                    // Once the page is closed there is no label to restore.
                    if (!isAdded()) {
                        return;
                    }
                    // onFinish is called directly to restore the label text and clickability, then
                    // cancel stops any further ticks.
                    timer.onFinish();
                    timer.cancel();
                }
            });
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure with a toast; then fills the
     * body, shows the loading dialog and starts uploading at index 0. The dialog is closed by
     * whichever later step finishes or fails.
     */
    private void initInfo() {
        final String idName = mEdName.getText().toString().trim();
        final String idNum = mEdIdNum.getText().toString().trim();
        final String bankNum = mEdBankNum.getText().toString().trim();
        String bankPhone = mEdBankPhone.getText().toString().trim();
        String code = mEdCode.getText().toString().trim();
        String bankAddress = mTvBankaddress.getText().toString().trim();
        String banktype = mTvBanktype.getText().toString().trim();
        String idCardStart = mTvIdcardNumberStart.getText().toString().trim();
        String idCardEnd= mTvIdcardNumberEnd.getText().toString().trim();
        if (TextUtils.isEmpty(idName)) {
            ToastUtil.showToast("请输入您的姓名");
            return;
        }

        // Accepts either the 15-character or the 18-character ID card format.
        if (TextUtils.isEmpty(idNum) || !(RegexUtils.isIDCard15(idNum) || RegexUtils.isIDCard18(idNum))) {
            ToastUtil.showToast("身份证号有误或未填写");
            return;
        }

        if (TextUtils.isEmpty(bankNum)) {
            ToastUtil.showToast("请输入您的银行卡号");
            return;
        }

        // The bank name is filled only by a successful card lookup or by the pre-fill, so an empty
        // name means no bank was matched to the card.
        if (TextUtils.isEmpty(banktype)) {
            ToastUtil.showToast("请检查银行卡号是否正确");
            return;
        }
        if (TextUtils.isEmpty(bankAddress)) {
            ToastUtil.showToast("请选择开户支行");
            return;
        }
        if (TextUtils.isEmpty(bankPhone) || !RegexUtils.isMobileSimple(bankPhone)) {
            ToastUtil.showToast("手机号有误或未填写");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        // The branch label can hold text while no model is set; this check makes sure a branch
        // code is available for the body.
        if (branchbrankModel == null){
            ToastUtil.showToast("请重新选择支行");
            return;
        }
        if (TextUtils.isEmpty(idCardStart)){
            ToastUtil.showToast("请选择身份证有效期开始时间");
            return;
        }
        if (TextUtils.isEmpty(idCardEnd)){
            ToastUtil.showToast("请选择身份证有效期结束时间");
            return;
        }


        if (mVerifyRequestBody == null) {
            mVerifyRequestBody = new VerifyRequestBody();
        }

        mVerifyRequestBody.setCode(code);
        mVerifyRequestBody.setMobile(bankPhone);
        mVerifyRequestBody.setBank_code(bankCode);
        mVerifyRequestBody.setBank_name(banktype);
        mVerifyRequestBody.setBranch_name(bankAddress);
        mVerifyRequestBody.setAccount_no(bankNum);
        mVerifyRequestBody.setAccount_name(idName);
        // Type is fixed at 1 for this form.
        mVerifyRequestBody.setType(1);
        mVerifyRequestBody.setId_card(idNum);
        mVerifyRequestBody.setProvince_id(provinceId);
        mVerifyRequestBody.setCity_id(cityId);
        mVerifyRequestBody.setArea_id(countyId);
        mVerifyRequestBody.setRegion_name(mTvCity.getText().toString().trim());
        // Appending an empty string turns the id into a String whatever its declared type.
        mVerifyRequestBody.setBranch_code(branchbrankModel.getId()+"");
        mVerifyRequestBody.setStart_time(idCardStart);
        mVerifyRequestBody.setEnd_time(idCardEnd);
        DialogLoading.showDialog(getActivity());
        initUpload(0);
    }

    /**
     * Recursive step over pathList; pathList must hold an entry at index 0, because that entry is
     * read first. A path containing "auth/" is skipped by moving on to index+1, or to commitVerify
     * after the last entry. Any other path gets fresh OSS credentials before it is uploaded.
     * Example with three paths where only index 1 is local: 0 is skipped, 1 is uploaded and its
     * callback calls initUpload(2), 2 is skipped, then commitVerify runs.
     */
    private void initUpload(final int index) {
        if (pathList.get(index).contains("auth/")){
            if (index<pathList.size()-1){
                initUpload(index+1);
            }else{
                commitVerify();
            }
            return;
        }


        UserManager.getOss(new ResponseResultListener<OssRequestBody>() {
            @Override
            public void success(OssRequestBody returnMsg) {
                upLoadImage(
                        returnMsg.getAccesskey_id(),returnMsg.getAccesskey_secret(),returnMsg.getToken(),pathList.get(index),
                        index,returnMsg.getBucket_name(),returnMsg.getEnd_point()
                );
            }

            @Override
            public void fialed(String resCode, String message) {
                // If the credentials cannot be fetched, only the dialog is closed; the chain stops
                // and nothing is submitted.
                DialogLoading.cancelDialog();
            }
        });
    }

    /**
     * Uploads one local file under a random key and records that key in the body field for its
     * index, then continues the chain.
     */
    private void upLoadImage(String Accesskey_id, String Accesskey_secret, String token,
                             String pathImage, final int index,
                             String BucketName, String EndPoint
    ) {
        // An empty path sets the bank-back key to empty and submits at once, ending the chain
        // whatever the index is.
        if (TextUtils.isEmpty(pathImage)){
            mVerifyRequestBody.setBank_negative("");
            commitVerify();
        }else {
            // A random UUID with its dashes removed gives 32 hex digits, so each upload gets its
            // own auth/<hex>.png object key.
            final String uuid = UUID.randomUUID().toString().replaceAll("-", "");

            //oss
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(Accesskey_id, Accesskey_secret, token);

            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时
            conf.setSocketTimeout(15 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数

            OSSLog.enableLog();
            OSS oss = new OSSClient(getActivity(), EndPoint, credentialProvider);

            // The object key starts with "auth/", the same prefix initUpload uses to skip paths
            // that are already stored keys.
            PutObjectRequest put = new PutObjectRequest(BucketName, "auth/" + uuid + ".png", pathImage);

            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.d("PutObject", "UploadSuccess");

                    // Indexes 0 to 4 map to card front, card back, hand-held, bank front and bank
                    // back; a higher index sets no field but still continues the chain.
                    switch (index) {
                        case 0:
                            mVerifyRequestBody.setCard_positive("auth/" + uuid + ".png");
                            break;
                        case 1:
                            mVerifyRequestBody.setCard_negative("auth/" + uuid + ".png");
                            break;
                        case 2:
                            mVerifyRequestBody.setCard_handheld("auth/" + uuid + ".png");
                            break;
                        case 3:
                            mVerifyRequestBody.setBank_positive("auth/" + uuid + ".png");
                            break;
                        case 4:
                            mVerifyRequestBody.setBank_negative("auth/" + uuid + ".png");
                            break;
                    }
                    // The next upload starts only after this one succeeds, so the uploads run one
                    // at a time in list order.
                    if (index<pathList.size()-1){
                        initUpload(index+1);
                    }else{
                        commitVerify();
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // A failed upload ends the chain after a toast; the body is not submitted.
                    DialogLoading.cancelDialog();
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
                    ToastUtil.showToast("上传图片失败");
                }
            });
        }


    }
    /**
     * Submits the filled body. On success the reply is parsed as an int and stored under
     * USERAUTHSTATUS, then VerifyActivity is opened with that extra set to false and the host
     * activity finishes.
     */
    private void commitVerify() {

        UserManager.saveVerified(mVerifyRequestBody, new ResponseResultListener<String>() {
            @Override
            public void success(String returnMsg) {
                SecurePreferences.getInstance().edit().putInt("USERAUTHSTATUS",Integer.parseInt(returnMsg)).commit();
                DialogLoading.cancelDialog();
                Intent intent = new Intent(getActivity(), VerifyActivity.class);
                intent.putExtra("USERAUTHSTATUS",false);
                startActivity(intent);
                getActivity().finish();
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
        // Stopping here ends setKHZH delivery together with the views it writes to.
        EventBus.getDefault().unregister(this);
        // The timer is cancelled so that no tick touches the destroyed views; it is kept for a
        // view created again.
        timer.cancel();
    }

    /**
     * Receives the branch chosen on the branch page; a null event is ignored, so the earlier
     * branch stays selected.
     */
    @Subscribe
    public void setKHZH(BranchbrankModel branchbrankModel){
        if (branchbrankModel!=null){
            this.branchbrankModel=branchbrankModel;
            mTvBankaddress.setText(branchbrankModel.getBranch_name());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the date picker if it is still showing as the fragment goes away.
        if (pvTimecardTime!=null&&pvTimecardTime.isShowing()){
            pvTimecardTime.dismiss();
        }
    }
}
