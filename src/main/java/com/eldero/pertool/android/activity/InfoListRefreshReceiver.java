/*
 * Receiver that appends the activity's currentInfo to the list through appendInfos whenever its
 * broadcast arrives. The intent is not read.
 */
package com.eldero.pertool.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InfoListRefreshReceiver extends BroadcastReceiver {
	final InfoList outer;
	InfoListRefreshReceiver(InfoList infoList) {
		outer = infoList;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		outer.appendInfos(outer.currentInfo);
	}
}
