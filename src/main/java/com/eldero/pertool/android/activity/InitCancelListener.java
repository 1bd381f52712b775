/*
 * Cancel handler of the resource-wait dialog that starts the prepared ResSort intent. Both a user
 * cancel and InitPollTask's cancel therefore lead to the same screen.
 */
package com.eldero.pertool.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class InitCancelListener implements DialogInterface.OnCancelListener {
	final ChannelOpenClickListener outer;
	private final Intent intent;
	InitCancelListener(ChannelOpenClickListener channelOpenClickListener, Intent intent) {
		outer = channelOpenClickListener;
		this.intent = intent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		outer.outer.startActivity(intent);
	}
}
