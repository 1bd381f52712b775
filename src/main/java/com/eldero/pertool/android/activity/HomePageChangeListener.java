package com.eldero.pertool.android.activity;

class HomePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final HomeTestNoGridView homeActivity;

	HomePageChangeListener(HomeTestNoGridView homeActivity)
	{
		this.homeActivity = homeActivity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{
		// The page index is stored before updateDots, so later reloads restore it.
		homeActivity.currentPage = arg0;
		homeActivity.updateDots(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

}
