/*
 * Click handler that finishes the OrgContent activity without setting any result for its caller.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final OrgContent activity;

    CloseClickListener(OrgContent activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
