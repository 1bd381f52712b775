/*
 * Retry handler for the theme list footer: it swaps the footer text for the progress indicator,
 * then asks ThemeContentActivity to load the next page again.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class ThemeRetryClickListener implements View.OnClickListener {

	final ThemeContentActivity themeActivity;

	ThemeRetryClickListener(ThemeContentActivity themeActivity) {
		this.themeActivity = themeActivity;
	}

	@Override
	public void onClick(View v) {
		this.themeActivity.footText.setVisibility(View.INVISIBLE);
		this.themeActivity.footProgress.setVisibility(View.VISIBLE);
		this.themeActivity.loadNextPage();
	}

}
