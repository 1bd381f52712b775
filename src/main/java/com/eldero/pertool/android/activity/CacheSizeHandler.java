/*
 * Shows the Setting screen's total cache size for messages with what == 1, such as the one
 * CacheSizeThread sends once it has filled cacheSizeMb and sizeFormat. The handler writes the
 * formatted text to cacheSizeText and puts it in the clear-cache preference summary.
 */
package com.eldero.pertool.android.activity;

import android.os.Handler;
import android.os.Message;

class CacheSizeHandler extends Handler {

	final Setting settingActivity;

	CacheSizeHandler(Setting settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what value is ignored, and the base handleMessage is not called.
		if (msg.what == 1) {
			// cacheSizeMb is in megabytes. Below 1 MB it is shown in kilobytes, e.g. 0.5 MB is formatted
			// as "512.00" KB.
			if (this.settingActivity.cacheSizeMb >= 1.0) {
				this.settingActivity.cacheSizeText = this.settingActivity.sizeFormat.format(this.settingActivity.cacheSizeMb);
				this.settingActivity.clearCachePref.setSummary("\u5171\u6709\u7f13\u5b58:" + this.settingActivity.cacheSizeText + "MB");
			} else {
				this.settingActivity.cacheSizeText = this.settingActivity.sizeFormat.format(this.settingActivity.cacheSizeMb * 1024.0);
				this.settingActivity.clearCachePref.setSummary("\u5171\u6709\u7f13\u5b58:" + this.settingActivity.cacheSizeText + "KB");
			}
		}
	}
}
