/*
 * Handles a click on Content's collect button for the item on the current pager page. It shows the
 * success toast, switches the button to the collected drawable for the current Content.nightMode
 * and disables it, then saves the item through commentCounter. For a logged-in user it also runs
 * an EntityDeleteTask with the same item and button.
 */
package com.eldero.pertool.android.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.model.service.EntityDeleteTask;

import java.util.Objects;

class CollectClickListener implements View.OnClickListener {
    final Content activity;

    CollectClickListener(Content activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // 增加本地的收藏
        Toast.makeText(activity, R.string.content_collect_success,
                Toast.LENGTH_SHORT).show();
        RecordEntity info = activity.infoList.get(activity.viewPager
                .getCurrentItem());
        if (!Content.nightMode) {
            activity.collectButton.setBackgroundDrawable(Content.appContext
                    .getResources().getDrawable(
                            R.drawable.night_favorite_normal));
        } else {
            activity.collectButton.setBackgroundDrawable(Content.appContext
                    .getResources().getDrawable(R.drawable.favorite_normal));
        }
        // Disabling the button before saving means further clicks on this page do nothing until
        // PageChangeListener makes it clickable again for an uncollected item.
        activity.collectButton.setClickable(false);
        activity.commentCounter
                .saveEntity(info, activity, activity.collectButton);
        // The task runs only when app reports a logged-in user; the local save above happens
        // either way.
        if (activity.app.isLoggedIn()) {
            new EntityDeleteTask(Objects.requireNonNull(
                    activity.commentCounter), activity,
                    info, activity.collectButton)
                    .execute(new String[0]);
        }
    }
}
