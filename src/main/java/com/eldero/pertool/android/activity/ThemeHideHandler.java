/*
 * Handler for ThemeContentActivity that hides tipText on message 123, as sent by
 * ThemeDelayRunnable; GONE also frees the text's layout space.
 */
package com.eldero.pertool.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ThemeHideHandler extends Handler {

	final ThemeContentActivity themeActivity;

	ThemeHideHandler(ThemeContentActivity themeActivity) {
		this.themeActivity = themeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {
			this.themeActivity.tipText.setVisibility(View.GONE);
		}
		super.handleMessage(msg);
	}

}
