package com.garvodex.yunshang.constants;

import android.os.Environment;

/**
 * Keys and shared flags used across screens.
 */
public class Constant {

    /** Intent extra holding the PhotoViewBean of the picture viewer. */
    public static final String PHOTO_BEAN = "PHOTO_BEAN";

    /** Preference key of the logged-in user's mobile number. */
    public static final String USER_MOBILE = "USERMOBILE";

    /** Folder for saved QR code pictures. */
    public static final String ERWEIMA = Environment.getExternalStorageDirectory().getPath() + "/yunshang/erweima";

    /** What the WeChat payment in progress pays for (a WXPayCode name); read when WeChat answers. */
    public static String WX_PAY = "";

    /** Set after a withdrawal so the wallet reloads its balances the next time it shows. */
    public static boolean SHUA_QIANBAO = false;
}
