package com.garvodex.yunshang.activities;

import android.content.Intent;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.utils.SecurePreferences;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * First-run guide. Leaving it marks the first run as done, so the next start shows the ad.
 */
@EActivity(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {

    @Click(R.id.btn_start)
    void start() {
        SecurePreferences.getInstance().edit().putBoolean("FIRSTLOGIN", true).commit();
        startActivity(new Intent(this, VideoActivity_.class));
        finish();
    }
}
