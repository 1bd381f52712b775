package com.eldero.pertool.android.activity;

import com.eldero.pertool.model.entity.ResEntity;

import java.util.TimerTask;

/**
 * Advances the offline queue once the download reports idle.
 */
class ProgressTimerTask extends TimerTask {
    final DownloadProgressHandler outer;

    ProgressTimerTask(DownloadProgressHandler outer) {
        super();
        this.outer = outer;
    }

    public void run() {
        if(this.outer.download.idle) {
            // The finished entry is always at index 0; removing it makes the next entry the head.
            this.outer.download.resList.remove(this.outer.download.resList.get(0));
            if(this.outer.download.resList.size() > 0) {
                // Cleared before the new task starts so later ticks do not dequeue again.
                this.outer.download.idle = false;
                this.outer.download.downloadTask = new ResourceDownloadTask(this.outer.download, (ResEntity)this.outer.download.resList.get(0), this.outer.download.offlineType);
                this.outer.download.downloadTask.execute(new String[0]);
            }

        }
    }
}
