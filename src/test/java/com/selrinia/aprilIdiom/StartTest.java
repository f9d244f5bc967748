/*
 * Starts MainActivity under Robolectric and checks what its setup leaves behind: the web view has
 * loaded the page_url string and carries an EventLogger as "nativeApi", the splash image shows,
 * the YSDK stub has a platform signed in and the anti-addiction game start recorded, and no alert
 * dialog is open. It then draws the whole window into a PNG while the splash is still up, and only
 * afterwards fires the page-finished callback to check that the splash is hidden.
 */
package com.selrinia.aprilIdiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.selrinia.aprilIdiom.bridge.EventLogger;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.zombie.R;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

/** The start: README's start command runs this and keeps what the screen shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void mainActivityShowsTheGamePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ShadowWebView web = shadowOf((android.webkit.WebView) activity.webView.getView());
        assertEquals(activity.getString(R.string.page_url), web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("nativeApi") instanceof EventLogger);
        ImageView splash = activity.findViewById(R.id.splash_image);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertNotNull(YSDKApi.loggedIn);
        assertTrue(YSDKApi.antiAddictGameStarted);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode is what makes draw() put real pixels into this bitmap; createBitmap
        // throws if the decor view has a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path comes from -Dstart.screenshot, else target/start.png relative to the working
        // directory; its folder must already exist, or FileOutputStream throws.
        File out = new File(System.getProperty("start.screenshot", "target/start.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // Robolectric's WebView loads nothing, so the client's onPageFinished is called by hand;
        // it comes after the screenshot so that the picture keeps the splash.
        web.getWebViewClient().onPageFinished((android.webkit.WebView) activity.webView.getView(), web.getLastLoadedUrl());
        assertEquals(View.GONE, splash.getVisibility());
    }
}
