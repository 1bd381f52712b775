/*
 * Runs the connect-registration request for an AccountController made with its first constructor,
 * using that object's progress dialog, app and connect fields. The background step stores the
 * parsed reply in owner.resultMap. The UI step reads its "flagStatus" list and acts on the user
 * state it holds. Depending on that state it posts the channel layout and opens the home screen,
 * rolls the account back, or clears local data and opens the home screen, finishing the activity
 * on each of these paths.
 */
package com.eldero.pertool.model.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.eldero.pertool.android.activity.HomeTestNoGridView;
import com.eldero.pertool.model.entity.PrefStore;
import com.eldero.pertool.util.AppState;
import com.eldero.pertool.util.request.ChannelJsonBuilder;
import com.eldero.pertool.util.request.LayoutUrls;
import com.eldero.platform.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

class UserInfoTask extends AsyncTask {
	final AccountController owner;
	
	UserInfoTask(AccountController owner){
		this.owner =owner;
	}
	
	/**
	 * 向服务器提交注册信息
	 */
	protected String requestInBackground(String... params) {
		owner.resultMap =AccountController.requestRegister(
				owner.flag, owner.connectUser, owner.loginId, owner.password, owner.connectType, owner.activity);
		// Returns null; the result travels through owner.resultMap instead.
		return null;
	}
	
	/**
	 * （从服务器）接收注册结果
	 */
	public void handleRegisterResult(String result) {
		owner.progressDialog.cancel();
		owner.flagList =owner.resultMap.get("flagStatus");
		if (owner.flagList != null && owner.flagList.size() > 0) {
			// A first entry of "false" only shows the toast. Otherwise entry 0 is read as the user
			// id and entry 3 as the user state, so the list needs at least four entries.
			if ("false".equals(owner.flagList.get(0))) {
				Toast.makeText(owner.activity, "此邮箱跟其他第三方账号已经绑定，请更换邮箱!",
						Toast.LENGTH_LONG).show();
			} else {
				owner.userId = (String) owner.flagList.get(0);
				String userState = (String) owner.flagList.get(3);
				Log.i("test", "userInfoList:" + owner.flagList);
				String resultCode ="";
				// State "3" also needs a non-empty id. The layout post's "result" then decides
				// between the home screen and the clearAccount rollback, and both outcomes finish
				// the activity.
				if ("3".equals(userState) && owner.userId != null && !"".equals(owner.userId)) {
					PrefStore.setCurrentUser(owner.userId);
					String urlStr = LayoutUrls.getInstance().layoutUrl();
					HashMap<String, String> parames = new HashMap<String, String>();
					String json_data = ChannelJsonBuilder.buildChannelJson(owner.activity);
					parames.put("json", json_data);
					try {
						resultCode = HttpUtil.httpPost(urlStr, parames);
						JSONObject obj = new JSONObject(resultCode);
						resultCode =obj.getString("result");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					if ("success".equals(resultCode)) {
						Intent mIntent = new Intent();
						mIntent.setClass(owner.activity, HomeTestNoGridView.class);
						owner.activity.startActivity(mIntent);
						AppState.needRefresh = true;
						owner.activity.finish();
					} else {
						// 回退数据库
						AccountController.clearAccount(owner.activity);
						Toast.makeText(owner.activity, "完善信息不成功,已经自动为您绑定一个账号",
								Toast.LENGTH_LONG).show();
						owner.activity.finish();
					}
				}if ("2".equals(userState)) {
					LoginHelper.clearLocalData(owner.activity);
					Intent mIntent = new Intent(owner.activity, HomeTestNoGridView.class);
					AppState.needRefresh = true;
					owner.app.setLoggedIn(true);
					owner.activity.startActivity(mIntent);
					owner.activity.finish();
				}
			}
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return this.requestInBackground((String[]) arg0);
	}

	@Override
	public void onPostExecute(Object result) {
		handleRegisterResult((String) result);
	}

	@Override
	public void onPreExecute() {
		Log.i("test", "2");
		// Dismissed by cancel in handleRegisterResult.
		owner.progressDialog.show();
	}
}
