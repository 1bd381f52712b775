/*
 * Dialog button that confirms the selection. It returns selectedList as the user built it, in an
 * OK result tagged "prepareok", and finishes the activity. ClearDialogListener instead clears the
 * list before returning it.
 */
package com.eldero.pertool.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final OfflineDownloadSelect activity;

    ConfirmDialogListener(OfflineDownloadSelect activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", "prepareok");
        resultIntent.putExtra("resultList", this.activity.selectedList);
        this.activity.setResult(Activity.RESULT_OK, resultIntent);
        this.activity.finish();
    }
}
