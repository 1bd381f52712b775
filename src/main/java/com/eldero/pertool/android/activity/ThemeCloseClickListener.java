/*
 * Click handler that finishes the ThemeContentActivity screen, returning to the screen beneath it.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class ThemeCloseClickListener implements View.OnClickListener {

	final ThemeContentActivity themeActivity;

	ThemeCloseClickListener(ThemeContentActivity themeActivity) {
		this.themeActivity = themeActivity;
	}

	@Override
	public void onClick(View v) {
		this.themeActivity.finish();
	}

}
