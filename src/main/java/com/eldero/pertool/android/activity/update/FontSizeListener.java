/*
 * Item-click handler for the font-size list dialog. The tapped index picks a size string, which is
 * saved under "settings_font_list" in the default shared preferences, and the pager adapter is
 * then told to refresh so its pages redraw.
 */
package com.eldero.pertool.android.activity.update;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;

class FontSizeListener implements DialogInterface.OnClickListener {
	
	final SettingsDialogs dialogs;

	private final PagerAdapter settings;

	FontSizeListener(SettingsDialogs settingsDialogs, PagerAdapter settings) {
		this.dialogs=settingsDialogs;
		this.settings = settings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(dialogs.activity);
		// Index maps to size from largest to smallest: 0 gives "24", 1 "21", 2 "17" and 3 "14".
		// commit() writes synchronously, so the value is stored before the refresh, and any other
		// index writes nothing and skips the refresh.
		switch (which) {
		case 0:
			preferences.edit().putString("settings_font_list", "24")
					.commit();
			settings.notifyDataSetChanged();
			break;
		case 1:
			preferences.edit().putString("settings_font_list", "21")
					.commit();
			settings.notifyDataSetChanged();
			break;
		case 2:
			preferences.edit().putString("settings_font_list", "17")
					.commit();
			settings.notifyDataSetChanged();
			break;
		case 3:
			preferences.edit().putString("settings_font_list", "14")
					.commit();
			settings.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

}
