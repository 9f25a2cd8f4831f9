package com.garvodex.yunshang.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the camera app for a fragment. The photo is written to a new file in the
 * app's pictures folder; the fragment gets request code 10 in onActivityResult and then reads
 * getPath().
 */
public class SelectPicOperation {

    private static final int REQUEST_CAMERA = 10;

    private Fragment fragment;
    private File cameraFile;
    private Uri cameraUri;

    public SelectPicOperation(Fragment fragment) {
        this.fragment = fragment;
    }

    public void selectPicFromCamera() {
        Context context = fragment.getActivity();
        cameraFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_" + System.currentTimeMillis() + ".jpg");
        cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public Uri getCameraUri() {
        return cameraUri;
    }

    public File getCameraFile() {
        return cameraFile;
    }

    public String getPath() {
        return cameraFile.getAbsolutePath();
    }
}
