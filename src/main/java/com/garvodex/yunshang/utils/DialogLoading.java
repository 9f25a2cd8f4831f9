package com.garvodex.yunshang.utils;

import android.app.Activity;
import android.app.Dialog;

import com.garvodex.yunshang.R;

/**
 * The one loading dialog of the app: a new show replaces the one still open.
 */
public class DialogLoading {

    private static Dialog dialog;

    public static void showDialog(Activity activity) {
        cancelDialog();
        if (activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.show();
    }

    public static void cancelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
