package com.eldero.pertool.android.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.eldero.pertool.android.adapter.HomePagerAdapter;
import com.eldero.pertool.util.AppState;

/**
 * Reloads columns from the local store only. It clears the reload-pending flag even when no
 * columns exist.
 */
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
		homeActivity.columnList = homeActivity.columnModel.queryColumns((Context) homeActivity);
		return null;
	}

	@Override
	protected  void onPostExecute(Void result)
	{
		AppState.reloadPending = false;
		// This throws if queryColumns returned null.
		if (homeActivity.columnList.size() > 0)
		{
			homeActivity.pageCount = (int) Math.ceil(((homeActivity.columnList.size() + 1) / 6f));
			homeActivity.pagerAdapter = new HomePagerAdapter(homeActivity.columnList, homeActivity.pageCount,
					homeActivity, homeActivity.preferences, homeActivity.itemWidth, homeActivity.itemHeight);
			homeActivity.viewPager.setAdapter(homeActivity.pagerAdapter);
			homeActivity.viewPager.setCurrentItem(homeActivity.currentPage, false);
			homeActivity.selectPage(homeActivity.currentPage);
		}

	}

}
