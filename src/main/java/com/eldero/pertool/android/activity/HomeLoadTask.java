package com.eldero.pertool.android.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.eldero.pertool.android.adapter.HomePagerAdapter;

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
		// This runs on a background thread. The column request is skipped offline or once the user
		// has ordered the home page.
		homeActivity.columnList = homeActivity.columnModel.queryColumns((Context) homeActivity);
		if (homeActivity.networkChecker.isConnected() == true)
		{
			homeActivity.orderedHome = homeActivity.preferences.getBoolean("orderhome", false);
			if (!homeActivity.orderedHome)
			{
				homeActivity.columnRequest.requestColumns(homeActivity, homeActivity, homeActivity.columnList);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		if (homeActivity.columnList != null && homeActivity.columnList.size() > 0)
		{
			// One slot beyond the columns is counted, with six per page. For example, 11 columns
			// give ceil(12/6) = 2 pages.
			homeActivity.pageCount = (int) Math.ceil(((homeActivity.columnList.size() + 1) / 6f));
			homeActivity.pagerAdapter = new HomePagerAdapter(homeActivity.columnList, homeActivity.pageCount, homeActivity, homeActivity.preferences, homeActivity.itemWidth, homeActivity.itemHeight);
			homeActivity.viewPager.setAdapter(homeActivity.pagerAdapter);
			// The saved page is restored without animation.
			homeActivity.viewPager.setCurrentItem(homeActivity.currentPage, false);
			homeActivity.selectPage(homeActivity.currentPage);
		}
	}

}
