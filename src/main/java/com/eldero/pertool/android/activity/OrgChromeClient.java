/*
 * Mirrors the OrgContent web view's load progress on its progress bar. Below 100 the bar is made
 * visible and set to the new value. At exactly 100 it is hidden with GONE, so it also gives up its
 * layout space.
 */
package com.eldero.pertool.android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OrgChromeClient extends WebChromeClient {
    final OrgContent activity;

    OrgChromeClient(OrgContent activity) {
        super();
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        if(newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.progressBar.setProgress(newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }
}
