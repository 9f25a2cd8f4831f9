/*
 * Ties a cell's display name and int resId to the Umeng SHARE_MEDIA value it shares to.
 */
package com.garvodex.yunshang.models;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One platform cell of the share grid.
 */
public class ShareInfo {
    private String plateName;
    private int resId;
    private SHARE_MEDIA media;

    /**
     * The only place values are set. No argument is checked, so a null media is kept as given.
     */
    public ShareInfo(String plateName, int resId, SHARE_MEDIA media) {
        this.plateName = plateName;
        this.resId = resId;
        this.media = media;
    }

    public String getPlateName() {
        return plateName;
    }

    public int getResId() {
        return resId;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }
}
