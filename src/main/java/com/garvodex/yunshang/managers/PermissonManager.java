/*
 * Checks runtime permissions against the application context and reports whether any one of a
 * given set is still denied.
 */
package com.garvodex.yunshang.managers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissonManager {

    private Context mContext;

    public PermissonManager(Context context) {
        mContext = context.getApplicationContext();
    }

    // 判断一个或多个权限是否需要申请（任意一个未授权，那么全部都会进行申请）
    public boolean lacksPermissions(String... permissions) {
        // Starts false, so an empty argument list reports nothing lacking. The loop stops at the
        // first denied permission, so granted CAMERA followed by denied RECORD_AUDIO returns true.
        boolean isLack = false;
        for (String permission : permissions) {
            isLack = lacksPermission(permission);
            if (isLack) {
                break;
            }
        }
        return isLack;
    }

    // 判断某个权限是否需要申请
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

}
