/*
 * Runs a resource search with the current search box text when clicked. An empty box shows the
 * res_sort_keyword tip instead of searching.
 */
package com.eldero.pertool.android.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final ResSort sort;

    SearchClickListener(ResSort sort) {
        this.sort = sort;
    }

    public void onClick(View v) {
        String keyword = this.sort.searchText.getText().toString();
        if(keyword != null && !"".equals(keyword)) {
            this.sort.searchResources(keyword);
        } else {
            this.sort.messageTips.show(this.sort.getString(R.string.res_sort_keyword), this.sort);
        }

    }
}
