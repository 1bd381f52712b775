/*
 * Click handler that cancels the ResSort messageTips and then finishes that activity, the same
 * steps as BackExitClickListener.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final ResSort sort;

    ExitClickListener(ResSort sort) {
        this.sort = sort;
    }

    public void onClick(View v) {
        this.sort.messageTips.cancel();
        this.sort.finish();
    }
}
