/*
 * Click handler making the same choice as ThemeToggleCallback: an empty themeList triggers
 * loadFirstPage and a non-empty one triggers refreshList, so one control covers both cases.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class ThemeToggleClickListener implements View.OnClickListener {

	final ThemeContentActivity themeActivity;

	ThemeToggleClickListener(ThemeContentActivity themeActivity) {
		this.themeActivity = themeActivity;
	}

	@Override
	public void onClick(View v) {
		if (this.themeActivity.themeList.size() == 0) {
			this.themeActivity.loadFirstPage();
		} else {
			this.themeActivity.refreshList();
		}
	}

}
