/*
 * Keeps the application context from init and reads the box, channel, page and server settings
 * from string resources on every call. getInstance returns null until init runs, so MainActivity
 * calls init before anything reads a setting.
 */
package com.selrinia.aprilIdiom.application;

import android.content.Context;

import com.selrinia.zombie.R;

/**
 * The app's settings, read from the resources (res/values/config.xml) of the context that the
 * start hands to init.
 */
public class AppConfig {
    private static AppConfig instance;
    private final Context context;

    private AppConfig(Context context) {
        // Only the application context is kept, so the singleton never holds on to the activity
        // passed in.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new AppConfig(context);
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public String getBoxId() {
        return context.getString(R.string.box_id);
    }

    public String getChannelId() {
        return context.getString(R.string.channel_id);
    }

    public String getPageUrl() {
        return context.getString(R.string.page_url);
    }

    public String getServerUrl() {
        return context.getString(R.string.server_url);
    }
}
