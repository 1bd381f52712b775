/*
 * Background half of the update download. onPreExecute posts the progress notification and sets
 * owner.notificationManager, and doInBackground probes the length and streams the file while a
 * ProgressTimerTask publishes owner.downloaded every two seconds. The saved APK is then checked
 * against the installed app's signature, and onPostExecute closes the about dialog and picks the
 * install or failure dialog. The byte counter in AppUpdater is written by this thread and read by
 * the timer thread.
 */
package com.eldero.pertool.android.activity.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads the update APK to AppConfig.updateDirPath/updateApkName. It reports progress through
 * notification id 1 and returns "downover" or "fail".
 */
class DownloadTask extends AsyncTask<Void, Integer, String>{
	
	/**
	 * Formats the percent text; onPreExecute caps it at two fraction digits, so 1234 of 5000 bytes
	 * prints 24.68.
	 */
	private NumberFormat percentFormat = NumberFormat.getInstance();

	final AppUpdater owner;

	/**
	 * Content length from the probe, -1 when the server sends none. It is the bar's maximum and
	 * the percent divisor, and it is still 0 when onPreExecute draws the first bar.
	 */
	int totalSize;
	
	private Timer timer;
	private Notification notification;
	
	DownloadTask(AppUpdater  updater){
		
		this.owner=updater;
	}

	// lets the timer task report progress, since publishProgress is protected
	void publishDownloadProgress(int value) {
		publishProgress(value);
	}

	@Override
	protected String doInBackground(Void... params) {

		try {
			// This separate connection only reads the content length, with a 4-second connect
			// timeout; the file itself is fetched by the HttpGet below.
			URL url = new URL(UrlBuilder.getInstance().apkUrl());
			URLConnection con = url.openConnection();
			con.setConnectTimeout(4000);
			totalSize = con.getContentLength();
		} catch (Exception e1) {
			e1.printStackTrace();
			// Reported like any other failed download: notification 1 goes and the failure dialog
			// appears.
			return "fail";
		}

		timer = new Timer();
		String filePath = AppConfig.updateDirPath;
		File dir = new File( filePath);
		if (null != dir && !dir.exists()) {
			dir.mkdirs();
		}
		File saveFile = new File(dir, AppConfig.updateApkName);
		// First tick after two seconds, then every two seconds until the finally block below
		// cancels the timer.
		timer.schedule(new ProgressTimerTask(this), 2000, 2000);

		String apkUrl = UrlBuilder.getInstance().apkUrl();
		HttpGet get = new HttpGet(apkUrl);

		try {

			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(get);

			if (response.getStatusLine().getStatusCode() == 200) {

				InputStream is = response.getEntity().getContent();
				FileOutputStream fops = new FileOutputStream(saveFile);
				int count = 0;
				byte[] dataBuffer = new byte[8912];
				try {
					while ((count = is.read(dataBuffer)) != -1) {
						fops.write(dataBuffer, 0, count);
						owner.downloaded += count;
					}
					// Sets the counter to the reported length once the stream ends, so the timer's
					// downloaded <= totalSize check passes and the last tick shows the full size.
					owner.downloaded=totalSize;
				} finally {
					fops.close();
					is.close();
				}
				// A file that fails the signature check is deleted, and the "fail" result makes
				// onPostExecute show the failure dialog instead of the install prompt.
				if (!isSignedLikeInstalledApp(saveFile)) {
					saveFile.delete();
					return "fail";
				}
				return "downover";
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return "fail";
		} catch (IOException e) {
			e.printStackTrace();
			return "fail";
		} finally {
			if (null != timer)
				timer.cancel();
		}

		// A non-200 status means there is no update file to install.
		return "fail";
	}

	/**
	 * Returns true only when the archive parses, carries at least one signature, declares this
	 * app's package name and has a signature array equal, element by element, to the installed
	 * package's. Any missing piece or lookup failure gives false.
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		Context context = BaseActivity.currentActivity;
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		
		// progressDialog is only shown when the download was started from the "about" source
		// (UpdateConfirmListener shows it then), so it is dismissed only for that source.
		if ("about".equals(owner.source))
			owner.progressDialog.dismiss();
		if ("downover".equals(result)) {
			publishProgress(totalSize);
			owner.showInstallDialog(BaseActivity.currentActivity);
		} else if ("fail".equals(result)) {
			owner.notificationManager.cancel(1);
			owner.showDownloadFailed(BaseActivity.currentActivity);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onProgressUpdate(Integer... values) {
		
		super.onProgressUpdate(values);
		// The bar's maximum is totalSize and its progress is the published byte count, so 2500 of
		// 10000 shows a quarter-full bar and 25%.
		notification.contentView.setProgressBar(R.id.notify_pb, totalSize, values[0], false);
		String percent = percentFormat.format(((double)values[0]/totalSize)*100);
		notification.contentView.setTextViewText(R.id.notify_tv, "已下载：" + percent + "%");
		owner.notificationManager.notify(1, notification);
	}

	@Override
	protected void onPreExecute()	{
		
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.parse("file://" + AppConfig.updateDirPath+"/"+AppConfig.updateApkName),"application/vnd.android.package-archive");
		PendingIntent updatePending = PendingIntent.getActivity(BaseActivity.currentActivity, 0,install, 0);
		notification = new Notification(R.drawable.home_menu_download, "正在下载...",System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击自动取消
		
		RemoteViews updateView = new RemoteViews(BaseActivity.currentActivity.getPackageName(),R.layout.update_notification);
		// Set here, before doInBackground starts, because onProgressUpdate, onPostExecute and the
		// timer's progress reports all use it.
		owner.notificationManager = (NotificationManager) BaseActivity.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		updateView.setProgressBar(R.id.notify_pb, totalSize, 0, false);
		updateView.setImageViewResource(R.id.notify_image, R.drawable.icon);
		updateView.setTextViewText(R.id.notify_tv, "已下载：0%");
		notification.contentView = updateView;
		notification.contentView.setOnClickPendingIntent(R.id.update_layout, updatePending);
		notification.contentIntent = updatePending;
		owner.notificationManager.notify(1, notification);
		percentFormat.setMaximumFractionDigits(2);
	}
	
	
}
