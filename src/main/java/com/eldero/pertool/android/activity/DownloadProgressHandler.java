package com.eldero.pertool.android.activity;

import android.os.Handler;
import android.os.Message;


import java.text.NumberFormat;

/**
 * Runs on the thread that created it and drives the progress label of the first queued entry in
 * the owning OfflineDownload.
 */
class DownloadProgressHandler extends Handler {
    final OfflineDownload download;

    DownloadProgressHandler(OfflineDownload download) {
        super();
        this.download = download;
    }

    // what 1: progress update, what 2: current download finished
    public void handleMessage(Message msg) {
        // Sent by the download task after each chunk written; a cancelled download leaves the
        // label unchanged.
        if(msg.what == 1) {
            if(this.download.cancelled) {
                return ;
            }

            NumberFormat percentFormat = NumberFormat.getInstance();
            percentFormat.setMaximumFractionDigits(2);
            // Percentage with at most two fractional digits, e.g. 512 of 2048 bytes gives 25.
            String progress = percentFormat.format((double)this.download.downloadedBytes / this.download.totalBytes * 100.0D);
            this.download.selectedResources.get(0).setResSubscribe(progress + "%");
            this.download.offlineAdapter.notifyDataSetChanged();
        } else if(msg.what == 2) {
            // The counters are reset so the next entry's percentage starts from zero.
            this.download.downloadedBytes = 0L;
            this.download.totalBytes = 0L;
            this.download.selectedResources.get(0).setResSubscribe("下载完成");
            this.download.offlineAdapter.notifyDataSetChanged();
            // Polls every 100 ms so the next entry starts once the download reports idle. Scheduled
            // before the unpacking starts, since unpacking the last entry cancels the timer.
            this.download.timer.schedule(new ProgressTimerTask(this), 100L, 100L);
            // Unpacking runs off the handler thread.
            PostDownloadThread pt = new PostDownloadThread(this);
            pt.start();
        }

        super.handleMessage(msg);
    }
}
