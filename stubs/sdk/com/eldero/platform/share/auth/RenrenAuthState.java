package com.eldero.platform.share.auth;

import android.app.Activity;

/**
 * Plain stand-in for the share layer's Renren account (not the real service): bound by the token
 * set as "share.renren.token", saved in prefs "renren" (see ShareAccount).
 */
public class RenrenAuthState extends ShareAccount {
	public RenrenAuthState(Activity activity) {
		super(activity, "renren");
	}
}
