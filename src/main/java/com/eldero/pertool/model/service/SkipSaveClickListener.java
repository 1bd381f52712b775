/*
 * Handles the negative button of LoginHelper's save dialog: it submits the same login as the save
 * button but leaves savePassword false.
 */
package com.eldero.pertool.model.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.util.request.ResourceRequests;

class SkipSaveClickListener implements DialogInterface.OnClickListener{
	final LoginHelper owner;
	private final Activity activity;
	
	SkipSaveClickListener(LoginHelper owner, Activity activity){
		this.owner =owner;
		this.activity =activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.app.showProgress(activity, activity.getString(R.string.login_loading));
		Bundle loginData =new Bundle();
		loginData.putString("loginId", owner.loginId);
		loginData.putString("passWord", owner.loginPassword);
		// Shares the helper's callback, which on success saves the user but, with savePassword
		// false, skips the preferences.
		new ResourceRequests().login(activity, loginData, owner.loginCallback);
	}
};
