/*
 * Brings MainActivity to the front: CLEAR_TOP with SINGLE_TOP finishes the activities above an
 * existing MainActivity and reuses it rather than creating another.
 */
package com.selrinia.aprilIdiom.util;

import android.app.Activity;
import android.content.Intent;

import com.selrinia.aprilIdiom.module.main.MainActivity;

public class ActivityFinisher {

    public static void startHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
