/*
 * Waits 18 seconds off the UI thread, then sends 456 to the splash handler, which leaves the
 * splash unless the user already did; an interrupt cancels the message.
 */
package com.eldero.pertool.android.activity;

import android.os.Message;

class SplashTimeoutThread extends Thread {
	final Splash splashActivity;

	SplashTimeoutThread(Splash splashActivity) {
		this.splashActivity = splashActivity;
	}

	public void run() {
		try {
			Thread.sleep(18 * 1000);
			final Message msg = new Message();
			msg.what = 456;
			this.splashActivity.handler.sendMessage(msg);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}


}
