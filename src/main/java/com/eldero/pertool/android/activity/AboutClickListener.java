/*
 * Click handler on the about screen that starts a version check through a new AppUpdater, passing
 * the source tag "about".
 */
package com.eldero.pertool.android.activity;

import android.view.View;

import com.eldero.pertool.android.activity.update.AppUpdater;

class AboutClickListener implements View.OnClickListener {
	final AboutPertool outer;
	AboutClickListener(AboutPertool aboutPertool) {
		outer = aboutPertool;
	}

	@Override
	public void onClick(View v) {
		AppUpdater updater = new AppUpdater();
		updater.checkVersion("about");
	}
}
