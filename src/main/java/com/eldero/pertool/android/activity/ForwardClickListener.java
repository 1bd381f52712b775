/*
 * Forward button for the OrgContent web view. It moves forward one history entry, and does nothing
 * when there is no later page.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final OrgContent activity;

    ForwardClickListener(OrgContent activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if(this.activity.webView.canGoForward()) {
            this.activity.webView.goForward();
        }

    }
}
