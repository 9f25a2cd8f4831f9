/*
 * Checks a set of runtime permissions for an activity and, when some are missing, either asks for
 * them or points the user to the app's settings. A false result means the caller has to wait:
 * after a request, the activity's onRequestPermissionsResult receives code 100, while the settings
 * path gives no callback at all.
 */
package com.garvodex.yunshang.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtili {

    /**
     * Code the activity gets back in onRequestPermissionsResult, used to tell this request from
     * others.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * True when every permission is granted. Otherwise asks for the missing ones; when the user
     * has refused one before, a dialog with the title and message explains why and offers the
     * app's settings instead.
     */
    public static boolean checkPermission(final Activity activity, String[] permissions, String title, String message) {
        List<String> missing = new ArrayList<>();
        boolean refusedBefore = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // Collects the answers with OR, so a single permission needing a rationale sends
                // the whole call down the dialog path, and then none of the missing permissions is
                // requested.
                refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (refusedBefore) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The package URI opens this app's own details page in the system
                            // settings.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            activity.startActivity(intent);
                        }
                    })
                    .show();
        } else {
            // Only the missing permissions are requested; granted ones are left out of the array.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return false;
    }
}
