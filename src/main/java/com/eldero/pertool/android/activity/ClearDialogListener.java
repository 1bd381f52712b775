/*
 * Dialog button that empties the OfflineDownloadSelect selection. It returns that selection as an
 * OK result tagged "prepareok" and finishes the activity.
 */
package com.eldero.pertool.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ClearDialogListener implements DialogInterface.OnClickListener {
    final OfflineDownloadSelect activity;

    ClearDialogListener(OfflineDownloadSelect activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The list is cleared before it is put into the intent, so the caller always receives an
        // empty resultList.
        this.activity.selectedList.clear();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", "prepareok");
        resultIntent.putExtra("resultList", this.activity.selectedList);
        this.activity.setResult(Activity.RESULT_OK, resultIntent);
        this.activity.finish();
    }
}
