/*
 * Runs UserUtils.removeItem off the main thread for one favorite id, reaching the activity through
 * listener.dialogs, and passes the Boolean it returns to onPostExecute.
 */
package com.eldero.pertool.android.activity.update;

import android.os.AsyncTask;

import com.eldero.pertool.model.service.UserUtils;

class DeleteFavoriteTask extends AsyncTask<Void, Void, Boolean> {

	final DeleteFavoriteListener listener;

	private final String favoriteId;

	DeleteFavoriteTask(DeleteFavoriteListener deleteFavoriteListener,
			String recordId) {
		this.listener = deleteFavoriteListener;
		this.favoriteId = recordId;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		UserUtils userUtils = new UserUtils();
		return userUtils.removeItem(listener.dialogs.activity, favoriteId);
	}

	@Override
	protected void onPostExecute(Boolean result) {

	}

}
