/*
 * Picks dark or light status-bar icons from the shared statusBarStyle field, which callers set
 * before calling apply.
 */
package com.selrinia.aprilIdiom.util;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {
    public static final int STYLE_LIGHT_TEXT = 0;
    public static final int STYLE_DARK_TEXT = 1;

    public static int statusBarStyle = STYLE_DARK_TEXT;

    public static void apply(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags so other system UI bits set elsewhere are kept; only the
        // light-status-bar bit changes.
        int flags = decorView.getSystemUiVisibility();
        if (statusBarStyle == STYLE_DARK_TEXT) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
