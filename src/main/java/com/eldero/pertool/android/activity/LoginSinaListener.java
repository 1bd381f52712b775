/*
 * Dialog handler that requests the Sina Weibo profile for the stored user id. The reply goes to a
 * SinaUserInfoListener tied to the Login screen.
 */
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
		// This is the same preference file that LoginClearSinaListener wipes.
		SharedPreferences pre = outer.getSharedPreferences("sina",
				Context.MODE_PRIVATE);
		// The "uid" is saved as a long by SinaLoginListener; 0 when it is missing.
		long userid = pre.getLong("uid", 0L);
		outer.sinaauth.requestUserInfo(userid, new SinaUserInfoListener(
				outer));
	}
}
