/*
 * Trims on-disk caches on its own thread. Expired home pictures are deleted when the picture
 * folder passes a size or file-count limit. A second size check may then clear expired article
 * files, and InfoDao.trimOverflow finishes the run.
 */
package com.eldero.pertool.model.service;

import android.content.Context;

import com.eldero.pertool.model.dao.InfoDao;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.FileCacheUtil;

import java.io.File;

class CacheCleanThread extends Thread {
    private final Context context;

    final AccountManager outer;

    CacheCleanThread(final AccountManager accountManager, final Context context) {
        super();
        this.outer = accountManager;
        this.context = context;
    }

    @Override
    public void run() {
        final File homePics = new File(AppConfig.homePicDir);
        final double homePicSize = FileCacheUtil.getSizeMb(homePics);
        // listFiles() is null when the folder is missing or unreadable, and then the picture trim
        // is skipped. Either limit is enough on its own: 3 MB spread over 200 files is still
        // trimmed.
        if (homePics.listFiles() != null && (homePicSize > 4.5 || homePics.listFiles().length > 160)) {
            FileCacheUtil.deleteExpired(AppConfig.homePicDir);
        }
        final double size = FileCacheUtil.getSizeMb(homePics);
        if (size > 8.0) {
            FileCacheUtil.deleteExpired(AppConfig.articleDir);
        }
        new InfoDao(this.context).trimOverflow();
    }
}
