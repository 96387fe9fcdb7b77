/*
 * Loads the address from the "url" extra into the layout's WebView, and lets a listener built with
 * this activity handle the close button.
 */
package com.auth.sdk.demo;

import android.os.Bundle;
import android.webkit.WebView;

import app.auth.ui.WebViewCloseClickListener;

/**
 * Shows the page of the "url" extra, such as the carrier's terms.
 */
public class AuthWebVeiwActivity extends BaseActiviy {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_webview);
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.web_close_btn).setOnClickListener(new WebViewCloseClickListener(this));
    }
}
