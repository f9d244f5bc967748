/*
 * Captures the game's WebView as a bitmap and saves it as a PNG in the public pictures folder,
 * toasting success or failure. Without the storage permission it only requests it and stops;
 * handlePermissionsResult reruns the save when given a granted result for that request.
 * ActivityHolder.activity must be the GameActivity, since the capture reads its webView.
 */
package com.selrinia.aprilIdiom.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.selrinia.aprilIdiom.module.game.GameActivity;
import com.selrinia.aprilIdiom.webcapture.WebViewCapture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what the game page shows (its QR code) to the pictures folder.
 */
public class ImageUtils {
    /**
     * Ties the permission request to its result in handlePermissionsResult.
     */
    public static final int REQUEST_STORAGE = 1001;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static void saveQrImage() {
        final Activity activity = ActivityHolder.activity;
        if (ContextCompat.checkSelfPermission(activity, STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{STORAGE}, REQUEST_STORAGE);
            return;
        }
        GameActivity game = (GameActivity) activity;
        // Captures at the WebView's current width; a null bitmap counts as failure, and save runs
        // only on a non-null one.
        WebViewCapture.captureWebView(activity, game.webView, game.webView.getWidth(), new WebViewCapture.ScreenshotCallback() {
            @Override
            public void onCaptured(Bitmap bitmap) {
                MessageUtils.showToast(activity, bitmap != null && save(bitmap) ? "图片已保存到相册" : "图片保存失败");
            }
        });
    }

    private static boolean save(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The mkdirs result is not checked; if the folder is still missing, opening the file
        // throws an IOException and save returns false.
        dir.mkdirs();
        // The name is qr_ followed by the current time in milliseconds, so each save gets its own
        // file.
        File file = new File(dir, "qr_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for lossless PNG; the result is compress's own success
            // flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.logError(e);
            return false;
        }
    }

    /**
     * Saves again once the storage permission has been granted.
     */
    public static void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, as one permission is asked for; an empty result, as
        // when the request is cancelled, does nothing.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveQrImage();
        }
    }
}
