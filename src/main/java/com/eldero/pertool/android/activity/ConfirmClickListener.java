/*
 * Click handler that returns the current OfflineDownloadSelect selection unchanged to the caller.
 * It sets an OK result with "result" = "prepareok" and "resultList", then finishes the activity.
 */
package com.eldero.pertool.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final OfflineDownloadSelect activity;

    ConfirmClickListener(OfflineDownloadSelect activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", "prepareok");
        resultIntent.putExtra("resultList", this.activity.selectedList);
        this.activity.setResult(Activity.RESULT_OK, resultIntent);
        this.activity.finish();
    }
}
