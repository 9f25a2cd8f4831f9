package com.garvodex.yunshang.imagePacker;

import java.io.Serializable;

/**
 * One image of the picker: its file path (or server path when name is "1") and its name.
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
}
