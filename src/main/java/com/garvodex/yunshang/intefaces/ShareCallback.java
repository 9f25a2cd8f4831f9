package com.garvodex.yunshang.intefaces;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Result of a share from ShareDialogWithGrid; a caller overrides the outcomes it cares about.
 */
public abstract class ShareCallback {

    public void onSuccess(SHARE_MEDIA platform) {
    }

    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    public void onCancel(SHARE_MEDIA platform) {
    }
}
