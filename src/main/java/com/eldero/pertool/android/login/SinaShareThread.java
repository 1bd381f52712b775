/*
 * Background thread that queries the Sina friendship between the configured site label and the
 * stored uid, handing the reply to SinaFollowCheckCallback. It also owns the empty callback that
 * the follow check reuses for its post and follow calls.
 */
package com.eldero.pertool.android.login;

import com.d.a.a.b.h;
import com.eldero.pertool.util.AppConfig;
import com.eldero.platform.share.client.ShareSessionCleaner;

class SinaShareThread extends Thread {
	final SinaUserInfoListener owner;

	private final ShareSessionCleaner shareClient;
	h emptyCallback = new SinaEmptyCallback(this);
	h followCheckCallback;

	SinaShareThread(SinaUserInfoListener owner, ShareSessionCleaner shareClient) {
		super();
		this.owner = owner;
		this.shareClient = shareClient;
		followCheckCallback = new SinaFollowCheckCallback(this, shareClient);
	}

	@Override
	public void run() {
		super.run();
		// This reads the static uid, so SinaLoginListener must have handled the authorization
		// first.
		shareClient.queryFriendship(AppConfig.siteLabel,
				SinaLoginListener.uid, followCheckCallback);// 查询关注关系
	}
}
