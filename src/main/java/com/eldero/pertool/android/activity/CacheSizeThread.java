/*
 * Sums, off the UI thread, the megabyte sizes of the home picture, article and resource picture
 * cache directories, creating any that are missing. It stores the total in Setting.cacheSizeMb,
 * then posts what == 1 to the Setting screen's uiHandler so the total can be displayed.
 */
package com.eldero.pertool.android.activity;

import android.os.Message;

import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.FileCacheUtil;

import java.io.File;
import java.text.DecimalFormat;

class CacheSizeThread extends Thread {

	final Setting settingActivity;

	CacheSizeThread(Setting settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void run() {
		// The formatter is set before the message is sent because the handler formats with it;
		// e.g. 1234.5 becomes "1,234.50".
		this.settingActivity.sizeFormat = new DecimalFormat("#,##0.00");
		final File homePicDir = new File(AppConfig.homePicDir);
		if (!homePicDir.exists()) {
			homePicDir.mkdirs();
		}
		final double imgCaches = FileCacheUtil.getSizeMb(homePicDir);
		final File articleDir = new File(AppConfig.articleDir);
		if (!articleDir.exists()) {
			articleDir.mkdirs();
		}
		final double articleCaches = FileCacheUtil.getSizeMb(articleDir);
		final File myresDir = new File(AppConfig.respicDir);
		if (!myresDir.exists()) {
			myresDir.mkdirs();
		}
		final double resCaches = FileCacheUtil.getSizeMb(myresDir);
		this.settingActivity.cacheSizeMb = imgCaches + articleCaches + resCaches;
		final Message msg = new Message();
		msg.what = 1;
		this.settingActivity.uiHandler.sendMessage(msg);
	}
}
