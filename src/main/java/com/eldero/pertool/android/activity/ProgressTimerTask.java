package com.eldero.pertool.android.activity;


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
        if(this.outer.download.dataSaved) {
            // The finished entry is always at index 0; removing it makes the next entry the head.
            this.outer.download.selectedResources.remove(this.outer.download.selectedResources.get(0));
            // Cleared before the next task starts, or once the queue is empty, so later ticks do
            // not dequeue again.
            this.outer.download.dataSaved = false;
            if(this.outer.download.selectedResources.size() > 0) {
                this.outer.download.downloadTask = new ResourceDownloadTask(this.outer.download, this.outer.download.selectedResources.get(0), this.outer.download.downloadMode);
                this.outer.download.downloadTask.execute(new String[0]);
            }

        }
    }
}
