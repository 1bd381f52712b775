/*
 * Keeps Content's controls in step with the ViewPager. Each page selection marks the item read,
 * starts a CommentCountTask with the comment counter, records the read state in the stores that
 * match activity.source, shows or hides the loading views from loadedFlags, and sets the collect
 * button from isCollected. Selecting the last loaded page also starts a LoadListTask unless one is
 * still pending or running. The scroll callbacks together detect a drag that never moved the page
 * and then show an edge message.
 */
package com.eldero.pertool.android.activity;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eldero.pertool.model.service.CommentCountTask;

import java.util.Objects;

/**
 * Pager listener for Content's article pages.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Content activity;

    /**
     * Holds the first non-zero pixel offset seen in a drag; 0 means the page has not moved since
     * the last idle state.
     */
    int scrolledPixels = 0;

    PageChangeListener(Content contentActivity) {
        this.activity = contentActivity;
    }

    @Override
    public void onPageSelected(int pos) {
        // The previous item's counter is hidden before a count for this item is requested.
        activity.commentNumView.setVisibility(View.INVISIBLE);

        // 小红点数
        activity.infoList.get(pos).setRead(true);
        new CommentCountTask(
                Objects.requireNonNull(activity.commentCounter),
                activity.infoList.get(pos).getRecordId(),
                activity.commentNumView, activity).execute(new String[0]);

        // contentLoader records the read state for every source, and discount and theme items are
        // also marked in their own stores.
        activity.contentLoader.markRead(activity,
                activity.infoList.get(pos), activity.source);
        if (activity.source.equals("discount")) {
            activity.discountStore.markRead(activity.infoList
                    .get(pos));
        }
        if (activity.source.equals("theme")) {
            activity.themeStore.markRead(
                    Content.appContext, activity.infoList.get(pos));
        }
        // loadedFlags has one entry per page; false means the page is not loaded yet, so the
        // loading views are shown.
        if (!activity.loadedFlags.get(pos)) {
            activity.backgroundImage.setVisibility(View.VISIBLE);
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        if (activity.loadedFlags.get(pos)) {
            activity.backgroundImage.setVisibility(View.INVISIBLE);
            activity.progressLayout.setVisibility(View.INVISIBLE);
            activity.progressBar.setVisibility(View.INVISIBLE);
        }

        // Not collected: clickable with the article-collect drawable. Collected: favorite_normal
        // drawable and not clickable, as FavoriteHandler and CollectClickListener leave it. The
        // drawables follow Content.nightMode.
        boolean isCollect = activity.contentLoader.isCollected(
                activity, activity.infoList.get(pos));

        if (!isCollect) {
            activity.collectButton.setClickable(true);
            if (!Content.nightMode) {
                activity.collectButton.setBackgroundDrawable(
                        activity.getResources().getDrawable(R.drawable.night_style_article_collect));
            } else {
                activity.collectButton.setBackgroundDrawable(
                        activity.getResources().getDrawable(R.drawable.style_article_collect));
            }
        } else {
            if (!Content.nightMode) {
                activity.collectButton
                        .setBackgroundDrawable(Content.appContext
                                .getResources().getDrawable(
                                        R.drawable.night_favorite_normal));
            } else {
                activity.collectButton
                        .setBackgroundDrawable(Content.appContext
                                .getResources().getDrawable(
                                        R.drawable.favorite_normal));
            }
            activity.collectButton.setClickable(false);
        }

        // With infoCount 20, selecting position 19 takes this branch, where an uncollected item
        // gets the highlight drawable in place of the article-collect one.
        if (pos == activity.infoCount - 1) {
            if (!isCollect) {
                if (!Content.nightMode) {
                    activity.collectButton.setBackgroundDrawable(activity
                            .getResources()
                            .getDrawable(R.drawable.night_favorite_highlight));
                } else {
                    activity.collectButton.setBackgroundDrawable(activity
                            .getResources().getDrawable(R.drawable.favorite_highlight));
                }
            } else {
                if (!Content.nightMode) {
                    activity.collectButton
                            .setBackgroundDrawable(Content.appContext
                                    .getResources()
                                    .getDrawable(
                                            R.drawable.night_favorite_normal));
                } else {
                    activity.collectButton
                            .setBackgroundDrawable(Content.appContext
                                    .getResources().getDrawable(
                                            R.drawable.favorite_normal));
                }
                activity.collectButton.setClickable(false);
            }
            // An AsyncTask instance runs only once, so a new task is created. It starts only when
            // none exists or the last one is FINISHED, so this listener never starts a second load
            // while one is pending or running.
            if ((activity.loadMoreTask == null) || (activity.loadMoreTask.getStatus() == AsyncTask.Status.FINISHED)) {
                activity.loadMoreTask = new LoadListTask(activity);
                activity.loadMoreTask.execute(new String[0]);
            }
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (scrolledPixels == 0) {// 表示可以左右滑动
            scrolledPixels = Math.max(scrolledPixels, arg2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // A state of 0 is ViewPager.SCROLL_STATE_IDLE; if scrolledPixels is still 0 here, the drag
        // never moved the page.
        if (arg0 == 0) {// 静止状态
            if (scrolledPixels == 0) {
                // The messages are checked in order: a single-item list, then position 0, then end
                // of list only when hasMore is false. A stuck drag on the last page while hasMore
                // is true shows nothing.
                if (activity.infoList.size() == 1) {
                    // 如果查询到的资讯只有一个时
                    activity.toastHelper.showMessage(
                            activity.getString(R.string.content_only_one),
                            Content.appContext);
                }
                // 最前面的一篇
                else if (activity.viewPager.getCurrentItem() == 0) {
                    activity.toastHelper.showMessage(
                            activity.getString(R.string.content_first),
                            Content.appContext);
                } else if (!activity.hasMore) {
                    // 最后面的一篇
                    activity.toastHelper
                            .showMessage(
                                    activity.getString(R.string.content_last),
                                    Content.appContext);
                }
            } else {
                // Resets after a drag that moved, so the next drag is measured from 0.
                scrolledPixels = 0;
            }
        }
    }

}
