/*
 * Intercepts each link loaded in a WebView and routes it: .mp3 and .mp4 URLs go to a system
 * player, tel links go to the dialer, and "content:" links go to OrgContent with that prefix
 * removed.
 */
package com.eldero.pertool.android.activity.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.pertool.android.activity.OrgContent;

public class LinkWebViewClient extends WebViewClient {

	/**
	 * 所在的Activity
	 */
	private Activity activity;

	public LinkWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent();
		// 如果后缀名是mp3、mp4等媒体格式，直接交给系统播放
		if (url.endsWith(".mp3")) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "audio/mp3");
			activity.startActivity(intent);
		} else if (url.endsWith(".mp4")) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "video/mp4");
			activity.startActivity(intent);
		} else if (!url.startsWith("http")) {
			if (url.startsWith("tel")) {// 拨打电话
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			} else if (url.startsWith("content:")) {
				url = url.replace("content:", "");
				intent = new Intent(activity,OrgContent.class);
				intent.putExtra("url", url);
				activity.startActivity(intent);
			}
		}

		// Returning true for every URL means the WebView itself never navigates; http links and
		// other schemes that match no branch open nothing.
		return true;
	}

}
