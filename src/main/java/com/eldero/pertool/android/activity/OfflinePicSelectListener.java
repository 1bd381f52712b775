package com.eldero.pertool.android.activity;

import android.view.View;

class OfflinePicSelectListener implements View.OnClickListener {
	final OfflineDownload outer;
	OfflinePicSelectListener(OfflineDownload offlineDownload) {
		outer = offlineDownload;
	}

	@Override
	public void onClick(View v) {
		// Only acts when the type changes, so a repeated tap leaves the buttons as they are.
		if (outer.selectType == 0) {
			outer.selectType = 1;// 0为文字，1为图片
			outer.picButton.setBackgroundDrawable(outer.getResources()
					.getDrawable(R.drawable.pic_xuanzhong));
			outer.textButton.setBackgroundDrawable(outer.getResources()
					.getDrawable(R.drawable.text_notxuanzhong));
		}
	}
}
