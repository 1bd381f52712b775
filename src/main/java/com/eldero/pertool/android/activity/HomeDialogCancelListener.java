/*
 * Dialog button handler that leaves order mode without saving: it restores the order button's
 * refresh icon for day or night mode, shows the pager and its dots, and hides the drag list;
 * unlike the reset handler it does not call saveOrder.
 */
package com.eldero.pertool.android.activity;

import android.content.DialogInterface;
import android.view.View;

// 取消页面更新，直接跳转到首页
class HomeDialogCancelListener implements DialogInterface.OnClickListener
{

	final HomeTestNoGridView homeActivity;

	HomeDialogCancelListener(HomeTestNoGridView homeActivity)
	{
		this.homeActivity = homeActivity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		if (!HomeTestNoGridView.dayMode)
		{
			homeActivity.orderButton.setBackgroundResource(R.drawable.night_home_tab_refresh);
		}
		else
		{
			homeActivity.orderButton.setBackgroundResource(R.drawable.home_tab_refresh);
		}
		homeActivity.viewPager.setVisibility(View.VISIBLE);
		homeActivity.dotsLayout.setVisibility(View.VISIBLE);
		homeActivity.dragList.setVisibility(View.INVISIBLE);

	}

}
