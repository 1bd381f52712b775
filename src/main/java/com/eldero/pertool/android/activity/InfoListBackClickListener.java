/*
 * Back handler for InfoList. When the list came from a notice, it clears that flag and launches
 * the home screen before finishing; otherwise it only finishes.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.view.View;

class InfoListBackClickListener implements View.OnClickListener {
	final InfoList outer;
	InfoListBackClickListener(InfoList infoList) {
		outer = infoList;
	}

	@Override
	public void onClick(View v) {
		if (outer.fromNotice) {
			Intent intent = new Intent();
			outer.fromNotice = false;
			intent.setClass(outer, HomeTestNoGridView.class);
			outer.startActivity(intent);
			outer.finish();
		} else {
			outer.finish();
		}
	}
}
