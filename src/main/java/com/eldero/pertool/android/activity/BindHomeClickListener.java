/*
 * Click handler that marks the bind step as skipped in AppState, opens HomeTestNoGridView and
 * finishes the Bind screen so it is not left behind the home screen.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.pertool.util.AppState;

class BindHomeClickListener implements View.OnClickListener {
	final Bind bindActivity;

	BindHomeClickListener(Bind bindActivity) {
		this.bindActivity = bindActivity;
	}
	public void onClick(View v) {
		AppState.bindSkipped = true;
		final Intent intent = new Intent();
		intent.setClass(bindActivity, HomeTestNoGridView.class);
		bindActivity.startActivity(intent);
		bindActivity.finish();
	}

}
