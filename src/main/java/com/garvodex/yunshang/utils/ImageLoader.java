package com.garvodex.yunshang.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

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

    /**
     * The picture cropped to a circle (for avatars); the placeholder shows until it has loaded
     * and stays when it fails.
     */
    public static void loadCircleImage(String url, final ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(url).asBitmap().centerCrop()
                .placeholder(placeholder).error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        circle.setCircular(true);
                        imageView.setImageDrawable(circle);
                    }
                });
    }
}
