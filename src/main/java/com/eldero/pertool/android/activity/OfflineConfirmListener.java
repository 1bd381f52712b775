/*
 * Confirm handler that sets downloadConfirmed before calling startDownload, so the flag is already
 * true while startDownload runs.
 */
package com.eldero.pertool.android.activity;

import android.content.DialogInterface;

class OfflineConfirmListener implements DialogInterface.OnClickListener {
	final OfflineDownload outer;
	OfflineConfirmListener(OfflineDownload offlineDownload) {
		outer = offlineDownload;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		outer.downloadConfirmed = true;
		outer.startDownload();

	}
}
