package com.misanor.concu;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView set-up for its web pages.
 */
public final class WebViewSetup {

    /** Turns on what the pages need (scripts and DOM storage); zoom only when asked for. */
    public static void setUp(Activity activity, WebView webView, boolean zoom) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(zoom);
        settings.setBuiltInZoomControls(zoom);
    }
}
