package com.eldero.pertool.android.activity;

import android.view.View;

/**
 * With an empty list it loads from the network; otherwise it clears the list and reloads.
 */
class ListActionClickListener implements android.view.View.OnClickListener  {

    final DiscountInfoActivity activity;

    ListActionClickListener(DiscountInfoActivity discountInfoActivity) {
        this.activity = discountInfoActivity;
    }


    @Override
    public void onClick(View v) {
        if (activity.discountList.size() == 0) {
            activity.loadFromNetwork();
        } else {
            activity.clearAndReload();
        }
    }
}
