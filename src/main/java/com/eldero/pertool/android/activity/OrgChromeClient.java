package com.eldero.pertool.android.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the progress bar while a page loads and hides it once loading completes.
 */
class OrgChromeClient extends WebChromeClient {
    final OrgContent activity;

    OrgChromeClient(OrgContent activity) {
        super();
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        if(newProgress == 100) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.activity.progressBar.setVisibility(8);
        } else {
            this.activity.progressBar.setVisibility(0);
            this.activity.progressBar.setProgress(newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }
}
