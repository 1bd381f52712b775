/*
 * Uploads one collected record to the server in the background and, when the reply reports
 * success, marks that record synced in CollectionDao. The request, the parse and the local update
 * all run inside doInBackground. Both doInBackground and onPostExecute pass null along, so no
 * outcome reaches the UI thread.
 */
package com.eldero.pertool.model.service;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.eldero.pertool.model.dao.CollectionDao;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.util.StringUtils;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityDeleteTask extends AsyncTask {

	private RecordEntity entity;
	private Activity activity;
	private Button button;
	private boolean isNight;
	/**
	 * Holds the trimmed reply of the last request, and is "" before any request runs.
	 */
	private String response = "";

	final HtmlCache outer;

	public EntityDeleteTask(HtmlCache parent, Activity activity,
			RecordEntity entity, Button btn) {
		super();
		this.outer = parent;
		this.entity = entity;
		this.activity = activity;
		button = btn;
		// 得到Preferences中查看夜间模式的设置
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(activity);
		// true is the value used when this preference has never been written.
		isNight = pref.getBoolean("checkbox_preferenceNight", true);
	}

	protected String requestUpload(String... params) {
		String url = UrlBuilder.getInstance().addCollectUrl(
				UserUtils.getCurrentUserId(activity), entity.getRecordId());
		String httpGet = HttpUtil.httpGet(url);

		response = StringUtils.trimValidOrOutime(httpGet);

		if ("outime".equals(response)) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(response);
			// isNull guards against a missing or JSON-null "result", so such replies leave the
			// record unsynced without raising an exception.
			if (!obj.isNull("result") && obj.getString("result").equals("success")){
				new CollectionDao(activity).markSynced(entity.getRecordId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void handleUploadResult(String response) {
		super.onPostExecute(response);
	}

	@Override
	protected Object doInBackground(Object... args) {
		return requestUpload((String[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleUploadResult((String) result);
	}

}
