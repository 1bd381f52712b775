/*
 * Starts the Sina login task on the UI thread with the uid saved by SinaLoginListener, turned into
 * text, and the user name saved on the owning SinaUserInfoListener.
 */
package com.eldero.pertool.android.login;

import com.eldero.pertool.model.service.LoginTask;

class SinaUserInfoRunnable implements Runnable {
	final SinaUserInfoListener owner;

	SinaUserInfoRunnable(SinaUserInfoListener owner) {
		this.owner = owner;
	}

	public void run() {
		new LoginTask("sina", String.valueOf(SinaLoginListener.uid), owner.userName,
				owner.activity).execute();
	}
}
