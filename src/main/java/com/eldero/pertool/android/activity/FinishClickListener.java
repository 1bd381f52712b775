/*
 * Closes Content. It first closes toastHelper, then either starts HomeTestNoGridView when the
 * screen came from a push, or returns RESULT_OK to the caller with the item list, page number,
 * order type and current pager position.
 */
package com.eldero.pertool.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final Content activity;

    FinishClickListener(Content contentActivity) {
        this.activity = contentActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.toastHelper.close();
        Intent intent = new Intent();
        if (activity.fromInfoPush) {
            intent.setClass(activity, HomeTestNoGridView.class);
            activity.startActivity(intent);
            // 设置默认为false
            activity.fromInfoPush = false;
            activity.finish();
        } else {
            intent.putExtra("result", "prepareok");
            // The returned list includes any items LoadListTask appended, and page is the
            // pageNumber it advanced.
            intent.putExtra("resultList", activity.infoList);
            intent.putExtra("page", activity.pageNumber);
            intent.putExtra("ordertype", activity.orderType);
            intent.putExtra("position", activity.viewPager.getCurrentItem());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
