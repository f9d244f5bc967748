/*
 * Makes itself the shared instance, initialises AppConfig and toasts, takes the page address from
 * the settings, then lets the game activity create itself and starts the sign-in through
 * YsdkManager last.
 */
package com.selrinia.aprilIdiom.module.main;

import android.os.Bundle;

import com.hjq.toast.ToastUtils;
import com.selrinia.aprilIdiom.application.AppConfig;
import com.selrinia.aprilIdiom.application.YsdkManager;
import com.selrinia.aprilIdiom.module.game.GameActivity;

/**
 * The launcher: the game page with the guest sign-in.
 */
public class MainActivity extends GameActivity {
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        // Must come before any settings read, including pageUrl below, because
        // AppConfig.getInstance is null until init runs.
        AppConfig.init(this);
        ToastUtils.init(getApplication());
        pageUrl = AppConfig.getInstance().getPageUrl();
        // pageUrl is assigned before super.onCreate so the base class already has it during its
        // own creation.
        super.onCreate(savedInstanceState);
        YsdkManager.login();
    }
}
