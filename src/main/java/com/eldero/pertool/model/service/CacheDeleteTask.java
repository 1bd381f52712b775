/*
 * Sends the collection ids still pending upload to the server in the background and, on a success
 * reply, marks them synced in the CollectionDao passed in. doInBackground builds the request from
 * the user id and pending ids captured at construction, and onPostExecute parses the reply on the
 * UI thread.
 */
package com.eldero.pertool.model.service;

import android.content.Context;
import android.os.AsyncTask;

import com.eldero.pertool.model.dao.CollectionDao;
import com.eldero.pertool.util.StringUtils;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CacheDeleteTask extends AsyncTask {
    private final String pendingId;
    private final Context context;
    private final CollectionDao store;
    // Read when the task is made: a logout clears the user right after starting it.
    private final String userId;

    final HtmlCache outer;

    CacheDeleteTask(final HtmlCache htmlCache, final String pendingId, final Context context, final CollectionDao collectionStore) {
        super();
        this.outer = htmlCache;
        this.pendingId = pendingId;
        this.context = context;
        this.store = collectionStore;
        this.userId = UserUtils.getCurrentUserId(context);
    }

    protected String requestSync(final String... params) {
        // An empty id string means nothing is pending, so no request is made and "outime" is
        // returned, which makes handleSyncResult do nothing.
        if (this.pendingId.equals("")) {
            return "outime";
        }
        final String url = UrlBuilder.getInstance().addCollectUrl(this.userId, this.pendingId);
        final String httpGet = HttpUtil.httpGet(url);
        // The raw reply goes through trimValidOrOutime; whenever that yields "outime", the result
        // step skips parsing.
        return StringUtils.trimValidOrOutime(httpGet);
    }

    protected void handleSyncResult(final String response) {
        if ("outime".equals(response)) {
            return;
        }
        try {
            // A reply without a "result" key throws JSONException, which is caught and printed, so
            // the ids stay pending for a later sync.
            if (new JSONObject(response).getString("result").equals("success")) {
                this.store.markSynced(this.pendingId);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(final Object... arg0) {
        return this.requestSync((String[])arg0);
    }

    @Override
    protected void onPostExecute(final Object result) {
        this.handleSyncResult((String)result);
    }
}
