/*
 * Switches ResSort to the tapped sort. It loads that sort's resources and stores the position as
 * the static selectedSortIndex. It also resets selectionIndex and resPosition to 0, then redraws
 * the sort list so the new selection shows.
 */
package com.eldero.pertool.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.pertool.android.adapter.ResSortAdapter;
import com.eldero.pertool.model.entity.ResSortEntity;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    final ResSort sort;

    SortItemClickListener(ResSort sort) {
        this.sort = sort;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap at position maxResCount is ignored, with no state changed.
        if(position == ResSort.maxResCount) {
            return;
        }

        this.sort.selectionIndex = 0;
        ResSortAdapter sortAdapter = (ResSortAdapter)parent.getAdapter();
        ResSortEntity sortEntity = sortAdapter.sorts.get(position);
        this.sort.currentSortId = sortEntity.getSortId();
        this.sort.loadResources(sortEntity.getSortId());
        ResSort.selectedSortIndex = position;
        this.sort.resPosition = 0;
        sortAdapter.notifyDataSetChanged();
    }
}
