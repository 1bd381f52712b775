/*
 * Receives messages posted during sort saving. When what is 1, it loads the resources of the sort
 * at the static ResSort.selectedSortIndex. Any other value reloads the sorts from resService and
 * binds them to sortListView through a new ResSortAdapter in the current night mode.
 */
package com.eldero.pertool.android.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.pertool.android.adapter.ResSortAdapter;
import com.eldero.pertool.model.entity.ResSortEntity;

class ResSortHandler extends Handler {
    final ResSortCallback outer;

    ResSortHandler(ResSortCallback outer) {
        super();
        this.outer = outer;
    }

    public void handleMessage(Message msg) {
        if(msg.what == 1) {
            // selectedSortIndex must be a valid index into sortList as it stands when this message
            // arrives.
            ResSortEntity sort = this.outer.sort.sortList.get(ResSort.selectedSortIndex);
            this.outer.sort.loadResources(sort.getSortId());
        } else {
            this.outer.sort.sortList = this.outer.sort.resService.getResSorts(this.outer.sort);
            ResSortAdapter sortAdapter = new ResSortAdapter(this.outer.sort, this.outer.sort.sortList, ResSort.nightMode);
            this.outer.sort.sortListView.setAdapter(sortAdapter);
        }

    }
}
