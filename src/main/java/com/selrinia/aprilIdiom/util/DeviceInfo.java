/*
 * Returns the device's ANDROID_ID from secure settings, read through AppConfig's context.
 */
package com.selrinia.aprilIdiom.util;

import android.provider.Settings;

import com.selrinia.aprilIdiom.application.AppConfig;

public class DeviceInfo {

    public static String getDeviceId() {
        return Settings.Secure.getString(AppConfig.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
