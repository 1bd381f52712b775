/*
 * Runs the login helper's favourites sync on a separate thread, reaching the helper through the
 * callback's owner field.
 */
package com.eldero.pertool.model.service;

class LoginDataThread extends Thread{
	final LoginCallback owner;
	private final String responseData;

	LoginDataThread(LoginCallback owner, String responseData) {
		this.owner = owner;
		this.responseData = responseData;
	}

	@Override
	public void run() {				
		owner.owner.syncUserInfoList(responseData);
	}
}
