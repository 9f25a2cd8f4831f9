/*
 * Draws a picker image from its local file path into an ImageView through Glide, scaled to fill
 * the view and cut at the centre.
 */
package com.garvodex.yunshang.imagePacker;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads the picker's local images with Glide.
 */
public class GlideImageLoader {

    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path)).centerCrop().into(imageView);
    }
}
