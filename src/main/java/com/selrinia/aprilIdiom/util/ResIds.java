package com.selrinia.aprilIdiom.util;

import com.selrinia.zombie.R;

/**
 * The game screen's layout and the views that GameActivity looks up in it.
 */
public class ResIds {

    public static int getLayoutId() {
        return R.layout.activity_game;
    }

    public static int getWebViewId() {
        return R.id.game_webview;
    }

    public static int getImageViewId() {
        return R.id.splash_image;
    }
}
