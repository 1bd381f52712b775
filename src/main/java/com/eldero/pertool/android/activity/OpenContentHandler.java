/*
 * For every message it opens the Content reader over DiscountInfoActivity's discount list,
 * converted to RecordEntity items. The reader starts at the message's "position" and gets the
 * resource id, the "discount" marker and the static page number; it is started for a result with
 * request code 0.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.util.EntityConverter;

import java.util.ArrayList;

class OpenContentHandler extends Handler {

    final DiscountInfoActivity activity;

    OpenContentHandler(DiscountInfoActivity discountInfoActivity) {
        this.activity = discountInfoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bu = msg.getData();
        // A message without "position" reads as 0, Bundle's default for a missing int, so the
        // reader opens at the first item.
        int current = bu.getInt("position");
        ArrayList<RecordEntity> item = EntityConverter.discountsToItems(activity.discountList);
        Intent intent = new Intent();
        intent.putExtra("infoEntityList", item);// 资源列表
        intent.putExtra("resid", activity.resourceId);
        intent.setClass(DiscountInfoActivity.appContext, Content.class);
        intent.putExtra("from", "discount");
        intent.putExtra("index", current);
        intent.putExtra("page", DiscountInfoActivity.page);
        activity.startActivityForResult(intent, 0);
        super.handleMessage(msg);
    }
}
