/*
 * Stand-in for Umeng share's WeChat callback activity (a share host, not served): a plain
 * activity.
 */
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
