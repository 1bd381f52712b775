/*
 * Closes the ResSort screen on click. It cancels the screen's messageTips first, then finishes the
 * activity.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class BackExitClickListener implements View.OnClickListener {
    final ResSort sort;

    BackExitClickListener(ResSort sort) {
        this.sort = sort;
    }

    public void onClick(View v) {
        this.sort.messageTips.cancel();
        this.sort.finish();
    }
}
