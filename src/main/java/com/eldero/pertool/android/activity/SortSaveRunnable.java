/*
 * Background work that saves the parsed sort list through resService. Then, only when refreshSorts
 * returns true, it stores ResSort.sortsKey under "resSortsKey" in pertoolPrefs. Both calls receive
 * the handler for posting back to ResSortHandler.
 */
package com.eldero.pertool.android.activity;

import android.os.Handler;

import java.util.ArrayList;

class SortSaveRunnable implements Runnable {
    private final ArrayList list;
    private final Handler handler;
    final ResSortCallback outer;

    SortSaveRunnable(ResSortCallback outer, ArrayList list, Handler handler) {
        this.outer = outer;
        this.list = list;
        this.handler = handler;
    }

    public void run() {
        this.outer.sort.resService.saveResSorts(this.outer.sort, this.list, this.handler);
        if(this.outer.sort.refreshSorts(this.handler)) {
            // commit writes synchronously, which is acceptable here because this runs on a
            // background thread.
            this.outer.sort.pertoolPrefs.edit().putString("resSortsKey", ResSort.sortsKey).commit();
        }

    }
}
