/*
 * Chooses which verification screen to show when the activity opens, from the stored verification
 * state and an optional intent flag. The state is read from SecurePreferences under USERAUTHSTATUS
 * and defaults to not verified: 0 shows the picture upload fragment, 1 and 2 show the status
 * fragment, and 3 shows either the info review or the status fragment.
 */
package com.garvodex.yunshang.activities;

import android.os.Bundle;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.fragments.VerifyInfoReviewFragment;
import com.garvodex.yunshang.fragments.VerifyPicFragment;
import com.garvodex.yunshang.fragments.VerifyStatusFragment;
import com.garvodex.yunshang.utils.SecurePreferences;

public class VerifyActivity extends BaseActivity {

    /**
     * These are the stored state values; they are final with constant values, so they can serve as
     * case labels below.
     */
    private final int verify_not = 0;
    private final int verify_doing = 1;
    private final int verify_refuse = 2;
    private final int verify_pass = 3;
    /**
     * When true, a passed state shows the review screen; when false, it shows the status screen.
     */
    private boolean verify_type = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        if (getIntent() != null) {
            verify_type = getIntent().getBooleanExtra("USERAUTHSTATUS", true);
        }
        int verifyState = SecurePreferences.getInstance().getInt("USERAUTHSTATUS", verify_not);
        // A stored value outside 0 to 3 matches no case, so no fragment is shown.
        switch (verifyState) {
            case verify_not://您未上传身份证，请前去认证
                showFragment(new VerifyPicFragment());
                break;
            case verify_doing://刚上传身份证
                showFragment(new VerifyStatusFragment());
                break;
            case verify_refuse://认证失败
                showFragment(new VerifyStatusFragment());
                break;
            case verify_pass:
                if(verify_type)
                    showFragment(new VerifyInfoReviewFragment());//认证成功
                else
                    showFragment(new VerifyStatusFragment());//认证成功
                break;
        }

    }
}
