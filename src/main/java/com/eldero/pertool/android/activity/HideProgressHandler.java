/*
 * Handler for DiscountInfoActivity, built with the no-argument constructor so it runs on the
 * creating thread's looper; message 123 sets tipTextView to GONE, so the label no longer takes
 * space.
 */
package com.eldero.pertool.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Only message 123 hides the tip label; other messages are ignored.
 */
class HideProgressHandler extends Handler {

    final DiscountInfoActivity activity;

    HideProgressHandler(DiscountInfoActivity discountInfoActivity) {
        this.activity = discountInfoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 123) {
            activity.tipTextView.setVisibility(View.GONE);
        }
        super.handleMessage(msg);
    }
}
