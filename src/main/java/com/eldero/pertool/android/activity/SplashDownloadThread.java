/*
 * Background thread that calls FileDownloader.downloadTo with the splash image directory, keeping
 * that download off the caller's thread.
 */
package com.eldero.pertool.android.activity;

import com.eldero.pertool.util.AppConfig;
import com.eldero.platform.util.FileDownloader;

class SplashDownloadThread extends Thread {
	final Splash splashActivity;

	SplashDownloadThread(Splash splashActivity) {
		this.splashActivity = splashActivity;
	}

	public void run() {
		new FileDownloader().downloadTo(AppConfig.splashDir);
	}
}
