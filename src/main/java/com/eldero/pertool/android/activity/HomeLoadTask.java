/*
 * Loads the channel items in the background and, when a network is available and the "orderhome"
 * preference is still false, uploads the channel order; on the UI thread it then builds the home
 * pager from the loaded items.
 */
package com.eldero.pertool.android.activity;

import android.os.AsyncTask;

import com.eldero.pertool.android.adapter.HomePagerAdapter;
import com.eldero.platform.util.NetworkUtil;

class HomeLoadTask extends AsyncTask<Void, Void, Void>
{
	final HomeTestNoGridView homeActivity;

	HomeLoadTask(HomeTestNoGridView homeActivity)
	{
		this.homeActivity = homeActivity;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		homeActivity.items = homeActivity.accountManager.loadChannelItems(homeActivity);
		if (NetworkUtil.isNetworkAvailable(homeActivity))
		{
			homeActivity.ordered = homeActivity.preferences.getBoolean("orderhome", false);
			if (!homeActivity.ordered)
			{
				homeActivity.resourceRequests.uploadResourceOrder(homeActivity, homeActivity, homeActivity.items);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		// A null or empty item list leaves the pager, its adapter and the dots unchanged.
		if (homeActivity.items != null && homeActivity.items.size() > 0)
		{
			// Example: 5 items give ceil(6/6) = 1 page; 6 items give ceil(7/6) = 2 pages.
			homeActivity.pageCount = (int) Math.ceil(((homeActivity.items.size() + 1) / 6f));
			homeActivity.pagerAdapter = new HomePagerAdapter(homeActivity.items, homeActivity.pageCount, homeActivity, homeActivity.preferences, homeActivity.loadedUrls, homeActivity.messageHandler);
			homeActivity.viewPager.setAdapter(homeActivity.pagerAdapter);
			homeActivity.viewPager.setCurrentItem(homeActivity.currentPage, false);
			homeActivity.updateDots(homeActivity.currentPage);
		}
	}

}
