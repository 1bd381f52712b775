/*
 * Fetches the next batch of items for Content's pager in the background and appends them on the UI
 * thread. Offline, the batch is read from the local store through contentLoader. Online, it sends
 * the last item's sort key and record id to one of four server lists chosen by activity.source. It
 * saves any parsed items into the DAO for that source, then re-reads the batch from the local
 * stores, so in both paths the appended items come from a local query. The batch passes from
 * doInBackground to onPostExecute through the shared activity.loadedInfos field, which
 * onPostExecute sets back to null.
 */
package com.eldero.pertool.android.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.eldero.pertool.model.dao.DiscountDao;
import com.eldero.pertool.model.dao.InfoDao;
import com.eldero.pertool.model.dao.ThemeDao;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.model.login.InfoBundleParser;
import com.eldero.pertool.model.login.InfoListParser;
import com.eldero.pertool.model.login.OrderBundleParser;
import com.eldero.pertool.model.login.ThemeParser;
import com.eldero.pertool.model.service.UserUtils;
import com.eldero.pertool.util.EntityConverter;
import com.eldero.pertool.util.StringUtils;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.util.HttpUtil;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONException;

// 加载更多的任务
class LoadListTask extends AsyncTask {
    final Content activity;

    LoadListTask(Content contentActivity) {
        this.activity = contentActivity;
    }

    /**
     * 加载数据
     */
    protected String loadData(String[] params) {
        // infoList must not be empty: with size 0 this is get(-1) and throws
        // IndexOutOfBoundsException.
        RecordEntity lastInfo = activity.infoList.get(activity.infoList.size() - 1);
        if (!NetworkUtil.isNetworkAvailable(Content.appContext)) {
            activity.loadedInfos = activity.contentLoader.queryEntities(activity, activity.resId,
                    activity.orderType, 0, activity.pageNumber);
        } else {
            // hasMore is set true before each online load; hideLoading sets it false again when
            // the batch comes back empty.
            activity.hasMore = true;
            String maxId = lastInfo.getSortKey();
            Bundle bundle = new Bundle();
            bundle.putString("userId",
                    UserUtils.getCurrentUserId(activity));
            if (!"".equals(activity.resId)) {
                bundle.putString("resIds", activity.resId);
            }
            if ((activity.infoList != null) && (activity.infoList.size() > 0)) {
                bundle.putString("maxId", maxId);
            }
            bundle.putString("infoId", lastInfo.getRecordId());
            try {
                String response;
                Bundle replyBundle;
                // activity.source must not be null, because this branch and the local re-read
                // below call equals on it.
                if (activity.source.equals("Collection")) {
                    response = HttpUtil.httpGet(UrlBuilder.getInstance().collectResourceListUrl(bundle));
                    // The body is parsed only when trimValidOrOutime does not give "outime";
                    // otherwise loadedInfos keeps the value it had before this run.
                    if (!"outime".equals(StringUtils.trimValidOrOutime(response))) {
                        response = response.replace("\n", "");
                        InfoListParser infoListParser = new InfoListParser();
                        activity.loadedInfos = infoListParser.parseInfoList(response);
                    }
                } else if ("theme".equals(activity.source)) {
                    response = HttpUtil.httpGet(UrlBuilder.getInstance().discountInfoUrl(bundle, activity));
                    if (!"outime".equals(StringUtils.trimValidOrOutime(response))) {
                        response = response.replace("\n", "");
                        ThemeParser themeParser = new ThemeParser();
                        replyBundle = themeParser.parseTheme(response);
                        activity.loadedInfos = EntityConverter.themesToItems((ArrayList) replyBundle.getSerializable("infoList"));
                    }
                } else if ("discount".equals(activity.source)) {
                    response = HttpUtil.httpGet(UrlBuilder.getInstance().discountListUrl(bundle, activity));
                    if (!"outime".equals(StringUtils.trimValidOrOutime(response))) {
                        response = response.replace("\n", "");
                        OrderBundleParser orderBundleParser = new OrderBundleParser();
                        replyBundle = orderBundleParser.parseOrderBundle(response);
                        activity.loadedInfos = EntityConverter.discountsToItems((ArrayList) replyBundle.getSerializable("infoList"));
                    }
                } else {
                    // The default source has no "outime" check, and a null bundle from the parser
                    // gives an empty list instead of null.
                    response = HttpUtil.httpGet(UrlBuilder.getInstance().infoListUrl(bundle, activity));
                    InfoBundleParser infoBundleParser = new InfoBundleParser();
                    replyBundle = infoBundleParser.parseInfoBundle(response);
                    if (replyBundle != null) {
                        activity.loadedInfos = (ArrayList<RecordEntity>) replyBundle.getSerializable("infoList");
                    } else {
                        activity.loadedInfos = new ArrayList<RecordEntity>();
                    }
                }
            } catch (JSONException e1) {
                // A JSON error is only printed; the method still goes on to the local re-read, so
                // the pager gets cached items.
                e1.printStackTrace();
            }
            // Server items are saved only when the batch is non-empty. Theme and discount items
            // are first converted back to their own entity types, and every other source goes to
            // InfoDao.
            if (activity.loadedInfos != null) {
                if (activity.loadedInfos.size() > 0) {
                    if ("theme".equals(activity.source)) {
                        new ThemeDao(Content.appContext).saveThemes(
                                EntityConverter.itemsToThemes(activity.loadedInfos));
                    } else if ("discount".equals(activity.source)) {
                        new DiscountDao(Content.appContext).saveAll(
                                EntityConverter.itemsToDiscounts(activity.loadedInfos));
                    } else {
                        new InfoDao(activity).saveAll(activity.loadedInfos);
                    }
                }
                activity.loadedInfos.clear();
            }
            // Whatever the server returned, the batch shown is re-queried here. Collection reads
            // items relative to lastInfo, theme and discount read pageNumber from their own stores
            // and convert, and other sources use contentLoader.
            if (activity.source.equals("Collection")) {
                activity.loadedInfos = activity.contentLoader.queryByEntity(activity, lastInfo);
            } else if (activity.source.equals("theme")) {
                activity.loadedInfos = EntityConverter.themesToItems(activity.themeStore.queryThemes(
                        activity, activity.resId, activity.orderType, 0, activity.pageNumber));
            } else if (activity.source.equals("discount")) {
                activity.loadedInfos = EntityConverter.discountsToItems(activity.discountStore.queryDiscounts(
                        activity, activity.resId, activity.orderType, 0, activity.pageNumber));
            } else {
                activity.loadedInfos = activity.contentLoader.queryEntities(activity,
                        activity.resId, activity.orderType, 0, activity.pageNumber);
            }
        }
        // The result is always null; the batch travels in activity.loadedInfos.
        return null;
    }

    /**
     * Runs on the UI thread through onPostExecute. A null batch only hides the progress view, and
     * an empty one sets hasMore false. Example: with 20 items and 10 new ones, loadedFlags and
     * infoList both reach 30, infoCount becomes 30, lastLoadCount 10, and pageNumber goes up by
     * one.
     */
    protected void hideLoading(String result) {
        // The new items join the lists the pager reads here, on the UI thread.
        if (activity.loadedInfos != null) {
            if (activity.loadedInfos.size() > 0) {
                // One false flag per new item keeps loadedFlags the same length as infoList.
                for (int i = 0; i < activity.loadedInfos.size(); i++) {
                    activity.loadedFlags.add(false);
                }
                activity.infoList.addAll(activity.loadedInfos);
                activity.pageNumber += 1;
                activity.infoCount = activity.infoList.size();
                activity.lastLoadCount = activity.loadedInfos.size();
                if (activity.lastLoadCount == 0) {
                    activity.hasMore = false;
                }
            } else {
                activity.hasMore = false;
            }
        }
        // Cleared after every run, so each run starts from null.
        activity.loadedInfos = null;
        activity.progressLayout.setVisibility(View.INVISIBLE);
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Callers must pass a String[] to execute, because the whole array is cast.
        return loadData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        hideLoading((String) result);
    }

    @Override
    protected void onPreExecute() {
        // 显示加载中
        activity.progressLayout.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
