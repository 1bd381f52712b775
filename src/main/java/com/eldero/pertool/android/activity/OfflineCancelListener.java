/*
 * Dialog handler that cancels the offline download task with interruption, but only while its
 * status is RUNNING. It then finishes the OfflineDownload screen in every case.
 */
package com.eldero.pertool.android.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;

class OfflineCancelListener implements DialogInterface.OnClickListener {
	final OfflineDownload outer;
	OfflineCancelListener(OfflineDownload offlineDownload) {
		outer = offlineDownload;
	}

	@Override
	public void onClick(DialogInterface dialog, int witch) {
		if (outer.downloadTask != null
				&& outer.downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
			outer.downloadTask.cancel(true);
		}
		outer.finish();
	}
}
