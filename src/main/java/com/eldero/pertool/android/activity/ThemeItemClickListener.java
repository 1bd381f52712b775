/*
 * Opens the tapped theme in Content. It marks the item read both in memory and through themeModel,
 * then converts the whole list to RecordEntity items. It passes those items with the index, page,
 * order type, source type and resource id, and starts Content for a result.
 */
package com.eldero.pertool.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.util.EntityConverter;

import java.util.ArrayList;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {

	final ThemeContentActivity themeActivity;

	ThemeItemClickListener(ThemeContentActivity themeActivity) {
		this.themeActivity = themeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// List positions are one past themeList indices, e.g. tapping position 3 opens themeList
		// item 2; savedPosition keeps that index for later use by the activity.
		this.themeActivity.savedPosition = arg2 - 1;
		this.themeActivity.themeList.get(arg2 - 1).setRead(true);
		this.themeActivity.themeModel.markRead(this.themeActivity, this.themeActivity.themeList.get(arg2 - 1));
		ArrayList<RecordEntity> infoEntityList = EntityConverter.themesToItems(this.themeActivity.themeList);
		Intent intent = new Intent();
		intent.putExtra("page", ThemeContentActivity.currentPage);
		intent.putExtra("ordertype", this.themeActivity.orderType);
		intent.putExtra("from", this.themeActivity.themeType);
		intent.putExtra("infoEntityList", infoEntityList);
		intent.putExtra("index", arg2 - 1);
		intent.putExtra("resid", this.themeActivity.resourceId);
		intent.setClass(this.themeActivity, Content.class);
		this.themeActivity.startActivityForResult(intent, 0);
	}

}
