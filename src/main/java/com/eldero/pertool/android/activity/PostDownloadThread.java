/*
 * Runs OfflineDownload.unpackAndSave on a separate thread, so the handler's thread is not blocked
 * while it runs.
 */
package com.eldero.pertool.android.activity;

class PostDownloadThread extends Thread {
    final DownloadProgressHandler outer;

    PostDownloadThread(DownloadProgressHandler outer) {
        super();
        this.outer = outer;
    }

    public void run() {
        this.outer.download.unpackAndSave();
    }
}
