/*
 * Hides statusText on receiving message code 123, the code InfoListHideRunnable sends. Other codes
 * reach only the base handler.
 */
package com.eldero.pertool.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class InfoListHideHandler extends Handler {
	final InfoList outer;
	InfoListHideHandler(InfoList infoList) {
		outer = infoList;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {
			outer.statusText.setVisibility(View.GONE);
		}
		super.handleMessage(msg);
	}
}
