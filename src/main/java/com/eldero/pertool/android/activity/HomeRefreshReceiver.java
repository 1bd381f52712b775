/*
 * Receiver that rebuilds the home screen through refreshHome whenever its broadcast arrives. The
 * intent's contents are not read.
 */
package com.eldero.pertool.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeRefreshReceiver extends BroadcastReceiver {
	final HomeTestNoGridView outer;
	HomeRefreshReceiver(HomeTestNoGridView homeTestNoGridView) {
		outer = homeTestNoGridView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		outer.refreshHome();
	}
}
