/*
 * Reloads the channel items off the UI thread, then on the UI thread rebuilds the home pager and
 * restores the saved current page and its dot indicator.
 */
package com.eldero.pertool.android.activity;

import android.os.AsyncTask;

import com.eldero.pertool.android.adapter.HomePagerAdapter;
import com.eldero.pertool.util.AppState;

class HomeLoadDataTask extends AsyncTask<Void, Void, Void>
{
	final HomeTestNoGridView homeActivity;

	HomeLoadDataTask(HomeTestNoGridView homeActivity)
	{
		this.homeActivity = homeActivity;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		homeActivity.items = homeActivity.accountManager.loadChannelItems(homeActivity);
		return null;
	}

	@Override
	protected  void onPostExecute(Void result)
	{
		// The pending-reload flag is cleared before the size check, so it is reset even when no
		// items load.
		AppState.reloadPending = false;
		// This throws if loadAccounts returned null.
		if (homeActivity.items.size() > 0)
		{
			// One slot is added before dividing by six: 11 items give ceil(12/6) = 2 pages, 12
			// items give ceil(13/6) = 3.
			homeActivity.pageCount = (int) Math.ceil(((homeActivity.items.size() + 1) / 6f));
			homeActivity.pagerAdapter = new HomePagerAdapter(homeActivity.items, homeActivity.pageCount,
					homeActivity, homeActivity.preferences, homeActivity.loadedUrls, homeActivity.messageHandler);
			homeActivity.viewPager.setAdapter(homeActivity.pagerAdapter);
			homeActivity.viewPager.setCurrentItem(homeActivity.currentPage, false);
			homeActivity.updateDots(homeActivity.currentPage);
		}

	}

}
