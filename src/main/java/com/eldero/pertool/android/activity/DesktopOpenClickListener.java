/*
 * Opens ResSort for channel "0001" with a zoom animation. Unlike ChannelOpenClickListener, it does
 * not wait for AppState.resourcesReady.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.view.View;

class DesktopOpenClickListener implements View.OnClickListener {
	final HomeTestNoGridView outer;
	DesktopOpenClickListener(HomeTestNoGridView homeTestNoGridView) {
		outer = homeTestNoGridView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("mChannelId", "0001");
		intent.putExtra("mChannelname", "我的桌面");
		intent.setClass(outer, ResSort.class);
		outer.startActivity(intent);
		// Called right after startActivity so the zoom pair applies to this transition.
		outer.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
}
