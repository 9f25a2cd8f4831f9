package com.garvodex.yunshang.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The app's folder in the shared pictures folder, where saved pictures go (made when
     * missing).
     */
    public static String getImgDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "yunshang");
        dir.mkdirs();
        return dir.getPath();
    }
}
