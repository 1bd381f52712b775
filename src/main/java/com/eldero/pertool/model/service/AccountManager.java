/*
 * Provides account screen actions. Channel items are loaded from ChannelResDao, and their order is
 * written back through it. A confirmation dialog wires its confirm button to LogoutClickListener.
 * Cache trimming is handed to a CacheCleanThread so that the file scanning runs off the caller's
 * thread.
 */
package com.eldero.pertool.model.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.eldero.pertool.android.activity.R;
import com.eldero.pertool.model.dao.ChannelResDao;
import com.eldero.pertool.model.entity.ItemEntity;

import java.util.ArrayList;

/**
 * <p>Function:账号操作类</p>
 ****/
public class AccountManager {

    public ArrayList<ItemEntity> loadChannelItems(Context context) {
        ChannelResDao dao = new ChannelResDao(context);
        return dao.getChannelList(true);
    }

    public void showCancelAccountDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.settings_cancle_account));
        builder.setMessage(activity.getString(R.string.settings_cancle_message));
        builder.setPositiveButton(activity.getString(R.string.settings_cancle_account_sure), new LogoutClickListener(this, activity));
        // A null listener means the cancel button only closes the dialog; nothing is cleared
        // unless the confirm button is pressed.
        builder.setNegativeButton(activity.getString(R.string.cancle), null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void clearCacheInBackground(Context context) {
        // start() runs the cleaning on a new thread and returns at once, so the caller never waits
        // for the disk work.
        new CacheCleanThread(this, context).start();
    }

    public void saveChannelOrder(Context context, ArrayList<ItemEntity> list) {
        ChannelResDao dao = new ChannelResDao(context);
        dao.updateOrder(list);
    }

}
