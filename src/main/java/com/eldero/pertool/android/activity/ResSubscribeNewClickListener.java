/*
 * Same toggle as ResSubscribeClickListener, but it builds the ResEntity from InfoList's own resId,
 * resType and resName instead of receiving one.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.util.AppState;

class ResSubscribeNewClickListener implements View.OnClickListener {
	final InfoList outer;
	ResSubscribeNewClickListener(InfoList infoList) {
		outer = infoList;
	}

	@Override
	public void onClick(View v) {
		AppState.needRefresh = true;
		AppState.homeInitialized = false;
		// Set before the call so the pending id is already in place when subscribe or unsubscribe
		// runs.
		InfoList.pendingResId = outer.resId;
		ResEntity entity = new ResEntity();
		entity.setResourceId(outer.resId);
		// String.valueOf turns the numeric resType into the text the setter takes; for example, 2
		// becomes "2".
		entity.setResourceType(String.valueOf(outer.resType));
		entity.setResourceName(outer.resName);
		// When subscribed is true, unsubscribeResource runs, and then the flag flips.
		if (outer.subscribed) {
			outer.unsubscribeResource(entity);
			outer.subscribed = false;
		} else {
			outer.subscribeResource(entity);
			outer.subscribed = true;
		}
	}
}
