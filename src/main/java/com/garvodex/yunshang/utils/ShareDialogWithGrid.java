/*
 * Dialog pinned to the bottom of the screen that lists share platforms in a four-column grid and
 * sends the share through the Umeng share SDK. show() builds the content each time it is called,
 * prefers an image given there over the constructor's, and wires three paths: a platform tap
 * dismisses and shares, the cancel button or back press cancels and reports onCancel, and a
 * finished share reports onSuccess. type decides whether text goes along with the image.
 */
package com.garvodex.yunshang.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.ShareGridAdapter;
import com.garvodex.yunshang.intefaces.ShareCallback;
import com.garvodex.yunshang.models.ShareInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Arrays;
import java.util.List;

/**
 * Bottom dialog with the share platforms. A link share sends title, text and URL; type 2 shares
 * the given image alone. Closing the dialog without a choice reports a cancel.
 */
public class ShareDialogWithGrid extends Dialog {

    /**
     * Only this type drops the text; every other value, including the default 0, sends the link
     * text.
     */
    private static final int TYPE_IMAGE = 2;

    private final Activity activity;
    private final int type;
    private UMImage shareImage;
    private ShareCallback shareCallback;
    /**
     * Grid positions index straight into this fixed list, so its order is the order shown.
     */
    private final List<ShareInfo> platforms = Arrays.asList(
            new ShareInfo("微信好友", R.drawable.share_wechat, SHARE_MEDIA.WEIXIN),
            new ShareInfo("朋友圈", R.drawable.share_circle, SHARE_MEDIA.WEIXIN_CIRCLE));

    public ShareDialogWithGrid(Activity activity) {
        // Link share with no image yet; an image can still be passed to show.
        this(activity, 0, null);
    }

    public ShareDialogWithGrid(Activity activity, int type, UMImage image) {
        super(activity);
        this.activity = activity;
        this.type = type;
        this.shareImage = image;
    }

    public ShareDialogWithGrid setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
        return this;
    }

    public void show(final String title, final String desc, final UMImage image, final String url) {
        setContentView(R.layout.dialog_share_grid);
        getWindow().setGravity(Gravity.BOTTOM);
        // A null image here keeps the one from the constructor.
        if (image != null) {
            shareImage = image;
        }
        RecyclerView grid = findViewById(R.id.share_grid);
        // Four columns; the two platforms fill the first row.
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        ShareGridAdapter adapter = new ShareGridAdapter(activity, platforms);
        adapter.setmItemClickListner(new ShareGridAdapter.OnRecyclerViewItemCallBack() {
            @Override
            public void onItemClick(View view, int position) {
                // The cancel listener is cleared before dismiss so choosing a platform reports
                // only the share result, never a cancel.
                setOnCancelListener(null);
                dismiss();
                share(platforms.get(position).getMedia(), title, desc, url);
            }
        });
        grid.setAdapter(adapter);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (shareCallback != null) {
                    shareCallback.onCancel(null);
                }
            }
        });
        findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss() so the cancel listener runs and the callback
                // hears of the cancel.
                cancel();
            }
        });
        show();
    }

    private void share(SHARE_MEDIA media, String title, String desc, String url) {
        // shareImage may be null when neither the constructor nor show supplied one.
        ShareAction action = new ShareAction(activity).setPlatform(media).withMedia(shareImage);
        if (type != TYPE_IMAGE) {
            // Title, desc and url are joined by line breaks: title "Hi", desc "Join", url "u"
            // gives "Hi\nJoin\nu".
            action.withText(title + "\n" + desc + "\n" + url);
        }
        action.setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                // The callback is optional; without one the result is dropped.
                if (shareCallback != null) {
                    shareCallback.onSuccess(platform);
                }
            }
        }).share();
    }
}
