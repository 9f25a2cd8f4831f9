package com.garvodex.yunshang.imagePacker;

import java.util.ArrayList;

/**
 * The picker's settings, shared by every screen that opens ImageGridActivity: each sets what it
 * needs before opening it, and the rest stays as the last screen left it.
 */
public class ImagePicker {

    private static ImagePicker instance;

    GlideImageLoader imageLoader;
    boolean multiMode = true;
    int selectLimit = 9;
    /** Crops the picked image; only in single mode. */
    boolean crop = true;
    CropImageView.Style style = CropImageView.Style.RECTANGLE;
    int focusWidth = 800;
    int focusHeight = 800;
    int outPutX = 800;
    int outPutY = 800;
    boolean showCamera = true;
    /** A circle crop is saved as the whole square when true, as the circle alone when false. */
    boolean saveRectangle;
    ArrayList<ImageItem> selectedImages = new ArrayList<>();

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public GlideImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    /** The images shown as already picked when the grid opens without an "IMAGES" extra. */
    public void setSelectedImages(ArrayList<ImageItem> selectedImages) {
        this.selectedImages = selectedImages;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }
}
