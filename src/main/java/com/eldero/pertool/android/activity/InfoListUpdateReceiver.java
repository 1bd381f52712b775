/*
 * Receiver that reloads InfoList's current page through reloadPage on each broadcast, without
 * reading the intent.
 */
package com.eldero.pertool.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InfoListUpdateReceiver extends BroadcastReceiver {
	final InfoList outer;
	InfoListUpdateReceiver(InfoList infoList) {
		outer = infoList;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		outer.reloadPage();
	}
}
