/*
 * Carries out logout and cache cleanup for the settings page. Logout empties the user, channel,
 * resource and collection tables, removes stored credentials from the SETTING_INFOS preferences,
 * marks the app logged out, refreshes the account summary, clears sharing logins and starts the
 * home activity. Cache cleanup shows a progress dialog, ticks the caller's Handler through
 * ClearTickTask, and starts ClearCacheThread, which calls back into clearAllCaches off the UI
 * thread. The Timer and dialog are passed in and owned by the caller.
 */
package com.eldero.pertool.model.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceScreen;

import com.eldero.pertool.android.activity.HomeTestNoGridView;
import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.dao.ChannelDao;
import com.eldero.pertool.model.dao.ChannelResDao;
import com.eldero.pertool.model.dao.CollectionDao;
import com.eldero.pertool.model.dao.InfoDao;
import com.eldero.pertool.model.dao.UserDao;
import com.eldero.pertool.model.entity.TextBundle;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.AppState;
import com.eldero.pertool.util.FileCacheUtil;
import com.eldero.platform.share.auth.QzoneAuthState;
import com.eldero.platform.share.auth.RenrenAuthState;
import com.eldero.platform.share.auth.ShareSessionCleaner;
import com.eldero.platform.share.auth.ShareUserCleaner;
import com.eldero.platform.util.FileDownloader;

import java.io.File;
import java.util.Timer;

public class LogoutHelper {

	/**
	 * 设置页面
	 * 退出清除用登陆信息
	 */
	public void clearShareSessions(Activity activity) {
		// Each of the four sharing auth stores is built from the activity and cleared in turn.
		ShareSessionCleaner sCleaner = new ShareSessionCleaner(activity);
		RenrenAuthState rrCleaner = new RenrenAuthState(activity);
		QzoneAuthState qqCleaner = new QzoneAuthState(activity);
		ShareUserCleaner uCleaner = new ShareUserCleaner(activity);
		sCleaner.clear();
		rrCleaner.clear();
		qqCleaner.clear();
		uCleaner.clear();
	}
	/**
	 * 开始执行缓存清理
	 * @param mProgress
	 * @param mTime
	 * @param context
	 * @param handler
	 */
	public void startClearingCache(ProgressDialog mProgress,Timer mTime,Context context,Handler handler) 
	{
		mProgress.setCancelable(true);
		mProgress.show();
		// First tick after 40 ms, then every 40 ms, so the Handler gets about 25 messages per
		// second until the caller cancels the Timer.
		mTime.schedule(new ClearTickTask(handler),
				40, 40);
		// Cleanup runs on its own thread so the dialog shown above keeps responding.
		new ClearCacheThread(context).start();
	}
	/**
	 * 刷新设置页面账户管理摘要栏
	 * 根据状态判断是否显示账户信息
	 * @param pScreen
	 */
	public void refreshAccountSummary(PreferenceScreen pScreen,final PertoolApp pertoolApp, Context context) 
	{
		// When logged in, the current user's name is shown in the summary.
		if (pertoolApp.isLoggedIn()) 
		{
			// 当前登陆用户的用户名
			TextBundle tb = UserUtils.getCurrentUser(context);
			// 如果登录
			pScreen.setTitle(context.getString(R.string.settings_account_manager_title_loginout));
			// Summary is the "logged in" prefix string followed directly by the user's name.
			pScreen.setSummary(context.getString(R.string.settings_nowdenglu)
					+tb.getUserName());
		} else
		{
					// Only the summary changes here; the title keeps whatever it was last set to.
					pScreen.setSummary(context.getString(R.string.settings_account_manager_summary));
		}
	}
	/**
	 * 退出账户并回主页
	 * @param delegate
	 * @param mScreen
	 * @param app
	 * @param activity
	 */
	public void logoutAndReturnHome(LogoutHelper delegate, PreferenceScreen mScreen, PertoolApp app, Activity activity) 
	{
		// Database and share clearing go through the passed delegate, while user settings and the
		// summary use this instance.
		delegate.clearLocalDatabases(activity);
		clearUserSettings(activity);
		app.setLoggedIn(false);
		// Runs after setLoggedIn(false), so the summary takes the logged-out branch.
		refreshAccountSummary(mScreen, app,activity);

		// 置位分类调整标记
		AppState.sortChanged = true;

		delegate.clearShareSessions(activity);

		// 重新启动
		Intent jIntent = new Intent(activity,
				HomeTestNoGridView.class);
		// Starts the home screen; the current activity is not finished here.
		activity.startActivity(jIntent);
	}
	/**
	 * 清理登陆用户信息数据库
	 */
	public boolean clearLocalDatabases(Context context) {
		UserDao userDao = new UserDao(context);
		ChannelDao channelDao = new ChannelDao(context);
		ChannelResDao channelResDao = new ChannelResDao(context);
		CollectionDao collectionDao = new CollectionDao(context);
		userDao.deleteAllUsers();
		channelDao.deleteAllChannels();
		channelResDao.deleteAllRes();
		collectionDao.deleteAllCollections();
		// Returns false whatever the four deletes report.
		return false;
	}
	/**
	 * 删除文件 
	 * @Title: deleteRecursively 
	 * @param path 文件的绝对路径 
	 * @return boolean 返回类型 
	 */
	public boolean deleteRecursively(String path) {
		File f = new File(path);
		// Children are deleted before their directory, since File.delete fails on a non-empty
		// directory.
		if (f.isDirectory()) {
			File[] files = f.listFiles();
			for (File file : files) {
				deleteRecursively(file.getAbsolutePath());
			}
			f.delete();
		} else {
			f.delete();
		}
		// Returns true whatever the individual deletes report.
		return true;
	}
	/**
	 * 删除缓存 
	 * @Title: clearAllCaches 
	 * @param tempFile 要删除的文件或目录
	 * @param context 上下文对象
	 * @return boolean 返回类型 
	 */
	public boolean clearAllCaches(String tempFile ,Context context) 
	{
		// Order: favourites and history, resource icons, expired article entries, then tempFile
		// itself; with ClearCacheThread passing articleDir, the whole article directory is deleted
		// after its expired entries.
		clearFavoritesAndHistory(context);

		// 清理资源图标
		FileDownloader fd = new FileDownloader();
		fd.clearDir(AppConfig.respicDir);

		/** 清除过期条目信息 */
		FileCacheUtil.deleteExpired(AppConfig.articleDir);

		deleteRecursively(tempFile);

		return true;
	}

	/**
	 * 清理收藏的新闻及历史浏览数据
	 */
	public void clearFavoritesAndHistory(Context context) 
	{
		InfoDao infoDao = new InfoDao(context);
		CollectionDao collectionDao = new CollectionDao(context);
		infoDao.clearAll();
		collectionDao.deleteAllCollections();
	}
	/**
	 * 清除用户信息表
	 * @param context 上下文对象
	 */
	public void clearUserSettings(Context context)
	{
		// commit writes synchronously before returning.
		context.getSharedPreferences("SETTING_INFOS", Context.MODE_PRIVATE)
		.edit().remove("userId").remove("userName").remove("userName")
		.remove("userPwd").commit();
	}
}
