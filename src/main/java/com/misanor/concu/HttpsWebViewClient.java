package com.misanor.concu;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import f.f.a.a.a;

public final class HttpsWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // A URL that a.Z accepts is loaded in this same view and consumed. Returning false leaves
        // any other URL to the WebView's default handling.
        if (a.Z(url, "https", false, 2)) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }
}
