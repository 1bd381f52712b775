/*
 * Handles replies to ResSort requests, branching on the action code. 6 unsubscribes, 5 subscribes,
 * 0 fetches the sort list, and 1 updates a stored resource. Every reply is first passed through
 * StringUtils.trimValidOrOutime, and the result "outime" is treated as a timeout. Successful
 * subscribes and updates start the last entry of onlineQueue or offlineQueue under the ResSort
 * lock, or reset the matching count when the queue is empty. A new sort list is saved on a
 * background thread that posts back through ResSortHandler.
 */
package com.eldero.pertool.android.activity;

import android.os.Bundle;

import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.entity.ResSortEntity;
import com.eldero.pertool.model.login.SortListParser;
import com.eldero.pertool.model.service.UserUtils;
import com.eldero.pertool.util.StringUtils;
import com.eldero.platform.util.RequestCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ResSortCallback implements RequestCallback {
    final ResSort sort;

    ResSortCallback(ResSort sort) {
        this.sort = sort;
    }

    public void onSuccess(Bundle data, int action) {
        // An unsubscribe reply containing "error", or read as a timeout, restores the entry's
        // subscribed flag, because the UI cleared it earlier.
        if(action == 6) {
            // After a successful unsubscribe, control falls through to the shared code below,
            // where no later branch matches action 6.
            String result = StringUtils.trimValidOrOutime(data.getString("json_data"));
            if(result.contains("error") || "outime".equals(result)) {
                this.sort.resList.get(this.sort.resPosition).setSubed(true);
                this.sort.resAdapter.notifyDataSetChanged();
                this.sort.messageTips.show(this.sort.getString(R.string.res_tuiding_failure), this.sort);
                return;
            } else {
                UserUtils userUtils = new UserUtils();
                // Deletes the locally stored resource pendingResId from channel "0001" once the
                // server has accepted the unsubscribe.
                userUtils.deleteResource(this.sort, "0001", this.sort.pendingResId);
                this.sort.resAdapter.notifyDataSetChanged();
                this.sort.messageTips.show(this.sort.getString(R.string.res_tuiding_success), this.sort);
            }
        }

        String jsonData = StringUtils.trimValidOrOutime(data.getString("json_data"));
        // Timed-out replies for actions 0 and 1 are dropped silently here. Action 6 never reaches
        // this point with "outime", because it returned above.
        if("outime".equals(jsonData)) {
            // A subscribe that timed out fails as onFailure reports it.
            if(action == 5) {
                this.onFailure(data, action);
            }
            return;
        }

        if(action == 5) {
            // Any reply containing the substring "error" counts as a refusal, before any attempt
            // to parse it.
            if(jsonData.contains("error")) {
                subscribeRefused();
                return;
            }

            Bundle resBundle = new Bundle();

            // A reply that cannot be read fails like a refused subscribe, and nothing is saved.
            try {
                // All three keys must be present, because JSONObject.getString throws
                // JSONException on a missing key.
                JSONObject object = new JSONObject(jsonData);
                resBundle.putString("resourcePic", object.getString("resourcePic"));
                resBundle.putString("resourceId", object.getString("resourceId"));
                resBundle.putString("resourceInfo", object.getString("resourceInfo"));
            } catch (JSONException e) {
                e.printStackTrace();
                subscribeRefused();
                return;
            }

            // The saved name is the current searchKeyword, not a value from the reply, and the
            // channel is fixed to "0001".
            resBundle.putString("resourceName", this.sort.searchKeyword);
            resBundle.putString("channelId", "0001");
            resBundle.putString("channelName", "我的桌面");
            // pendingResourceType is read as a static field of ResSort, so it is shared across
            // instances.
            resBundle.putString("resourceType", ResSort.pendingResourceType);
            UserUtils userUtils = new UserUtils();
            userUtils.addResource(this.sort, resBundle);
            this.sort.resAdapter.notifyDataSetChanged();
            // The size check is outside the lock. Code that empties the queue elsewhere must also
            // lock on the ResSort instance, or getLast could find an empty list.
            if(this.sort.onlineQueue.size() > 0) {
                synchronized(this.sort) {
                    // Entries are taken from the tail. If they are appended at the end, the most
                    // recently queued one starts first.
                    this.sort.onlineQueue.getLast().start();
                    this.sort.onlineQueue.removeLast();
                }
            } else {
                // With an empty queue, adjustOnlineCount(0) resets the count so the next one can start.
                this.sort.adjustOnlineCount(0);
            }

            this.sort.messageTips.show(this.sort.getString(R.string.res_sub_success), this.sort);
        }

        if(action == 0) {
            // storedSortsKey is handed to the parser. A null result leaves the current sort list
            // and adapter untouched.
            ArrayList<ResSortEntity> sortList = SortListParser.parseSortList(jsonData, this.sort.storedSortsKey);
            if(sortList != null) {
                // The handler is created on the thread running onSuccess, so ResSortHandler
                // messages are handled on that thread's looper.
                ResSortHandler sortHandler = new ResSortHandler(this);
                // Saving runs on a new thread, which reports progress back through sortHandler.
                SortSaveRunnable sortSaveRunnable = new SortSaveRunnable(this, sortList, sortHandler);
                (new Thread(sortSaveRunnable)).start();
            }
        }

        if(action == 1) {
            try {
                // A parse failure only logs the exception. The offline queue is still advanced and
                // the success tip is still shown.
                JSONObject object = new JSONObject(jsonData);
                ResEntity resEntity = new ResEntity();
                resEntity.setResourceId(object.getString("resourceId"));
                resEntity.setResourcePic(object.getString("resourcePic"));
                resEntity.setResFirstInfo(object.getString("resourceInfo"));
                UserUtils userUtils = new UserUtils();
                userUtils.updateResource(this.sort, "0001", resEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(this.sort.offlineQueue.size() > 0) {
                synchronized(this.sort) {
                    this.sort.offlineQueue.getLast().start();
                    this.sort.offlineQueue.removeLast();
                }
            } else {
                // With nothing queued, adjustOfflineCount(0) resets the offline count, just as
                // adjustOnlineCount(0) does for subscriptions.
                this.sort.adjustOfflineCount(0);
            }

            this.sort.messageTips.show(this.sort.getString(R.string.res_sub_success), this.sort);
        }

    }

    /**
     * A refused or unreadable subscribe reply clears the flag that was set optimistically on the
     * entry and frees the one running slot so the next subscription can start.
     */
    private void subscribeRefused() {
        this.sort.resList.get(this.sort.resPosition).setSubed(false);
        this.sort.resAdapter.notifyDataSetChanged();
        this.sort.messageTips.show(this.sort.getString(R.string.res_sub_failure), this.sort);
        this.sort.adjustOnlineCount(0);
    }

    /**
     * On failure the optimistic flag change is reverted: unsubscribe sets it back, subscribe
     * clears it and frees the running slot.
     */
    public void onFailure(Bundle data, int action) {
        // The timeout tip is shown for every action, including 0 and 1, which change nothing else
        // here.
        this.sort.messageTips.show(this.sort.getString(R.string.netouttime), this.sort);
        if(action == 6) {
            this.sort.resList.get(this.sort.resPosition).setSubed(true);
            this.sort.resAdapter.notifyDataSetChanged();
        }

        if(action == 5) {
            this.sort.resList.get(this.sort.resPosition).setSubed(false);
            this.sort.resAdapter.notifyDataSetChanged();
            this.sort.adjustOnlineCount(0);
        }

    }
}
