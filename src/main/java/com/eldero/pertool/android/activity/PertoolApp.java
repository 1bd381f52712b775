/*
 * Sets up process-wide state when the process starts. It publishes the application context in a
 * static field, starts a cache update thread and sets the static login flag from the stored users.
 * It then uploads any crash text left by an earlier run, and installs the crash handler only after
 * that. Activities can also show and dismiss a progress dialog through it. showProgress replaces
 * the single progressDialog field, so dismissProgress only cancels the most recently shown dialog.
 */
package com.eldero.pertool.android.activity;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import com.analytics.agent.Analytics;
import com.eldero.pertool.model.dao.UserDao;
import com.eldero.pertool.model.sync.CacheUpdateThread;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.crash.CrashHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Scanner;

/**
 * 
 * @describe 应用入口，完成基础初始化并上报上次保存的错误日志
 */
public class PertoolApp extends Application {
	/**
	 * Assigned in onCreate, so it is null until the application object has been created.
	 */
	public static Context context;
	public static int sdkVersion = Build.VERSION.SDK_INT;
	public static boolean loggedIn = false;
	private ProgressDialog progressDialog = null;

	public void showProgress(Context context, String msg) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	/**
	 * Writes the static field, so every reader of PertoolApp.loggedIn sees the change, not just
	 * this instance.
	 */
	public void setLoggedIn(boolean loggedIn) {
		PertoolApp.loggedIn = loggedIn;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		CacheUpdateThread cacheUpdateThread = new CacheUpdateThread(
				getApplicationContext());
		cacheUpdateThread.start();

		UserDao userDao = new UserDao(context);
		// Overrides the false default: logged in when an activated user exists.
		loggedIn = userDao.hasActivatedUser(getBaseContext());

		CrashHandler crashHandler = CrashHandler.getInstance();

		File crashFile = new File(AppConfig.errorDir, "error.txt");
		if (crashFile != null && crashFile.exists()) {
			try {
				FileInputStream fis = new FileInputStream(crashFile);
				Scanner s = new Scanner(fis);
				StringBuilder crashBuilder = new StringBuilder();
				while (s.hasNextLine()) {
					// Lines are joined with no separator, so the reported text loses its line
					// breaks.
					crashBuilder = crashBuilder.append(s.nextLine());
				}
				fis.close();
				Analytics.reportError(this, crashBuilder.toString());
				// Reached only after the report call returns; an exception while reading skips the
				// delete and leaves the file for the next start.
				crashFile.delete();

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// Installed only after the previous error file has been reported and removed.
		crashHandler.init(getBaseContext());
	}
}
