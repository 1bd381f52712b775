package com.eldero.platform.share.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Plain stand-in for the share layer's account (not the real sign-in services): the binding of one
 * share service. The binding state is the saved token, "&lt;service&gt;_AccessToken" in the
 * SharedPreferences file "&lt;service&gt;": bound when present, removed by clear and clearBinding.
 * Signing in takes the account from the Java system properties "share.&lt;service&gt;.&lt;key&gt;"
 * (for the bind screen: share.&lt;service&gt;.token); when the token is not set, sign-in fails.
 */
public abstract class ShareAccount {
	protected final Activity activity;
	protected final String service;
	protected final SharedPreferences prefs;

	protected ShareAccount(Activity activity, String service) {
		this.activity = activity;
		this.service = service;
		prefs = activity.getSharedPreferences(service, Context.MODE_PRIVATE);
	}

	/** The setting "share.&lt;service&gt;.&lt;key&gt;"; null when absent or empty. */
	public static String setting(String service, String key) {
		String value = System.getProperty("share." + service + "." + key);
		return TextUtils.isEmpty(value) ? null : value;
	}

	/** Token lifetime in seconds: "share.&lt;service&gt;.expires_in", 86400 when not set. */
	protected static String expiresIn(String service) {
		String value = setting(service, "expires_in");
		return value == null ? "86400" : value;
	}

	public boolean isBound() {
		return !TextUtils.isEmpty(prefs.getString(service + "_AccessToken", null));
	}

	public boolean isAuthorized() {
		return isBound();
	}

	public void clear() {
		prefs.edit().clear().commit();
	}

	public void clearBinding() {
		clear();
	}

	/** A bound account is unbound; an unbound one is authorised. */
	public void logout() {
		if (isBound()) {
			clearBinding();
		} else {
			authorize();
		}
	}

	/** Binds the account set in the settings and shows the outcome in a dialog. */
	public void authorize() {
		signIn();
		new AlertDialog.Builder(activity).setMessage(isBound() ? "授权成功"
				: "授权失败：未设置 share." + service + ".token").setPositiveButton("确定", null).show();
	}

	protected void signIn() {
		bind(setting(service, "token"));
	}

	/** Saves the token; null or empty leaves the account unbound. */
	protected void bind(String token) {
		if (!TextUtils.isEmpty(token)) {
			prefs.edit().putString(service + "_AccessToken", token).commit();
		}
	}
}
