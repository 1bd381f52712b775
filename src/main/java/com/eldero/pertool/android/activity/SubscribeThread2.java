/*
 * Background thread that subscribes the current user to one resource. It builds userId, channelId
 * and resId parameters, stores the resource name in searchKeyword and marks the entry at
 * resPosition as subscribed. It does this before calling ResourceRequests.addResource, whose
 * result goes to sort.requestListener.
 */
package com.eldero.pertool.android.activity;

import android.os.Bundle;

import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.service.UserUtils;
import com.eldero.pertool.util.request.ResourceRequests;

class SubscribeThread2 extends Thread {
	private ResEntity resEntity;
	final ResSort sort;

	public SubscribeThread2(final ResSort sort, ResEntity resEntity) {
		this.sort = sort;
		this.resEntity = resEntity;
	}
	public void run() {
		Bundle params = new Bundle();
		params.putString("userId", UserUtils.getCurrentUserId(sort));
		params.putString("channelId", sort.channelId);
		params.putString("resId", resEntity.getResourceId());
		sort.searchKeyword = resEntity.getResourceName();
		sort.resList.get(sort.resPosition).setSubed(true);
		new ResourceRequests().addResource(sort, params, sort.requestListener);
		super.run();
	};
}
