/*
 * Message handler for the splash screen. Code 123 (ads downloaded) sets hasAds, so the slideshow
 * shows downloaded images. Code 456, sent by SplashTimeoutThread after 18 seconds, leaves the
 * splash for Bind or home, but only while running is still true. A tap or fling clears running
 * first, which prevents a second navigation.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

	final Splash splashActivity;

	SplashHandler(Splash splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 123) {// 显示广告
			this.splashActivity.hasAds = true;
		} else if (msg.what == 456) {// 超时进入
			final Intent intent = new Intent();

			if (this.splashActivity.running) {
				if (!this.splashActivity.firstLaunch) {

					if (!PertoolApp.loggedIn) {
						intent.setClass(this.splashActivity, Bind.class);
					} else {
						intent.setClass(this.splashActivity, HomeTestNoGridView.class);
					}
				} else {
					intent.setClass(this.splashActivity, Bind.class);
				}
				this.splashActivity.startActivity(intent);
				this.splashActivity.finish();
			}
		}
		super.handleMessage(msg);
	}
}
