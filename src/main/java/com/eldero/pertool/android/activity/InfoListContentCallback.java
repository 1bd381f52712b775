/*
 * Pull-to-refresh callback. An empty infoList triggers loadFirstPage; otherwise refreshInfo
 * updates the entries already loaded.
 */
package com.eldero.pertool.android.activity;

import com.eldero.pertool.android.view.RefreshListener;

class InfoListContentCallback implements RefreshListener {
	final InfoList outer;
	InfoListContentCallback(InfoList infoList) {
		outer = infoList;
	}

	@Override
	public void onRefresh() {
		if (outer.infoList.size() == 0) {
			outer.loadFirstPage();
		} else {
			outer.refreshInfo();
		}
	}
}
