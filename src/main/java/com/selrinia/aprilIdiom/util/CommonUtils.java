/*
 * Reads and writes strings in the app's private aprilIdiom preferences file and reads the invite
 * prefix and QQ group settings from string resources. Both go through AppConfig's context, so
 * AppConfig.init must have run first.
 */
package com.selrinia.aprilIdiom.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrinia.aprilIdiom.application.AppConfig;
import com.selrinia.zombie.R;

public class CommonUtils {

    static SharedPreferences preferences() {
        return AppConfig.getInstance().getContext().getSharedPreferences("aprilIdiom", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; a getString right after already sees the new
        // value in memory.
        preferences().edit().putString(key, value).apply();
    }

    private static String setting(int id) {
        return AppConfig.getInstance().getContext().getString(id);
    }

    public static String getInviteLinkPrefix() {
        return setting(R.string.invite_link_prefix);
    }

    public static String getQqGroupKey() {
        return setting(R.string.qq_group_key);
    }

    public static String getQqGroupAccount() {
        return setting(R.string.qq_group_account);
    }
}
