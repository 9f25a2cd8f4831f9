package com.garvodex.yunshang.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide wrappers for loading a picture URL into an ImageView.
 */
public class ImageLoader {

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadGif(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).asGif().into(imageView);
    }
}
