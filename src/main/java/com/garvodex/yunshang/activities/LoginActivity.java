/*
 * Logs a user in from the phone and password fields using two server calls. A click validates the
 * trimmed fields, shows progress and calls UserManager.login. Its success stores the access token,
 * expiry date and a direct-login flag, then requests the profile with usermsgCallback. Only the
 * success of that second callback stores the profile fields and opens the main screen; either
 * failure closes progress and shows the server's message.
 */
package com.garvodex.yunshang.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.LoginResponse;
import com.garvodex.yunshang.networks.responses.UsermsgResponse;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Login with phone and password. On success the token and the user's profile are stored and the
 * main screen opens.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById(R.id.et_phone)
    EditText et_phone;
    @ViewById(R.id.et_password)
    EditText et_password;

    @Click(R.id.btn_login)
    void login() {
        // Trimming means a field of only spaces counts as empty below.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // Each empty field stops here with a toast and sends no request; the phone is checked
        // first.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        showProgress();
        UserManager.login(phone, password, new ResponseResultListener<LoginResponse>() {
            @Override
            public void success(LoginResponse returnMsg) {
                // The token is committed before the profile request, so it stays stored even if
                // that request fails.
                SecurePreferences.getInstance().edit()
                        .putString("Authorization", returnMsg.getAccess_token())
                        .putString("EXPIRESDATE", returnMsg.getExpires_date())
                        .putBoolean("DERECTLOGIN", true).commit();
                // Progress stays visible through this second request; usermsgCallback closes it.
                UserManager.getUsermsg(new PosetSubscriber<UsermsgResponse>().getSubscriber(usermsgCallback));
            }

            @Override
            public void fialed(String resCode, String message) {
                closeProgress();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Declared as a field, so it is built with the activity and exists before any click can reach
     * login.
     */
    private final ResponseResultListener<UsermsgResponse> usermsgCallback = new ResponseResultListener<UsermsgResponse>() {
        @Override
        public void success(UsermsgResponse returnMsg) {
            closeProgress();
            // All profile fields go in one commit, written before the main screen is started.
            SecurePreferences.getInstance().edit()
                    .putInt("USERID", returnMsg.getId())
                    .putString("USERMOBILE", returnMsg.getMobile())
                    .putString("USERNAME", returnMsg.getName())
                    .putInt("USERGRADEID", returnMsg.getGrade_id())
                    .putInt("USERINTEGRAL", returnMsg.getIntegral())
                    .putInt("USERPARENT", returnMsg.getParent())
                    .putString("USERQRCODE", returnMsg.getQrcode())
                    .putString("children", returnMsg.getChildren())
                    .putBoolean("IS_HIDE", returnMsg.isIs_hide())
                    .putInt("USERAUTHSTATUS", returnMsg.getAuth_status()).commit();
            startActivity(new Intent(LoginActivity.this, MainActivity_.class));
            // Finishing removes the login screen, so going back from the main screen does not
            // return here.
            finish();
        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
            ToastUtil.showToast(message);
        }
    };
}
