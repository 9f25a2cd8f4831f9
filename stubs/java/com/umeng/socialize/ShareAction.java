/*
 * Stand-in for Umeng share's ShareAction (a share host that is not served). It hands the content
 * to the system share sheet with ACTION_SEND, then reports the result to the listener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text = "";
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT, text);
        send.setType("text/plain");
        if (image != null && image.asBitmap() != null) {
            String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image.asBitmap(), "share", text);
            if (path != null) {
                send.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(path));
                send.setType("image/*");
            }
        }
        try {
            activity.startActivity(Intent.createChooser(send, null));
            listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            listener.onError(platform, e);
        }
    }
}
