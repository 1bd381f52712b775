package com.eldero.pertool.android.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.pertool.util.AppState;

/**
 * Counts down the progress text on each what == 0 tick. When clearCountdown reaches 0 it measures
 * the cache again, closes the screen and stops the timer.
 */
class CacheClearHandler extends Handler {

	final Setting settingActivity;

	CacheClearHandler(Setting settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 0) {
			// Shows the value before the decrement, so the last text shown reads "1%".
			this.settingActivity.cacheDialog.setMessage("\u6b63\u5728\u91ca\u653e\u7f13\u5b58\u7a7a\u95f4...(" + this.settingActivity.clearCountdown-- + "%)");
			if (this.settingActivity.clearCountdown == 0) {
				// The cache is measured only once, on the tick where the counter first reaches 0.
				this.settingActivity.showCacheSize();
				this.settingActivity.cacheDialog.dismiss();
				this.settingActivity.finish();
				AppState.cacheCleared = true;
				this.settingActivity.cacheTimer.cancel();
			}
		}
		super.handleMessage(msg);
	}
}
