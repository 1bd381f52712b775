package com.eldero.platform.share.auth;

import android.app.Activity;

/**
 * Plain stand-in for the share layer's Youdao Note account (not the real service): bound by the
 * token set as "share.youdao.token", saved in prefs "youdao" (see ShareAccount).
 */
public class YoudaoAuthState extends ShareAccount {
	public YoudaoAuthState(Activity activity) {
		super(activity, "youdao");
	}
}
