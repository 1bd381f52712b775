/*
 * Starts the QQ login task on the UI thread with the openid saved by QqLoginListener and the
 * nickname and avatar URL saved on the owning QqUserInfoListener.
 */
package com.eldero.pertool.android.login;

import com.eldero.pertool.model.service.LoginTask;

class QqUserInfoRunnable implements Runnable {
	final QqUserInfoListener owner;

	QqUserInfoRunnable(QqUserInfoListener owner) {
		this.owner = owner;
	}

	public void run() {
		new LoginTask("qq", QqLoginListener.openId, owner.nickname, owner.avatarUrl,
				owner.activity).execute();

	}
}
