package com.garvodex.yunshang.myasset.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The app's own QR scan screen, declared in the manifest so that IntentIntegrator can start it.
 */
public class CustomCaptureActivity extends CaptureActivity {
}
