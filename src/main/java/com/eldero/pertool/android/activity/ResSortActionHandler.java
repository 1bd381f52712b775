/*
 * Carries row actions from the resource list to ResSort on this handler's thread. Each message
 * bundle holds "case", "position" and "homeEntity". Case 0 unsubscribes the entity. Case 1
 * subscribes it after a network check. Any other case only records the position.
 */
package com.eldero.pertool.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.platform.util.NetworkUtil;

class ResSortActionHandler extends Handler {
    final ResSort sort;

    ResSortActionHandler(ResSort sort) {
        super();
        this.sort = sort;
    }

    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        int actionCase = data.getInt("case");
        // Stored before either action runs, because ResSortCallback later reads resPosition to
        // restore or clear the row's subscribed flag.
        this.sort.resPosition = data.getInt("position");
        ResEntity entity = (ResEntity)data.getSerializable("homeEntity");
        if(actionCase == 0) {
            this.sort.unsubscribeResource(entity);
        }

        if(actionCase == 1) {
            // With no network, the subscribe is not sent. A tip is shown and the list is redrawn
            // from its current data, and the handler returns without calling super.
            if(!NetworkUtil.isNetworkAvailable(this.sort)) {
                this.sort.messageTips.show(this.sort.getString(R.string.neterror), this.sort);
                this.sort.resAdapter.notifyDataSetChanged();
                return;
            }

            this.sort.startSubscribe(entity);
        }

        super.handleMessage(msg);
    }
}
