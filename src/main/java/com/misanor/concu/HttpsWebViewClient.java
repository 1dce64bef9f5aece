package com.misanor.concu;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class HttpsWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // An https URL is loaded in this same view and consumed. Returning false leaves
        // any other URL to the WebView's default handling.
        if (url.startsWith("https")) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }
}
