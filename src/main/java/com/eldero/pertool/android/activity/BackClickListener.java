/*
 * Back button for the OrgContent web view. It steps back one history entry, and does nothing when
 * there is no earlier page.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final OrgContent activity;

    BackClickListener(OrgContent activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if(this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
        }

    }
}
