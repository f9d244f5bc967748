package com.selrinia.aprilIdiom.webcapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

public class WebViewCapture {

    /**
     * 网页截屏回调
     */
    public interface ScreenshotCallback {
        void onCaptured(Bitmap bitmap);
    }

    /**
     * 获取屏幕的截图
     */
    public static void captureWebView(Activity activity, final WebView webView, final int targetWidth, final ScreenshotCallback callback) {
        try {
            int width = webView.getWidth();
            int height = webView.getHeight();
            // targetWidth sets the output width. Example: a 1080 x 1920 view with targetWidth 540
            // gives scale 2.0 and a 540 x 960 bitmap. A zero width or targetWidth yields a zero
            // size, so createBitmap throws and the callback gets null.
            float scale = width / (float) targetWidth;
            int capturedWidth = (int) (width / scale);
            int capturedHeight = (int) (height / scale);
            final Bitmap bitmap = Bitmap.createBitmap(capturedWidth, capturedHeight, Bitmap.Config
                    .RGB_565);
            // From API 26, PixelCopy reads the window area under the view, and the callback runs
            // later on the main thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Rect rect = new Rect();
                webView.getGlobalVisibleRect(rect);
                PixelCopy.request(activity.getWindow(), rect, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                    @Override
                    public void onPixelCopyFinished(int copyResult) {
                        if (copyResult == PixelCopy.SUCCESS) {
                            callback.onCaptured(bitmap);
                        } else {
                            callback.onCaptured(null);
                        }
                    }
                }, new Handler(Looper.getMainLooper()));

            } else {
                // Older devices draw synchronously through a software layer, scaled down to the
                // bitmap, so the callback runs before this method returns.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                Canvas c = new Canvas(bitmap);
                c.scale(1 / scale, 1 / scale);
                webView.draw(c);
                callback.onCaptured(bitmap);
            }
        } catch (Exception e) {
            // Any failure still calls back, with null, so callers always get exactly one answer.
            e.printStackTrace();
            callback.onCaptured(null);
        }
    }

}
