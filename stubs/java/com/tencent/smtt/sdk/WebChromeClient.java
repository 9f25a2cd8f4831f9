/*
 * Stand-in for Tencent X5 WebChromeClient: the callbacks the app overrides, with the default
 * behaviour of the platform client.
 */
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMsg.onReceiveValue(null);
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }

    public abstract static class FileChooserParams {

        public abstract Intent createIntent();

        public static Uri[] parseResult(int resultCode, Intent intent) {
            return android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
        }
    }
}
