/*
 * Refresh callback for the theme list: when no themes are loaded yet it fetches the first page,
 * otherwise it refreshes the list that is already shown.
 */
package com.eldero.pertool.android.activity;

import com.eldero.pertool.android.view.RefreshListener;

class ThemeToggleCallback implements RefreshListener {

	final ThemeContentActivity themeActivity;

	ThemeToggleCallback(ThemeContentActivity themeActivity) {
		this.themeActivity = themeActivity;
	}

	@Override
	public void onRefresh() {
		if (this.themeActivity.themeList.size() == 0) {
			this.themeActivity.loadFirstPage();
		} else {
			this.themeActivity.refreshList();
		}
	}

}
