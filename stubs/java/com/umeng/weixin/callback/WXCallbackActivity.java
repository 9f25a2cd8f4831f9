/*
 * Stand-in for Umeng share's WeChat callback activity (a share host, not served): a plain
 * activity that closes at once when WeChat comes back to it, so the user is back where the share
 * started.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
