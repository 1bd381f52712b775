/*
 * Confirm-button handler of the install dialog. It removes notification 1, the one DownloadTask
 * posts, then opens the saved APK with an ACTION_VIEW intent typed as an Android package, which
 * hands it to the system installer.
 */
package com.eldero.pertool.android.activity.update;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.eldero.platform.util.AppConfig;

class InstallClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	
	final AppUpdater owner;
	
	InstallClickListener(AppUpdater  appUpdater, Context context) {
		this.owner=appUpdater;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + AppConfig.updateDirPath + "/" + AppConfig.updateApkName),"application/vnd.android.package-archive");
		context.startActivity(intent);
		
	}

}
