package com.eldero.pertool.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.eldero.pertool.android.login.SinaUserInfoListener;

class LoginSinaListener implements DialogInterface.OnClickListener {
	final Login outer;
	LoginSinaListener(Login login) {
		outer = login;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences pre = outer.getSharedPreferences("sina",
				Context.MODE_PRIVATE);
		// The saved "uid" is parsed as a long. If it is missing, the empty string makes
		// Long.valueOf throw.
		String userid = pre.getString("uid", "");
		outer.sinaApi.requestUserInfo(Long.valueOf(userid), new SinaUserInfoListener(
				outer));
	}
}
