/*
 * Runs when the exit dialog is confirmed: it syncs pending cached actions, saves the current
 * channel order, deletes the downloaded splash images, then finishes the home activity.
 */
package com.eldero.pertool.android.activity;

import android.content.DialogInterface;

import com.eldero.pertool.model.service.HtmlCache;
import com.eldero.pertool.model.service.MiscUtils;

class HomeExitDialogListener implements DialogInterface.OnClickListener
{

	final HomeTestNoGridView homeActivity;

	HomeExitDialogListener(HomeTestNoGridView homeActivity)
	{
		this.homeActivity = homeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		HtmlCache cacheLoader = new HtmlCache();
		cacheLoader.syncPendingAction(HomeTestNoGridView.context);
		homeActivity.accountManager.saveChannelOrder(homeActivity, homeActivity.items);

		// The stored "count" preference, default 0, tells deleteSplashImages how many splash
		// images to remove.
		int splashCount = homeActivity.preferences.getInt("count", 0); // 读取已经下载的闪屏的张数
		MiscUtils.deleteSplashImages(splashCount);
		homeActivity.finish();

	}

}
