/*
 * With no network it only shows the network-failure message; otherwise it opens a comment screen
 * for the current pager item, passing its record id and resource id as the "infoId" and "resId"
 * extras.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.pertool.model.service.HtmlCache;
import com.eldero.platform.util.NetworkUtil;

class CommentClickListener implements View.OnClickListener {
    final Content activity;

    CommentClickListener(Content activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            activity.toastHelper.showMessage(activity.getString(R.string.netfalse),
                    activity);
        } else {
            Intent intent = new Intent();
            String infoId = activity.infoList.get(activity.viewPager
                    .getCurrentItem()).getRecordId();// 获取id
            String resId = activity.infoList.get(activity.viewPager
                    .getCurrentItem()).getResId();
            intent.putExtra("infoId", infoId);
            intent.putExtra("resId", resId);
            // HtmlCache.commentCount is shared static text: exactly "0" opens Commentary, and any
            // other value, null included, opens CommentList.
            if ("0".equals(HtmlCache.commentCount)) {
                intent.setClass(activity, Commentary.class);
            } else {
                intent.setClass(activity, CommentList.class);
            }
            activity.startActivityForResult(intent, 0);
        }
    }
}
