/*
 * Long-press handler that shows a confirmation dialog for removing the pressed resource from the
 * download list. The positive button removes it through DeleteConfirmListener; the negative button
 * only closes the dialog.
 */
package com.eldero.pertool.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class OfflineDownloadLongClickListener implements AdapterView.OnItemLongClickListener {
	final OfflineDownload outer;
	OfflineDownloadLongClickListener(OfflineDownload offlineDownload) {
		outer = offlineDownload;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(outer)
				.setTitle("取消下载")
				.setPositiveButton(outer.getString(R.string.sure),
						new DeleteConfirmListener(this, position))
				.setNegativeButton(R.string.cancle, null).setMessage("取消下载该资源？");
		builder.show();
		// Returning false leaves the event unconsumed, so an item click can follow.
		return false;
	}
}
