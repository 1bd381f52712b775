package com.eldero.platform.share.client;

import android.app.Activity;
import android.os.Bundle;

import com.d.a.a.b.h;
import com.d.a.a.bitmap.ImageCompressor;
import com.d.a.a.bitmap.ImageFileUtils;
import com.d.a.a.l;
import com.eldero.platform.share.ShareManager;
import com.eldero.platform.share.auth.ShareAccount;

import org.json.JSONObject;

/**
 * Plain stand-in for the share layer's Sina Weibo client (not the Sina API; nothing is sent). The
 * account is saved in prefs "sina" (see ShareAccount). Every request needs the saved token and
 * answers at once on the calling thread: user info carries the name set as "share.sina.name"; a
 * post is compressed like the SDK does and recorded by ShareManager.record; follow saves
 * "followed_&lt;screen name&gt;", which the friendship query answers as the string "true" or
 * "false".
 */
public class ShareSessionCleaner extends ShareAccount {
	private String token;

	public ShareSessionCleaner(Activity activity) {
		super(activity, "sina");
		loadToken();
	}

	/** Reloads the token saved in prefs "sina". */
	public void loadToken() {
		token = prefs.getString("sina_AccessToken", null);
	}

	@Override
	public void clear() {
		super.clear();
		loadToken();
	}

	/** users/show: {"id":uid,"name":...}. */
	public void fetchUserInfo(long uid, h listener) {
		String name = setting("sina", "name");
		answer(listener, name == null ? null : "{\"id\":" + uid + ",\"name\":" + JSONObject.quote(name)
				+ "}", "share.sina.name not set");
	}

	/** The SDK's name for fetchUserInfo. */
	public void requestUserInfo(long uid, h listener) {
		fetchUserInfo(uid, listener);
	}

	/** friendships/show between the user and the account with the screen name. */
	public void queryFriendship(String screenName, long uid, h listener) {
		answer(listener, "{\"source\":{\"id\":" + uid + ",\"followed_by\":\""
				+ prefs.getBoolean("followed_" + screenName, false) + "\"},\"target\":{\"screen_name\":"
				+ JSONObject.quote(screenName) + "}}", null);
	}

	/** statuses/upload. */
	public void postWithImage(String text, String imagePath, h listener) {
		if (token != null) {
			if (ImageFileUtils.exists(imagePath)) {
				ImageCompressor.compressImage(imagePath);
			}
			Bundle post = new Bundle();
			post.putString("content", text);
			post.putString("pic", imagePath);
			ShareManager.record("新浪微博", post);
		}
		answer(listener, "{\"text\":" + JSONObject.quote(text) + "}", null);
	}

	/** friendships/create: the user follows the account with the id and screen name. */
	public void follow(String uid, String screenName, h listener) {
		if (token != null) {
			prefs.edit().putBoolean("followed_" + screenName, true).commit();
		}
		answer(listener, "{\"id\":" + JSONObject.quote(uid) + ",\"screen_name\":"
				+ JSONObject.quote(screenName) + "}", null);
	}

	private void answer(h listener, String json, String error) {
		if (token == null) {
			listener.a(new l("not authorized"));
		} else if (json == null) {
			listener.a(new l(error));
		} else {
			listener.a(json);
		}
	}
}
