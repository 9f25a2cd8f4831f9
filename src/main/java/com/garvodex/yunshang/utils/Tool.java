package com.garvodex.yunshang.utils;

import com.garvodex.yunshang.BuildConfig;
import com.garvodex.yunshang.networks.ApiClient;

public class Tool {

    /**
     * A stored picture path becomes a full URL on the picture host; a width above 0 asks the host
     * for a copy scaled to that width. Full URLs are kept as they are.
     */
    public static String getPicUrl(String path, int width) {
        if (path == null) {
            return "";
        }
        String url = path.startsWith("http") ? path : ApiClient.url(BuildConfig.PICLOOKURL) + path;
        return width > 0 ? url + "?x-oss-process=image/resize,w_" + width : url;
    }
}
