/*
 * Loads the fixed AppConstants.webUrl into the shared web layout's view, set up by WebViewSetup;
 * unlike WebActivity it sets no HttpsWebViewClient here.
 */
package com.misanor.concu;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.concu.ui.AppConstants;

public final class WebTwoActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView view = findViewById(R.id.web);
        WebViewSetup.setUp(this, view, false);
        if (view != null) {
            view.loadUrl(AppConstants.webUrl);
        }
    }
}
