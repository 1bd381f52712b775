/*
 * Click handler that delegates entirely to OfflineDownload.toggleDownload; the clicked view is not
 * read.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class OfflineRefreshClickListener implements View.OnClickListener {
	final OfflineDownload outer;
	OfflineRefreshClickListener(OfflineDownload offlineDownload) {
		outer = offlineDownload;
	}

	@Override
	public void onClick(View v) {
		outer.toggleDownload();
	}
}
