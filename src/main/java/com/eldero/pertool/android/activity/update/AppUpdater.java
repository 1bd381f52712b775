/*
 * Runs the in-app update flow. checkVersion stores the caller's source tag and starts
 * VersionCheckTask, whose confirm button calls startDownload to run DownloadTask, and that task
 * ends with either the install dialog or the download-failed dialog. The fields are state shared
 * with those tasks: downloaded is the running byte count, and notificationManager is set by
 * DownloadTask before use.
 */
package com.eldero.pertool.android.activity.update;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;

import com.eldero.pertool.android.activity.R;
import com.eldero.platform.component.activity.BaseActivity;

public class AppUpdater {

	int downloaded;

	ProgressDialog progressDialog;

	NotificationManager notificationManager;

	String source;

	private final int state = 1;

	final void startDownload() {
		new DownloadTask(this).execute();
	}

	/**
	 * Only called for the "about" source, and DownloadTask dismisses the dialog under the same
	 * check, so the two checks must stay in step.
	 */
	public void showProgressDialog() {
		progressDialog = ProgressDialog.show(BaseActivity.currentActivity, "正在下载更新包 ",
				"请稍等……", true, false);
	}
	public void showDownloadFailed(Context context) {
		new AlertDialog.Builder(context).setTitle("下载失败").setMessage("网络不稳定，更新包下载失败").setPositiveButton(context.getString(R.string.sure),null).show();
	}
	public void checkVersion(String source) {
		this.source=source;
		new VersionCheckTask(this,source).execute();
	}
	public void showInstallDialog(Context context){
		new AlertDialog.Builder(context).setTitle("安装信息").setMessage("点击确定开始安装新版本")
		  .setPositiveButton(context.getString(R.string.sure),new InstallClickListener(this, context))
		  .setNegativeButton(context.getString(R.string.cancle),new DownloadTipListener(this, context)).show();
	}
}
