/*
 * Turns on JavaScript and DOM storage, shows the splash, hooks a client that hides it when the
 * page finishes, then starts the load.
 */
package com.selrinia.aprilIdiom.util;

import android.view.View;
import android.widget.ImageView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebLoader {

    /**
     * The splash shows until the page has finished loading.
     */
    public static void load(WebView webView, String url, final ImageView splash) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        splash.setVisibility(View.VISIBLE);
        // The client is set before loadUrl so the finish callback can't be missed; it replaces any
        // client set earlier on this view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                super.onPageFinished(view, finishedUrl);
                splash.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }
}
