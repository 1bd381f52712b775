/*
 * Treats the first and last pages of the poster pager as edge triggers. Landing on page 0 jumps to
 * page 1 and refreshes. Landing one past the last image jumps back to that image and loads more.
 * Any other page records the index and updates the title.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class PosterPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final Poster poster;

    PosterPageChangeListener(Poster poster) {
        this.poster = poster;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageSelected(int position) {
        if(position == 0) {
            this.poster.viewPager.setCurrentItem(1);
            this.poster.refresh();
            this.poster.loadingBar.setVisibility(View.VISIBLE);
        } else if(position == this.poster.imageUrls.size() + 1) {
            this.poster.viewPager.setCurrentItem(this.poster.imageUrls.size());
            this.poster.loadingBar.setVisibility(View.VISIBLE);
            this.poster.loadMore();
        } else {
            this.poster.currentIndex = position;
            // The title shows the 1-based page position over posters.size(). For example, position
            // 3 of 8 posters reads "(3/8)".
            this.poster.titleText.setText("高清海报(" + position + "/" + this.poster.posters.size() + ")");
        }
    }
}
