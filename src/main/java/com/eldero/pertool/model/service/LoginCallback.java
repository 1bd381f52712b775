/*
 * Receives the result of the login submitted by LoginHelper or its dialog listeners, and reaches
 * back into the helper for its activity, app, inputs and savePassword flag. On a success whose
 * trimmed reply lacks "error", it optionally stores the credentials, saves the user, syncs pending
 * actions, starts the favourites sync and opens the home screen. Other outcomes show a toast.
 */
package com.eldero.pertool.model.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.eldero.pertool.model.login.UserLoginParser;
import com.eldero.pertool.util.StringUtils;
import com.eldero.platform.util.RequestCallback;

class LoginCallback implements RequestCallback{
	final LoginHelper owner;
	
	LoginCallback(LoginHelper owner){
		this.owner =owner;
	}

	@Override
	public void onSuccess(Bundle b, int resultCode) {
		// Only result code 0 is acted on, here and in onFailure.
		if(resultCode ==0){
			owner.app.dismissProgress();
			String responseData =StringUtils.trimValidOrOutime(b.getString("json_data"));
			// A reply that contains "error" anywhere in its text counts as a failed login.
			if(!responseData.contains("error")){
				if(owner.savePassword)
				{
					SharedPreferences share =owner.activity.getSharedPreferences("login", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor =share.edit();//取得编辑器
					editor.putString("userName", owner.loginId);
					// The password is kept Base64-encoded, so code that reads it back must decode
					// it.
					editor.putString("password", 
							new String(Base64.encode(owner.loginPassword.getBytes(), Base64.DEFAULT)));
					editor.commit();
				}
				UserLoginParser userLoginParser =new UserLoginParser();
				userLoginParser.saveUser(responseData, owner.activity);
				new HtmlCache().syncPendingAction(owner.app);
				
				// The favourites sync runs on its own thread, so enterHome proceeds without
				// waiting for it.
				new LoginDataThread(this, responseData).start();
				owner.enterHome();
			}else{
				Toast.makeText(owner.activity, "登录失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(Bundle b, int resultCode) {
		if(resultCode ==0){
			owner.app.dismissProgress();
			Toast.makeText(owner.activity, "网络异常",Toast.LENGTH_SHORT).show();
		}
	}
}
