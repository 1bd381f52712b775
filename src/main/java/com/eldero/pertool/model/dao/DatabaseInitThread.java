/*
 * Runs FileCacheUtil.deleteExpired on the two AppConfig cache directories on its own thread, which
 * DatabaseHelper.onUpgrade starts after changing the schema.
 */
package com.eldero.pertool.model.dao;

import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.FileCacheUtil;

class DatabaseInitThread extends Thread {
	final DatabaseHelper dbHelper;

	DatabaseInitThread(DatabaseHelper helper) {
		dbHelper = helper;
	}

	@Override
	public void run() {
		FileCacheUtil.deleteExpired(AppConfig.homePicDir);
		FileCacheUtil.deleteExpired(AppConfig.articleDir);
	}
}
