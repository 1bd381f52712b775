/*
 * Positive-button handler of the offline cancel dialog. It removes the long-pressed entry from
 * OfflineDownload's selectedResources by its list index, then tells offlineAdapter to redraw.
 */
package com.eldero.pertool.android.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final OfflineDownloadLongClickListener outer;
	private final int position;
	DeleteConfirmListener(OfflineDownloadLongClickListener offlineDownloadLongClickListener, int position) {
		outer = offlineDownloadLongClickListener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		outer.outer.selectedResources.remove(position);
		outer.outer.offlineAdapter.notifyDataSetChanged();
	}
	
}
