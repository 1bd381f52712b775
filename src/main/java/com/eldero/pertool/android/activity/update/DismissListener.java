/*
 * Negative-button handler for the logout dialog in SettingsDialogs; it only dismisses the dialog
 * and leaves account state untouched.
 */
package com.eldero.pertool.android.activity.update;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final SettingsDialogs dialogs;

	DismissListener(SettingsDialogs settingsDialogs) {
		this.dialogs = settingsDialogs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
