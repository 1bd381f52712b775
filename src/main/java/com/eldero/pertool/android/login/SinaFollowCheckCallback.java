/*
 * Handles the friendship query result from SinaShareThread. It parses the response, and unless the
 * source's followed_by equals the string "true", it makes sure the share image is cached. It then
 * posts a promotional message with that image and follows the configured account, both using the
 * owner's empty callback. A JSON error is printed, and then nothing is posted.
 */
package com.eldero.pertool.android.login;

import com.d.a.a.b.h;
import com.d.a.a.l;
import com.eldero.pertool.util.AppConfig;
import com.eldero.platform.share.client.ShareSessionCleaner;
import com.eldero.platform.util.FileDownloader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class SinaFollowCheckCallback implements h {
	final SinaShareThread owner;

	private final ShareSessionCleaner shareClient;

	SinaFollowCheckCallback(SinaShareThread owner,
			ShareSessionCleaner shareClient) {
		this.owner = owner;
		this.shareClient = shareClient;
	}

	@Override
	public void a(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// source is read through toString and parsed again, so it works whether it holds an
			// object or its JSON text.
			JSONObject sourceObject = new JSONObject(jsonObject.get("source")
					.toString());
			// Only a followed_by value equal to the string "true" skips the post. Any other value,
			// including a JSON boolean, goes on to post and follow.
			if (!"true".equals(sourceObject.get("followed_by"))) {
				File file = new File(AppConfig.cacheDir + "sina_share.jpg");
				// The image is downloaded only when it is not cached yet. file still names the
				// cache path afterwards, so its absolute path is passed on either way.
				if (null == file || !file.exists()) {
					FileDownloader.download(
							"http://www.newsapp.example/sina.jpg",
							AppConfig.cacheDir, "sina_share.jpg");
				}
				shareClient
						.postWithImage("我刚刚安装了 @资讯示例 手机应用，每天能看到最热门和最优质的新闻、美图和博客，还能一键分享到微博和微信，节省流量，推荐童鞋们都来试试看：http://www.newsapp.example/subsite/site/href.jsp",
								file.getAbsolutePath(), owner.emptyCallback);
				shareClient.follow(
						AppConfig.buildId, AppConfig.siteLabel, owner.emptyCallback);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void a(l e) {
		// 无需回调处理
	}
}
