package com.garvodex.yunshang.imagePacker;

/**
 * Shapes of the crop frame. The picker crops without showing a frame, so only the shape is kept.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
