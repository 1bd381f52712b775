/*
 * Confirm-button handler of the update prompt. It starts the download through the task's
 * AppUpdater and, for the "about" source, also shows the progress dialog that DownloadTask later
 * dismisses.
 */
package com.eldero.pertool.android.activity.update;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

	private final String from;
	
	final VersionCheckTask task;
	
	UpdateConfirmListener(VersionCheckTask versionCheckTask, String from) {
		this.task=versionCheckTask;
		this.from = from;
	}

	public void onClick(DialogInterface arg0, int arg1) {

		task.owner.startDownload();
		if ("about".equals(this.from)) {
			task.owner.showProgressDialog();
		}

	}

}
