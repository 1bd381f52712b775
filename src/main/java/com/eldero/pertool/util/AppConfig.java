package com.eldero.pertool.util;

import java.io.File;

/**
 * The app's directories, broadcast actions and configuration values. The directories are set when
 * the class loads (PertoolApp reads errorDir in onCreate), under the app's own storage;
 * constructing an AppConfig creates them.
 */
public class AppConfig {

	/**
	 * All paths are built from this once, when the class loads, so changing appDir afterwards does
	 * not move them.
	 */
	private static final String root = com.eldero.platform.util.AppConfig.appDir();

	/** Article cache: res<resId>/info<infoId>/<infoId>.html and md5(url).jpg beside it. */
	public static final String articleDir = root + "/article";
	/** Home grid icons, <resId>.jpg. */
	public static final String homePicDir = root + "/homepic";
	/** Resource list icons, md5(url).jpg. */
	public static final String respicDir = root + "/respic";
	/** Splash ad images, splash<n>.jpg. */
	public static final String splashDir = root + "/splash";
	/** Holds error.txt, the crash log. */
	public static final String errorDir = root + "/error";
	/** General cache; callers append file names directly, so it ends in "/". */
	public static final String cacheDir = root + "/cache/";
	/** Offline packages res<id>.zip as downloaded; ends in "/". */
	public static final String zipDir = root + "/download/";
	/** Where OfflineDownload finds the downloaded packages: the same directory as zipDir. */
	public static final String downloadDir = zipDir;
	/** Unzipped offline packages, res<id>/json.txt: in articleDir, where the readers look for res<id>/info<id>/. */
	public static final String resourceDir = articleDir;

	/** Server edition sent as "server=", also the parId of the top resource groups. */
	public static final int configVersion = 1;

	/** Official Sina Weibo account: its screen name (the one the share text names) and uid. */
	public static final String siteLabel = "资讯示例";
	public static final String buildId = "";
	/** WeChat AppID handed to WXAPIFactory. */
	public static final String wechatAppId = "";

	/** Home data changed: the home screen refreshes. */
	public static final String ACTION_HOME = "com.eldero.pertool.intent.action.home";
	/** The article list finished refreshing. */
	public static final String ACTION_HOME_REFRESH = "com.eldero.pertool.intent.action.home_refresh";
	/** The theme or discount list finished refreshing. */
	public static final String ACTION_INFOLIST = "com.eldero.pertool.intent.action.infolist";
	/** A list finished loading more. */
	public static final String ACTION_INFOLIST_MORE = "com.eldero.pertool.intent.action.infolist_more";

	/**
	 * resourceDir repeats articleDir. mkdirs does nothing for a directory that already exists, and
	 * its result is not checked.
	 */
	public AppConfig() {
		String[] dirs = { articleDir, homePicDir, respicDir, splashDir, errorDir, cacheDir,
				zipDir, resourceDir };
		for (String dir : dirs) {
			new File(dir).mkdirs();
		}
	}
}
