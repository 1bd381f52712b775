package com.eldero.pertool.android.activity;

import android.view.View;

/**
 * With an empty list it loads the first page; otherwise it refreshes from the newest item.
 */
class ListActionClickListener implements android.view.View.OnClickListener  {

    final DiscountInfoActivity activity;

    ListActionClickListener(DiscountInfoActivity discountInfoActivity) {
        this.activity = discountInfoActivity;
    }


    @Override
    public void onClick(View v) {
        if (activity.discountList.size() == 0) {
            activity.loadInitial();
        } else {
            activity.refreshList();
        }
    }
}
