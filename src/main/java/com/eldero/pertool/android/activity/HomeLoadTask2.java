/*
 * Loads the home channel items through accountManager off the main thread, then refreshes the home
 * views on the main thread once loading finishes.
 */
package com.eldero.pertool.android.activity;

import android.os.AsyncTask;

import com.eldero.pertool.util.AppState;
import com.eldero.pertool.util.ImageLoader;

class HomeLoadTask2 extends AsyncTask<Void, Void, Void> {
	final HomeTestNoGridView outer;
	HomeLoadTask2(HomeTestNoGridView homeTestNoGridView) {
		outer = homeTestNoGridView;
	}

	protected Void loadData(Void... params) {
		outer.items = outer.accountManager
				.loadChannelItems(outer);
		return null;
	}

	protected void onLoadFinished(Void result) {
		// The first load finds the views, builds home and pages, then sets homeInitialized. Later
		// loads drop ImageLoader's pending tasks and rebuild only the pages.
		if (!AppState.homeInitialized) {
			outer.findViews();
			outer.refreshHome();
			outer.refreshPages();
			AppState.homeInitialized = true;
		} else {
			ImageLoader.pendingTasks.clear();
			outer.refreshPages();
		}
		// Clearing needRefresh marks the home data as current again.
		AppState.needRefresh = false;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadData(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onLoadFinished(result);
	}
}
