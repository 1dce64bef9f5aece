/*
 * Shows the page named by the "url" intent extra in a WebView whose client loads https links in
 * the same view; with no extra, the view loads nothing.
 */
package com.misanor.concu;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public final class WebActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        final String url = getIntent().getStringExtra("url");
        WebView view = findViewById(R.id.web);
        view.setWebViewClient(new HttpsWebViewClient());
        WebViewSetup.setUp(this, view, false);
        if (url != null) {
            view.loadUrl(url);
        }
    }
}
