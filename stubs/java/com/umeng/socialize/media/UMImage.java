/*
 * Stand-in for Umeng share's image: holds the picture as a bitmap, from a resource or as given.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UMImage {

    private final Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this(context, BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap asBitmap() {
        return bitmap;
    }
}
