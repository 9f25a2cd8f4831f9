package com.garvodex.yunshang.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Prepares an activity that shows a web view: the page renders with hardware acceleration.
 */
public class APIWebviewTBS {

    private static final APIWebviewTBS instance = new APIWebviewTBS();

    public static APIWebviewTBS getAPIWebview() {
        return instance;
    }

    public void initTBSActivity(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
