/*
 * Keeps each link the OrgContent web view follows inside that same view. shouldOverrideUrlLoading
 * loads the URL itself on activity.webView and returns true, so the default handling is skipped.
 * onPageFinished adds nothing beyond the default.
 */
package com.eldero.pertool.android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OrgWebViewClient extends WebViewClient {
    final OrgContent activity;

    OrgWebViewClient(OrgContent activity) {
        super();
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.webView.loadUrl(url);
        return true;
    }
}
