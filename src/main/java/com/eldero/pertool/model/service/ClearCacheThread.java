/*
 * Clears caches on a background thread. It empties the in-memory image cache, clears the home
 * background image directory, then has LogoutHelper.clearAllCaches clear favourites, history,
 * icons and the article directory. An exception skips the remaining steps and is only printed.
 */
package com.eldero.pertool.model.service;

import android.content.Context;

import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.ImageLoader;
import com.eldero.platform.util.FileDownloader;

class ClearCacheThread extends Thread
{
	private final Context context;
	ClearCacheThread(Context context){this.context = context;
	}
	@Override
	public void run() 
	{
		try {
			ImageLoader.memoryCache.clear();

			// 清理首页背景图
			FileDownloader fd = new FileDownloader();
			fd.clearDir(AppConfig.homePicDir);
			new LogoutHelper().clearAllCaches(AppConfig.articleDir,context);

		} catch (Exception e1) 
		{
			e1.printStackTrace();
		}
	}
}
