/*
 * setup keeps the given activity's screen on; copyText puts plain text on the system clipboard,
 * reached through ActivityHolder.activity.
 */
package com.selrinia.aprilIdiom.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.WindowManager;

public class ActivityUtils {

    /**
     * The game keeps the screen on while it shows.
     */
    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void copyText(String text) {
        // ActivityHolder.activity must be set here; it only serves to reach the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) ActivityHolder.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
