/*
 * Click handler that finishes the ReclassifyViewActivity, closing that screen without setting a
 * result.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class ReclassifyCloseListener implements View.OnClickListener {
    final ReclassifyViewActivity activity;

    ReclassifyCloseListener(ReclassifyViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
