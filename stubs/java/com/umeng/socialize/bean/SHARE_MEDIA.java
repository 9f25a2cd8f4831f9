/*
 * Stand-in for Umeng share's platform enum (Umeng share is a share host that is not served).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
