package com.garvodex.yunshang.models;

import java.io.Serializable;
import java.util.List;

/**
 * What the photo viewer shows: the images and the one to open on.
 */
public class PhotoViewBean implements Serializable {
    private int position;
    private List<String> images;

    public PhotoViewBean(int position, List<String> images) {
        this.position = position;
        this.images = images;
    }

    public int getPosition() {
        return position;
    }

    public List<String> getImages() {
        return images;
    }
}
