/*
 * Reloads DiscountInfoActivity's list from the cache on every broadcast it receives, whatever the
 * intent's action or extras.
 */
package com.eldero.pertool.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReloadReceiver extends BroadcastReceiver {

    final DiscountInfoActivity activity;

    ReloadReceiver(DiscountInfoActivity discountInfoActivity) {
        this.activity = discountInfoActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.reloadFromCache();
    }
}
