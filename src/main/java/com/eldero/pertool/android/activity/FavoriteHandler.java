/*
 * Updates Content's collect button from messages: what 1 disables it and shows the collected
 * drawable chosen by Content.nightMode, and every other message only reaches the base Handler.
 */
package com.eldero.pertool.android.activity;

import android.os.Handler;
import android.os.Message;

class FavoriteHandler extends Handler {

    final Content activity;

    FavoriteHandler(Content contentActivity) {
        this.activity = contentActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Same button state and drawables that CollectClickListener sets after a click.
        if (msg.what == 1) {
            // 设置为不可点击
            activity.collectButton.setClickable(false);
            if (!Content.nightMode) {
                activity.collectButton.setBackgroundDrawable(activity
                        .getResources().getDrawable(R.drawable.night_favorite_normal));
            } else {
                activity.collectButton.setBackgroundDrawable(activity
                        .getResources().getDrawable(R.drawable.favorite_normal));
            }
        }
        super.handleMessage(msg);
    }
}
