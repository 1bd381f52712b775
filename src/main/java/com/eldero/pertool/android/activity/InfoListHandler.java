/*
 * On any message, moves the static InfoList.viewPager to the page in InfoList.lastIndex. The
 * message contents are ignored.
 */
package com.eldero.pertool.android.activity;

import android.os.Handler;
import android.os.Message;

class InfoListHandler extends Handler {
	final InfoList outer;
	InfoListHandler(InfoList infoList) {
		outer = infoList;
	}

	@Override
	public void handleMessage(Message msg) {
		InfoList.viewPager.setCurrentItem(InfoList.lastIndex);
	}
}
