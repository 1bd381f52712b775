/*
 * Highlights one of three page-indicator dots to match the page a banner ViewPager has just
 * selected. It writes the selected position to the static InfoList.lastIndex. It reads the three
 * dot views from InfoList's static fields, so the banner row in InfoListAdapter2 must assign those
 * fields before any page is selected. Drawables are loaded through the adapter's activity.
 */
package com.eldero.pertool.android.adapter;

import android.support.v4.view.ViewPager;

import com.eldero.pertool.android.activity.InfoList;
import com.eldero.pertool.android.activity.R;

class DotPageChangeListener implements ViewPager.OnPageChangeListener {
    final InfoListAdapter2 infoListAdapter2;
    /**
     * Number of banner images. It picks the modulus that maps a pager position to a dot index.
     */
    private final int pageCount;

    DotPageChangeListener(InfoListAdapter2 infoListAdapter2, int pageCount) {
        this.infoListAdapter2 = infoListAdapter2;
        this.pageCount = pageCount;
    }

    /**
     * Required by the interface; scrolling between pages does not move the dots.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Shared through a static field, so the value is visible outside this listener and
        // outlives it.
        InfoList.lastIndex = position;
        int index;
        // A count of 2 uses modulo 2 and every other count uses modulo 3. For example, position 5
        // gives index 1 (second dot) with two images and index 2 (third dot) otherwise.
        if (this.pageCount == 2) {
            index = position % 2;
        } else {
            index = position % 3;
        }

        // Each branch sets the focused drawable on one dot and resets the other two, so no earlier
        // highlight is left behind.
        if (index == 1) {
            InfoList.secondDot.setBackgroundDrawable(infoListAdapter2.activity.getResources()
                    .getDrawable(R.drawable.dot_focused));
            InfoList.firstDot.setBackgroundDrawable(infoListAdapter2.activity.getResources()
                    .getDrawable(R.drawable.dot_normal));
            InfoList.thirdDot.setBackgroundDrawable(infoListAdapter2.activity.getResources()
                    .getDrawable(R.drawable.dot_normal));
        }
        if (index == 2) {
            InfoList.thirdDot.setBackgroundDrawable(infoListAdapter2.activity.getResources()
                    .getDrawable(R.drawable.dot_focused));
            InfoList.firstDot.setBackgroundDrawable(infoListAdapter2.activity.getResources()
                    .getDrawable(R.drawable.dot_normal));
            InfoList.secondDot.setBackgroundDrawable(infoListAdapter2.activity.getResources()
                    .getDrawable(R.drawable.dot_normal));
        }
        if (index == 0) {
            InfoList.firstDot.setBackgroundDrawable(infoListAdapter2.activity.getResources()
                    .getDrawable(R.drawable.dot_focused));
            InfoList.secondDot.setBackgroundDrawable(infoListAdapter2.activity.getResources()
                    .getDrawable(R.drawable.dot_normal));
            InfoList.thirdDot.setBackgroundDrawable(infoListAdapter2.activity.getResources()
                    .getDrawable(R.drawable.dot_normal));
        }
    }

    /**
     * Required by the interface; state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {}
}
