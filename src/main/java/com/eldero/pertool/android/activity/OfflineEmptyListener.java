/*
 * Dialog button handler for OfflineDownload whose click performs no action of its own.
 */
package com.eldero.pertool.android.activity;

import android.content.DialogInterface;

class OfflineEmptyListener implements DialogInterface.OnClickListener {
	final OfflineDownload outer;
	OfflineEmptyListener(OfflineDownload offlineDownload) {
		outer = offlineDownload;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
