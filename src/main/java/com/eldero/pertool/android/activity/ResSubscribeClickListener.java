/*
 * Toggles the subscription of a given resource in InfoList. It first marks the home screen for a
 * full rebuild and records the resource id as pending, then subscribes or unsubscribes and flips
 * subscribed.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.util.AppState;

class ResSubscribeClickListener implements View.OnClickListener {
	final InfoList outer;
	private final ResEntity entity;
	ResSubscribeClickListener(InfoList infoList, ResEntity entity) {
		outer = infoList;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// Resetting homeInitialized makes HomeLoadTask2 redo findViews and refreshHome on its next
		// run, not just the pages.
		AppState.needRefresh = true;
		AppState.homeInitialized = false;		
		InfoList.pendingResId = entity.getResourceId();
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
