/*
 * Switches downloadMode back to 0 from any other value and swaps the two mode buttons' backgrounds
 * to mark text as chosen. A click while already in mode 0 does nothing.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class OfflineTextSelectListener implements View.OnClickListener {
	final OfflineDownload outer;
	OfflineTextSelectListener(OfflineDownload offlineDownload) {
		outer = offlineDownload;
	}

	@Override
	public void onClick(View v) {
		if (outer.downloadMode != 0) {
			outer.downloadMode = 0;// 0为文字，1为图片
			outer.textModeButton.setBackgroundDrawable(outer.getResources()
					.getDrawable(R.drawable.text_xuanzhong));
			outer.picModeButton.setBackgroundDrawable(outer.getResources()
					.getDrawable(R.drawable.pic_notxuanzhong));
		}
	}
}
