/*
 * Timer callback that reports owner.downloaded through its DownloadTask's progress update,
 * skipping ticks where the count exceeds totalSize.
 */
package com.eldero.pertool.android.activity.update;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

	final DownloadTask task;

	ProgressTimerTask(DownloadTask downloadTask) {
		this.task=downloadTask;
	}
	@Override
	public void run() {

		if (task.owner.downloaded <= task.totalSize)
			task.publishDownloadProgress(task.owner.downloaded);
	}

}
