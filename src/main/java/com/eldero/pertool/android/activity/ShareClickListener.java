/*
 * Shares the current pager item. Online, it builds a bundle with a shortened summary, the title,
 * one custom URL in both "url" and "extra_end", imageUrl from StringUtils.firstCommaPart, the
 * picture path from HtmlCache and the cached html path. A background thread then downloads the
 * first picture into the item's cache folder if missing and hands the bundle to ShareManager on
 * the UI thread. Offline it only shows the network-failure message.
 */
package com.eldero.pertool.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.model.service.HtmlCache;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.FileCacheUtil;
import com.eldero.pertool.util.StringUtils;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.share.ShareManager;
import com.eldero.platform.util.FileDownloader;
import com.eldero.platform.util.NetworkUtil;

import java.io.File;

class ShareClickListener implements android.view.View.OnClickListener {
    final Content activity;

    ShareClickListener(Content contentActivity) {
        this.activity = contentActivity;
    }

    @Override
    public void onClick(View arg0) {
        if (NetworkUtil.isNetworkAvailable(Content.appContext)) {
            // 从当前页数中获取正文内容
            RecordEntity contentRecord = activity.infoList.get(activity.viewPager
                    .getCurrentItem());
            // getSubText must not be null, since its length is read.
            String shareContent = contentRecord.getSubText();
            // Text over 100 characters is cut to the first 100, then back to just after the last
            // "。" in them. If that leaves under 30 characters, the first 70 are taken and "..." is
            // added unless they end in "。", "." or "!". With no "。", lastIndexOf gives -1 and the
            // cut gives an empty string. Example: 150 characters with "。" at index 59 keeps 60;
            // with "。" at index 20, 21 characters is too short, so 70 plus "..." are used.
            if (shareContent.length() > 100) {
                String prefix = shareContent.substring(0, 100);
                shareContent = prefix.substring(0,
                        prefix.lastIndexOf("。") + 1);
                if (shareContent.length() < 30) {
                    shareContent = prefix.substring(0, 70);
                    if (!shareContent.endsWith("。")
                            && !shareContent.endsWith(".")
                            && !shareContent.endsWith("!")) {
                        shareContent = shareContent + "...";
                    }
                }
            } else {
                // Text of 100 characters or fewer gets a "。" unless it is empty or already ends in
                // "。" or "."; "!" is not checked here.
                if (!shareContent.endsWith("。")
                        && !shareContent.endsWith(".")
                        && !TextUtils.isEmpty(shareContent)) {
                    shareContent = shareContent + "。";
                }
            }
            ShareManager shareManager = new ShareManager(activity);// 初始化Shar
            Bundle bundle = new Bundle();
            bundle.putString("infoId", contentRecord.getRecordId());
            bundle.putString("content", shareContent);
            // The first comma part of getPicUrl is the picture URL; an empty picUrl gives one
            // empty element, not an empty array.
            String[] picUrls = contentRecord.getPicUrl().split(",");
            HtmlCache hc = new HtmlCache();
            // The "pic" entry is HtmlCache.findHtmlPath for the first picture URL with the item's
            // resource and record ids.
            String shareImge = hc.findHtmlPath(picUrls[0],
                    String.valueOf(contentRecord.getResId()),
                    contentRecord.getRecordId());
            bundle.putString("pic", shareImge);
            String infoDir = AppConfig.articleDir + "/res"
                    + contentRecord.getResId() + "/info"
                    + contentRecord.getRecordId();
            // The cached picture is named md5(url).jpg under articleDir/res<resId>/info<id>, the
            // same folder as the html file.
            File file = new File(infoDir, FileCacheUtil.md5(picUrls[0])
                    + ".jpg");
            bundle.putString("title", contentRecord.getTitle());
            String wxurl = UrlBuilder.getInstance().customUrl(
                    contentRecord.getRecordId(), contentRecord.getResId(),
                    activity.source);
            bundle.putString("extra_end", wxurl);
            bundle.putString("url", wxurl);
            String firstStrUrl = new StringUtils()
                    .firstCommaPart(contentRecord
                            .getPicUrl());
            bundle.putString("imageUrl", firstStrUrl);

            // 文件路径
            String filPath = AppConfig.articleDir + "/res"
                    + contentRecord.getResId() + "/info"
                    + contentRecord.getRecordId() + "/";
            String fileName = contentRecord.getRecordId() + ".html";
            bundle.putString("filePath", filPath + fileName);
            // The picture is downloaded off the UI thread; the share starts on the UI thread once
            // it is there.
            new Thread() {
                public void run() {
                    // The check only skips the download when the picture is already cached; the
                    // share below runs after the download attempt whether or not it produced the
                    // file.
                    if (!file.exists()) {
                        FileDownloader.download(picUrls[0], infoDir,
                                FileCacheUtil.md5(picUrls[0]) + ".jpg");
                    }
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // The reader may have been closed while the picture downloaded.
                            if (!activity.isFinishing()) {
                                shareManager.share(bundle);
                            }
                        }
                    });
                }
            }.start();
        } else {
            activity.toastHelper.showMessage(
                    activity.getString(R.string.netfalse),
                    Content.appContext);
        }
    }
}
