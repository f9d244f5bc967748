package com.selrinia.aprilIdiom;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selrinia.aprilIdiom.bridge.EventLogger;
import com.selrinia.aprilIdiom.module.main.MainActivity;
import com.selrinia.aprilIdiom.util.SessionStore;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** The game page's side of the bridge: calls nativeApi as the page does and reads what comes back. */
public class Page {
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final ShadowWebView web = shadowOf((android.webkit.WebView) activity.webView.getView());

    public void call(String name, String params) {
        forget();
        ((EventLogger) web.getJavascriptInterface("nativeApi")).callSdk(name, params);
        idle();
    }

    /** Forgets the last event, so that the next one of the same name can be awaited. */
    public void forget() {
        ((android.webkit.WebView) activity.webView.getView()).evaluateJavascript("", null);
    }

    /** The data of the next event of that name ("null" when it carries none). */
    public String await(String event) throws InterruptedException {
        String prefix = "window.onNativeEvent(" + JSONObject.quote(event) + ",";
        for (int i = 0; i < 500; i++) {
            idle();
            String js = web.getLastEvaluatedJavascript();
            if (js != null && js.startsWith(prefix)) {
                return js.substring(prefix.length(), js.length() - 1);
            }
            Thread.sleep(10);
        }
        fail("no " + event + " event; last: " + web.getLastEvaluatedJavascript());
        return null;
    }

    public JSONObject awaitJson(String event) throws Exception {
        return new JSONObject(await(event));
    }

    /** Signs in through the page's login call and returns the new user id. */
    public String login() throws Exception {
        call("login", "{}");
        await("loginComplete");
        return SessionStore.getUserId();
    }

    /** Waits, idling the main looper, until the condition holds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
