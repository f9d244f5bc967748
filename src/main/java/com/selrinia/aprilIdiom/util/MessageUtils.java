/*
 * Shows a short toast with the given text on the given context.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
