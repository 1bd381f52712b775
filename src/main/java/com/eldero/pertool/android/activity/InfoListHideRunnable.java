/*
 * Sends message code 123 to InfoList's handler, which hides statusText on the handler's own
 * thread.
 */
package com.eldero.pertool.android.activity;

import android.os.Message;

class InfoListHideRunnable implements Runnable {
	final InfoList outer;
	InfoListHideRunnable(InfoList infoList) {
		outer = infoList;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 123;
		outer.handler.sendMessage(msg);
	}
}
