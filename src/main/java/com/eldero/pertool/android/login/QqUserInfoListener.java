/*
 * Receives the QQ profile response. Each failure callback only logs its kind under the
 * QQRequestUserInfo tag. onComplete reads the nickname and avatar URL into fields and posts a
 * QqUserInfoRunnable to the activity's UI thread. That runnable reads those fields together with
 * QqLoginListener.openId to start the login task.
 */
package com.eldero.pertool.android.login;

import android.app.Activity;
import android.util.Log;

import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class QqUserInfoListener implements IRequestListener {

	/**
	 * These fields are package-visible so QqUserInfoRunnable can read them. If nickname is
	 * missing, neither field is set; if only the avatar key is missing, avatarUrl keeps its old
	 * value, which is null for a new listener.
	 */
	Activity activity;
	String nickname;
	String avatarUrl;
	public QqUserInfoListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onHttpStatusException(com.tencent.a.c e,
			Object state) {
		Log.i("QQRequestUserInfo", "onHttpStatusException");

	}

	@Override
	public void onNetworkUnavailableException(com.tencent.a.e e,
			Object state) {
		Log.i("QQRequestUserInfo", "onNetworkUnavailableException");

	}

	@Override
	public void onIOException(IOException e, Object state) {
		Log.i("QQRequestUserInfo", "onIOException");

	}

	@Override
	public void onUnknowException(Exception e, Object state) {
		Log.i("QQRequestUserInfo", "onUnknowException");

	}

	@Override
	public void onMalformedURLException(MalformedURLException e,
			Object state) {
		Log.i("QQRequestUserInfo", "onMalformedURLException");

	}

	@Override
	public void onSocketTimeoutException(SocketTimeoutException e,
			Object state) {
		Log.i("QQRequestUserInfo", "onSocketTimeoutException");

	}

	@Override
	public void onConnectTimeoutException(ConnectTimeoutException e,
			Object state) {
		Log.i("QQRequestUserInfo", "onConnectTimeoutException");

	}

	@Override
	public void onJSONException(JSONException e, Object state) {
		Log.i("QQRequestUserInfo", "onJSONException");

	}

	@Override
	public void onComplete(JSONObject response, Object state) {
		try {
			nickname = response.getString("nickname");
			avatarUrl = response.getString("figureurl_qq_1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The runnable is posted even after a parse failure, so the login can start with a null
		// nickname or avatar. runOnUiThread runs it at once when already on the UI thread and
		// queues it otherwise.
		activity.runOnUiThread(new QqUserInfoRunnable(this));

	}
	
}
