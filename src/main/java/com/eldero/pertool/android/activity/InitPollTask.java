/*
 * Timer task run every 500 ms while resources load. Once AppState.resourcesReady is true, it
 * cancels the dialog, which fires InitCancelListener, and stops its own timer so polling ends.
 */
package com.eldero.pertool.android.activity;

import android.app.ProgressDialog;

import com.eldero.pertool.util.AppState;

import java.util.Timer;
import java.util.TimerTask;

class InitPollTask extends TimerTask {
	final ChannelOpenClickListener outer;
	private final ProgressDialog dialog;
	private final Timer timer;
	InitPollTask(ChannelOpenClickListener channelOpenClickListener, ProgressDialog dialog, Timer timer) {
		outer = channelOpenClickListener;
		this.dialog = dialog;
		this.timer = timer;
	}

	@Override
	public void run() {
		if (AppState.resourcesReady) {
			dialog.cancel();
			timer.cancel();
		}
	}	
}
