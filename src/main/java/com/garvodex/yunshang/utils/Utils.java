/*
 * Static helpers for views and Activities that keep no state besides one package name. Screen
 * sizes come straight from the display metrics, and dip2px scales by their density. A view can be
 * drawn into a bitmap, either laid out at a given size or at its current size and then written as
 * a JPEG file that the media scanner indexes. shareToTimeLine checks isWeixinAvilible before it
 * sends the share intent. The copy helper and the missing-app case report to the user through
 * ToastUtil.
 */
package com.garvodex.yunshang.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Screen sizes, screenshots of views, the soft keyboard, WeChat and the clipboard.
 */
public class Utils {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    public static int windowWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int windowHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The screen size in pixels, width as x and height as y.
     */
    public static Point getDisplayMetrics(Activity activity) {
        return new Point(windowWidth(activity), windowHeight(activity));
    }

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before the cast so the result rounds to the nearest pixel instead of
        // truncating: 3 dp at density 1.5 is 4.5 + 0.5 = 5.0, giving 5 rather than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Draws the view, laid out at the given size, into a new bitmap; nothing is saved.
     */
    public static Bitmap getScreenHotNoSave(View view, int width, int height) {
        // The view is measured and laid out at exactly width by height before drawing, so a view
        // that was never attached still gets a size and child positions; without these steps it
        // could draw nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves what the view shows as a JPEG at path and adds it to the gallery.
     */
    public static void getScreenHot(View view, String path) {
        // Uses the view's current size; the max with 1 keeps createBitmap from throwing on a view
        // not yet laid out (width or height 0), which then gives a 1 pixel image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(path);
        // Creates missing folders so the stream can open; path must have a parent folder, since
        // getParentFile() returns null for a bare file name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality; try-with-resources closes the stream before
            // the scan below runs.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // On a write failure the error is logged and the method returns before the scan, so
            // the gallery is not told about the file.
            LogUtil.E("Utils", "screenshot not saved: " + e.getMessage());
            return;
        }
        // The null mime types let the scanner infer the type from the path, and the null callback
        // means the caller is not told when scanning ends.
        MediaScannerConnection.scanFile(view.getContext(), new String[]{path}, null, null);
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The field is made focusable and focused first because showSoftInput acts on the focused
        // view; SHOW_IMPLICIT lets the system decline to show the keyboard.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Whether the WeChat app is installed.
     */
    public static boolean isWeixinAvilible(Activity activity) {
        try {
            // The lookup is the presence test: it returns when the package is installed and throws
            // NameNotFoundException otherwise.
            activity.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens WeChat's moments composer with the pictures and the text. Without WeChat a toast
     * says so.
     */
    public static void shareToTimeLine(Activity activity, String text, ArrayList<Uri> uris) {
        if (!isWeixinAvilible(activity)) {
            ToastUtil.showToast("请安装微信");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // An explicit component sends the intent to this one activity of the app instead of
        // offering a chooser.
        intent.setComponent(new ComponentName(WEIXIN_PACKAGE, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra("Kdescription", text);
        activity.startActivity(intent);
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text with a null label; the toast confirms the copy whatever the text
        // was.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtil.showToast("复制成功");
    }
}
