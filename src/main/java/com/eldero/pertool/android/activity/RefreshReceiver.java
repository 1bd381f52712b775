package com.eldero.pertool.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast it gets redraws the list from the current itemList.
 */
class RefreshReceiver extends BroadcastReceiver {
    final DiscountInfoActivity activity;

    RefreshReceiver(DiscountInfoActivity discountInfoActivity) {
        this.activity = discountInfoActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshList(activity.itemList);
    }
}
