/*
 * Builds a QR code bitmap for a string and sets it on an ImageView. builder stores the text and
 * codeSide the size; side stays 0 until codeSide is called, so codeSide comes before into. into
 * encodes the text, paints each module black or white into a pixel array, turns that into a bitmap
 * and hands it to the view.
 */
package com.garvodex.yunshang.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code of some text into an ImageView:
 * {@code QRCodeCreate.builder(text).codeSide(200).into(imageView)}.
 */
public class QRCodeCreate {

    public static Builder builder(String content) {
        return new Builder(content);
    }

    public static class Builder {
        private String content;
        private int side;

        Builder(String content) {
            this.content = content;
        }

        /** Width and height of the code in pixels. */
        public Builder codeSide(int side) {
            this.side = side;
            return this;
        }

        public void into(ImageView imageView) {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // The UTF-8 hint makes text outside ASCII be encoded as UTF-8 instead of the encoder's
            // default character set.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix matrix;
            try {
                matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side, hints);
            } catch (WriterException e) {
                // An encoding failure becomes an unchecked exception, so callers need no try block
                // but the call throws when the text cannot be encoded.
                throw new IllegalArgumentException(e);
            }
            // Size is read from the matrix because it can differ from the requested side.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: with width 200, the cell at x 3, y 1 goes to 1 * 200 + 3 =
                    // 203.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 holds black and white exactly and takes two bytes per pixel instead of four.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            imageView.setImageBitmap(bitmap);
        }
    }
}
