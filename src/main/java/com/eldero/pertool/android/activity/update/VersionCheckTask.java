/*
 * Asks the server whether a newer version exists and prompts the user. onPreExecute reads the
 * installed versionCode, and doInBackground sends it in the check URL and returns the "versions"
 * text, a "badNetWork" marker or null. onPostExecute shows the update prompt for non-empty text;
 * the no-network toast and the up-to-date dialog appear only for the "about" source, so other
 * callers see nothing.
 */
package com.eldero.pertool.android.activity.update;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.HttpUtil;
import com.eldero.platform.util.NetworkUtil;

import org.json.JSONObject;

class VersionCheckTask extends AsyncTask<Void, Void, String> {

	private final String from;

	private int versionCode;

	final AppUpdater owner;

	VersionCheckTask(AppUpdater updater,String from) {
		this.owner=updater;
		versionCode = 0;
		this.from = from;
	}

	@Override
	protected String doInBackground(Void... params) {
		
		String data = null;
		boolean networkAvailable = NetworkUtil.isNetworkAvailable(BaseActivity.currentActivity);
		if (networkAvailable) {
			try {
				String response = HttpUtil.httpGet(UrlBuilder
						.getInstance().checkVersionUrl(versionCode));
				JSONObject jsonObject = new JSONObject(response);
				// Any HTTP or JSON failure, a missing "versions" key included, leaves data null,
				// which onPostExecute treats like an empty result.
				data = jsonObject.getString("versions");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			data = "badNetWork";
		}

		return data;
	}

	@Override
	protected void onPostExecute(String result) {
		
		// Any non-empty text other than the marker is shown as it stands as the dialog message.
		if (null != result && result.length() > 0
				&& !result.equalsIgnoreCase("badNetWork")) {
			new AlertDialog.Builder(BaseActivity.currentActivity)
					.setMessage(result)
					.setPositiveButton("确定",
							new UpdateConfirmListener(this,
									from)).setNegativeButton("取消", null)
					.setTitle("版本更新提示").show();
		} else if ("about".equals(from)) {
			if ("badNetWork".equals(result)) {
				Toast.makeText(BaseActivity.currentActivity, "请查看当前网络状况",
						Toast.LENGTH_LONG).show();
			} else {
				new AlertDialog.Builder(BaseActivity.currentActivity)
						.setTitle("提示")
						.setPositiveButton("确定", null)
						.setMessage("已是最新版本，无需更新").show();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		try {
			// Runs on the main thread before doInBackground, so the check URL carries the
			// installed version rather than the initial 0.
			versionCode = BaseActivity.currentActivity.getPackageManager().getPackageInfo(
					BaseActivity.currentActivity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			this.cancel(true);
		}
	}

}
