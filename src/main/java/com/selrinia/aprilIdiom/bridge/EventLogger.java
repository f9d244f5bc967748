/*
 * Carries page calls into native code and events back, always on the main thread. callSdk runs on
 * the WebView's JavaScript thread, so it posts the dispatch to the main looper; sendEvent builds
 * the script at once and posts its evaluation in MainActivity's WebView, whose instance must
 * already be set.
 */
package com.selrinia.aprilIdiom.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.bridge.SdkCallDispatcher;

import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.util.Logger;
import com.selrinia.aprilIdiom.util.StringUtils;

import org.json.JSONObject;

/**
 * The page's nativeApi: the page calls callSdk(name, JSON text) and gets each answer through
 * window.onNativeEvent(name, data).
 */
public class EventLogger {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final SdkCallDispatcher dispatcher = new SdkCallDispatcher();

    @JavascriptInterface
    public void callSdk(final String name, final String params) {
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Empty params become a null argument; malformed JSON or a failing dispatch
                    // throws here and is only logged, so the page gets no answer.
                    dispatcher.dispatchSdkCall(name, StringUtils.isEmpty(params) ? null : new JSONObject(params));
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        });
    }

    public static void sendEvent(String name, JSONObject data) {
        // The name is quoted as a JavaScript string and data goes in as its JSON text; a null data
        // prints as null, so sendEvent("cashFail", null) runs
        // window.onNativeEvent("cashFail",null).
        final String script = "window.onNativeEvent(" + JSONObject.quote(name) + "," + data + ")";
        Logger.log("send event " + script);
        main.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.getInstance().webView.evaluateJavascript(script, null);
            }
        });
    }
}
