/*
 * Main-thread handler for home item actions sent in a Bundle. Case 0 opens the "homeEntity" item.
 * Case 1 asks to unsubscribe it, using the "index" page and "position" values.
 */
package com.eldero.pertool.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.pertool.model.entity.ItemEntity;

class HomeMessageHandler extends Handler {
	final HomeTestNoGridView outer;
	HomeMessageHandler(HomeTestNoGridView homeTestNoGridView) {
		outer = homeTestNoGridView;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		int caseType = bundle.getInt("case");
		ItemEntity entity = (ItemEntity) bundle.getSerializable("homeEntity");
		// Any other case value reaches only the base handler.
		if (caseType == 0) {
			outer.openItem(entity);
		}
		if (caseType == 1) {
			int pageIndex = bundle.getInt("index");
			int itemIndex = bundle.getInt("position");
			outer.confirmUnsubscribe(entity, pageIndex, itemIndex);
		}
		super.handleMessage(msg);
	}
}
