package com.eldero.pertool.android.view;

/**
 * Called by PushRefreshListView when the user pulls the list down past its header and lets go.
 */
public interface RefreshListener {
	/**
	 * This runs on the UI thread with the header already showing refreshing; finishRefresh hides
	 * it again.
	 */
	void onRefresh();
}
