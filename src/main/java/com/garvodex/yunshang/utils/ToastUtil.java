/*
 * Shows a short toast of the given text through YunShangApplication.getContext(), so callers pass
 * no Context.
 */
package com.garvodex.yunshang.utils;

import android.widget.Toast;

import com.garvodex.yunshang.YunShangApplication;

public class ToastUtil {

    public static void showToast(String message) {
        Toast.makeText(YunShangApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
