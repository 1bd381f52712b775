/*
 * Switches downloadMode from 0 to 1 and swaps the two mode buttons' backgrounds to mark the
 * picture choice. A click while already in mode 1 changes nothing.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class OfflinePicSelectListener implements View.OnClickListener {
	final OfflineDownload outer;
	OfflinePicSelectListener(OfflineDownload offlineDownload) {
		outer = offlineDownload;
	}

	@Override
	public void onClick(View v) {
		if (outer.downloadMode == 0) {
			outer.downloadMode = 1;// 0为文字，1为图片
			outer.picModeButton.setBackgroundDrawable(outer.getResources()
					.getDrawable(R.drawable.pic_xuanzhong));
			outer.textModeButton.setBackgroundDrawable(outer.getResources()
					.getDrawable(R.drawable.text_notxuanzhong));
		}
	}
}
