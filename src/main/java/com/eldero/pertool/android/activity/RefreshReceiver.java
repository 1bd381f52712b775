package com.eldero.pertool.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast it gets appends the next cached page after currentEntity.
 */
class RefreshReceiver extends BroadcastReceiver {
    final DiscountInfoActivity activity;

    RefreshReceiver(DiscountInfoActivity discountInfoActivity) {
        this.activity = discountInfoActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadCachedMore(activity.currentEntity);
    }
}
