/*
 * Opens the ResSort screen for channel "0001" when clicked. If AppState.resourcesReady is still
 * false, it first shows a cancelable progress dialog and starts InitPollTask on a Timer every 500
 * ms. When the poll cancels the dialog, InitCancelListener starts the same intent.
 */
package com.eldero.pertool.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.eldero.pertool.util.AppState;

import java.util.Timer;

class ChannelOpenClickListener implements View.OnClickListener {
	final HomeTestNoGridView outer;
	ChannelOpenClickListener(HomeTestNoGridView homeTestNoGridView) {
		outer = homeTestNoGridView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("mChannelId", "0001");
		intent.putExtra("mChannelname", "我的桌面");
		intent.setClass(outer, ResSort.class);
		if (!AppState.resourcesReady) {
			final ProgressDialog dialog = ProgressDialog.show(outer,
					"稍候", "正在初始化资源……", true, true,
					new InitCancelListener(this, intent));
			Timer timer = new Timer();
			timer.schedule(new InitPollTask(this, dialog, timer), 0, 500);
		} else {
			outer.startActivity(intent);
		}
	}
}
