/*
 * Hosts one WebView as the whole screen and loads the page named by the launching intent's url
 * extra.
 */
package com.bradatro.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BradatroActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // Without that extra, as on a plain launcher start, nothing is loaded.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
