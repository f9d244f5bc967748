/*
 * Hosts the game page in a WebView. onCreate inflates the layout found through ResIds and stores
 * this activity in ActivityHolder for other code. It then sets up the helpers and loads pageUrl
 * with the splash image. Finally it exposes an EventLogger to page scripts as "nativeApi". A back
 * press needs a second press within two seconds to exit. Resume and regained window focus both
 * call WebViewHelper.refresh, and permission results go on to ImageUtils.
 */
package com.selrinia.aprilIdiom.module.game;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.selrinia.aprilIdiom.bridge.EventLogger;
import com.selrinia.aprilIdiom.util.ActivityHolder;
import com.selrinia.aprilIdiom.util.ActivityUtils;
import com.selrinia.aprilIdiom.util.ImageUtils;
import com.selrinia.aprilIdiom.util.ResIds;
import com.selrinia.aprilIdiom.util.WebLoader;
import com.selrinia.aprilIdiom.util.WebViewHelper;
import com.tencent.smtt.sdk.WebView;

public class GameActivity extends AppCompatActivity {
    /**
     * Read only by onCreate; this class never assigns it.
     */
    public String pageUrl;
    public View rootView;
    private long lastBackPressTime;
    public ImageView splashImage;
    public WebView webView;

    /**
     * lastBackPressTime starts at 0, so the first press always shows the toast. Example: a press
     * at 10000 ms records the time; one at 11500 ms (1500 ≤ 2000) finishes and ends the process
     * with System.exit(0); one at 12500 ms instead shows the toast again and resets the time.
     */
    public void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(ResIds.getLayoutId(), null);
        setContentView(rootView);

        // Must be set before the helpers below, and before LoginManager or WeChatShareHelper read
        // it.
        ActivityHolder.activity = this;
        WebViewHelper.init(this);
        ActivityUtils.setup(this);
        webView = findViewById(ResIds.getWebViewId());
        splashImage = findViewById(ResIds.getImageViewId());
        WebLoader.load(webView, pageUrl, splashImage);
        // Page scripts reach the EventLogger methods under the name nativeApi.
        webView.addJavascriptInterface(new EventLogger(), "nativeApi");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat count must be 0, so holding the key down does not count as the second press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ImageUtils.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebViewHelper.refresh();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            WebViewHelper.refresh();
        }
    }

}
