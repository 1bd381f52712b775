/*
 * Subscribes one resource on a background thread. It stores the resource locally with the screen's
 * channel id and title and an empty order id, then marks the row at resPosition as subscribed.
 * Finally it requests the resource's read mode, with replies going to the screen's
 * requestListener.
 */
package com.eldero.pertool.android.activity;

import android.os.Bundle;

import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.service.UserUtils;
import com.eldero.pertool.util.request.ResourceRequests;

class SubscribeThread extends Thread {
    final ResSort sort;
    private ResEntity entity;

    public SubscribeThread(ResSort sort, ResEntity entity) {
        super();
        this.sort = sort;
        this.entity = entity;
    }

    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", this.sort.channelId);
        bundle.putString("channelName", this.sort.channelTitle);
        bundle.putString("resourceId", this.entity.getResourceId());
        bundle.putString("resourceName", this.entity.getResourceName());
        bundle.putString("resourcePic", this.entity.getResourcePic());
        bundle.putString("resourceType", this.entity.getResourceType());
        bundle.putString("res_orderid", "");
        UserUtils userUtils = new UserUtils();
        userUtils.addResource(this.sort, bundle);
        // The flag is set on the resList row at resPosition, not on the entity passed in, and no
        // adapter refresh happens here.
        this.sort.resList.get(this.sort.resPosition).setSubed(true);
        ResourceRequests resRequests = new ResourceRequests();
        // The read-mode request is sent only after the resource has been stored locally and
        // flagged.
        resRequests.loadReadMode(this.entity, this.sort.requestListener);
        super.run();
    }
}
