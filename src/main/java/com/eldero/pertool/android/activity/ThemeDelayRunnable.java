/*
 * When run, sends message 123 to the theme screen's handler, which ThemeHideHandler treats as the
 * signal to hide the tip text.
 */
package com.eldero.pertool.android.activity;

import android.os.Message;

class ThemeDelayRunnable implements Runnable {

	final ThemeContentActivity themeActivity;

	ThemeDelayRunnable(ThemeContentActivity themeActivity) {
		this.themeActivity = themeActivity;
	}

	@Override
	public void run() {
		final Message msg = new Message();
		msg.what = 123;
		this.themeActivity.handler.sendMessage(msg);
	}

}
