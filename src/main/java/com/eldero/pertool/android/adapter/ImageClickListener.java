/*
 * Handles a tap on a pager image by marking the owning adapter's first record read, then opening
 * Content with that record list and the adapter's source, resource id and order settings.
 */
package com.eldero.pertool.android.adapter;

import android.content.Intent;
import android.view.View;

import com.eldero.pertool.android.activity.Content;
import com.eldero.pertool.android.activity.InfoList;
import com.eldero.pertool.model.service.UserUtils;

class ImageClickListener implements View.OnClickListener {
	final InfoPagerAdapter owner;
	
	ImageClickListener(InfoPagerAdapter owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// 跳转到content view显示信息详情
		owner.infoList.get(0).setRead(true);
		new UserUtils().markRead(owner.activity, owner.infoList.get(0), owner.fromPage);
		Intent intent = new Intent();
		intent.putExtra("from", owner.fromPage); //进入content页面的来源方式
		intent.putExtra("infoEntityList", owner.infoList);
		// Index 0 matches the record marked above, whichever pager page was tapped.
		intent.putExtra("index", 0);
		intent.putExtra("resid", owner.resId);
		intent.putExtra("page", InfoList.pageIndex);
		intent.putExtra("ordertype", owner.orderType);
		intent.setClass(owner.activity, Content.class);
		owner.activity.startActivityForResult(intent, 0);
	}
};
