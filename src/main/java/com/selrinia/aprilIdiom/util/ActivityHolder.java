package com.selrinia.aprilIdiom.util;

import android.app.Activity;

/**
 * The game activity, set when it is created.
 */
public class ActivityHolder {
    public static Activity activity;
}
