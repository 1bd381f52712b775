/*
 * Re-runs the search after every edit of the ResSort search box. Once the box is emptied, it
 * returns to browsing: it restores currentSortId from the sort at the static selectedSortIndex,
 * reloads that sort's resources and redraws the sort list.
 */
package com.eldero.pertool.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.eldero.pertool.android.adapter.ResSortAdapter;
import com.eldero.pertool.model.entity.ResSortEntity;

class SearchTextWatcher implements TextWatcher {
    final ResSort sort;

    SearchTextWatcher(ResSort sort) {
        this.sort = sort;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // Reads the text from searchText itself rather than from the Editable passed in. That
        // Editable holds the same edited text.
        String keyword = this.sort.searchText.getText().toString();
        if(keyword != null && !"".equals(keyword)) {
            this.sort.searchResources(keyword);
        } else {
            ResSortAdapter sortAdapter = (ResSortAdapter)this.sort.sortListView.getAdapter();
            // The sort is taken from the adapter's sorts list, so selectedSortIndex must be a
            // valid index into that list.
            ResSortEntity sortEntity = sortAdapter.sorts.get(ResSort.selectedSortIndex);
            this.sort.currentSortId = sortEntity.getSortId();
            this.sort.loadResources(sortEntity.getSortId());
            sortAdapter.notifyDataSetChanged();
        }

    }
}
