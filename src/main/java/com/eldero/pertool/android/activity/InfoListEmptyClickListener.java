/*
 * Click handler that loads the first page when infoList is empty and otherwise refreshes the
 * loaded entries.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class InfoListEmptyClickListener implements View.OnClickListener {
	final InfoList outer;
	InfoListEmptyClickListener(InfoList infoList) {
		outer = infoList;
	}

	@Override
	public void onClick(View v) {
		if (outer.infoList.size() == 0) {
			outer.loadFirstPage();
		} else {
			outer.refreshInfo();
		}
	}
}
