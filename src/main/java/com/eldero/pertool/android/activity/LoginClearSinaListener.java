/*
 * Dialog handler that wipes the "sina" preference file, then restarts Sina Weibo authorization
 * with a SinaLoginListener bound to the same auth object.
 */
package com.eldero.pertool.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.eldero.pertool.android.login.SinaLoginListener;

class LoginClearSinaListener implements DialogInterface.OnClickListener {
	final Login outer;
	LoginClearSinaListener(Login login) {
		outer = login;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences pre = outer.getSharedPreferences("sina",
				Context.MODE_PRIVATE);
		// commit writes synchronously, so the old values are gone before authorize begins.
		pre.edit().clear().commit();
		outer.sinaauth.authorize(new SinaLoginListener(outer.sinaauth, outer));
	}
}
