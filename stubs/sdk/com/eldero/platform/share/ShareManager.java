package com.eldero.platform.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.eldero.platform.share.auth.QzoneAuthState;
import com.eldero.platform.share.auth.RenrenAuthState;
import com.eldero.platform.share.auth.ShareAccount;
import com.eldero.platform.share.auth.ShareSessionCleaner;
import com.eldero.platform.share.auth.ShareUserCleaner;
import com.eldero.platform.share.auth.YoudaoAuthState;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the share layer's share sheet (not the real services; nothing is posted to
 * them). share(Bundle) offers the targets in a list dialog and hands the bundle (content, title,
 * url, imageUrl, pic, ...) to the one chosen. A Weibo-style account, signed in first when unbound
 * (see ShareAccount), "posts" by recording and logging the bundle and showing a toast; WeChat
 * friends and moments are recorded and sent through the WeChat stand-in (app id from the setting
 * "share.wechat.appid"); SMS and e-mail go to the device's own apps. posts keeps the last 20
 * recorded posts, each a copy of the bundle with the target under "target".
 */
public class ShareManager {
	public static final List<Bundle> posts = new ArrayList<Bundle>();
	static final String[] TARGETS = { "新浪微博", "腾讯微博", "人人网", "QQ空间", "有道云笔记", "微信好友",
			"微信朋友圈", "短信", "邮件" };
	private final Activity activity;

	public ShareManager(Activity activity) {
		this.activity = activity;
	}

	public void share(final Bundle bundle) {
		new AlertDialog.Builder(activity).setTitle("分享到")
				.setItems(TARGETS, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						shareTo(which, bundle);
					}
				}).show();
	}

	void shareTo(int target, Bundle bundle) {
		if (target < 5) {
			ShareAccount account = target == 0 ? new ShareSessionCleaner(activity)
					: target == 1 ? new ShareUserCleaner(activity)
					: target == 2 ? new RenrenAuthState(activity)
					: target == 3 ? new QzoneAuthState(activity) : new YoudaoAuthState(activity);
			if (!account.isBound()) {
				account.authorize();
			}
			if (account.isBound()) {
				record(TARGETS[target], bundle);
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
			}
		} else if (target < 7) {
			BaseReq req = new BaseReq();
			req.message = record(TARGETS[target], bundle);
			WXAPIFactory.createWXAPI(activity, ShareAccount.setting("wechat", "appid"), false).sendReq(req);
		} else {
			String url = bundle.getString("url");
			String text = bundle.getString("content") + (url == null ? "" : " " + url);
			Intent send = target == 7
					? new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text)
					: new Intent(Intent.ACTION_SEND).setType("message/rfc822")
							.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"))
							.putExtra(Intent.EXTRA_TEXT, text);
			try {
				activity.startActivity(send);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, "没有可用的应用", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Logs and keeps a post to the target; returns the kept copy. */
	public static Bundle record(String target, Bundle bundle) {
		Bundle post = new Bundle(bundle);
		post.putString("target", target);
		Log.i("ShareManager", target + ": " + bundle.getString("content") + " url="
				+ bundle.getString("url") + " pic=" + bundle.getString("pic"));
		synchronized (posts) {
			posts.add(post);
			if (posts.size() > 20) {
				posts.remove(0);
			}
		}
		return post;
	}
}
