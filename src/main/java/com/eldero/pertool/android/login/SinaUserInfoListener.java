/*
 * Receives the Sina profile response. It sets the global sharing flag and starts a SinaShareThread
 * with a new client. It then reads the user's name and posts a SinaUserInfoRunnable to the UI
 * thread to start the login. Errors are only printed.
 */
package com.eldero.pertool.android.login;

import android.app.Activity;

import com.d.a.a.b.h;
import com.d.a.a.l;
import com.eldero.pertool.util.AppState;
import com.eldero.platform.share.client.ShareSessionCleaner;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 新浪获取用户信息接口
 */
public class SinaUserInfoListener implements h {
	Activity activity;
	String userName;
	
	public SinaUserInfoListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(String response) {
		AppState.sharing = true;
		ShareSessionCleaner shareClient = new ShareSessionCleaner(activity);
		// The share thread starts before parsing, so the follow check runs even if the name cannot
		// be read; a parse failure skips only the login.
		new SinaShareThread(this, shareClient).start();
		try {
			JSONObject jsonObject = new JSONObject(response);
			userName = jsonObject.getString("name");
			activity.runOnUiThread(new SinaUserInfoRunnable(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void a(l e) {
		e.printStackTrace();
	}

}
