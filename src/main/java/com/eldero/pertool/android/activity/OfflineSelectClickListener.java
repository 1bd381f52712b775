/*
 * Opens OfflineDownloadSelect with the current selectedResources as the "selectRes" extra. It is
 * started for a result with request code 0, so OfflineDownload receives a result when that screen
 * closes.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.view.View;

class OfflineSelectClickListener implements View.OnClickListener {
	final OfflineDownload outer;
	OfflineSelectClickListener(OfflineDownload offlineDownload) {
		outer = offlineDownload;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("selectRes", outer.selectedResources);
		intent.setClass(outer, OfflineDownloadSelect.class);
		outer.startActivityForResult(intent, 0);
	}
}
