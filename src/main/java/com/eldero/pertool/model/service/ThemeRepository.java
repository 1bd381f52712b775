/*
 * Wraps ThemeDao for the themed channel. Each call opens a new ThemeDao on the given context, and
 * queryThemes normalises the paging arguments first.
 */
package com.eldero.pertool.model.service;

import android.content.Context;

import com.eldero.pertool.model.dao.ThemeDao;
import com.eldero.pertool.model.entity.ThemeEntity;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 特色频道相关的服务类
 ***/
public class ThemeRepository {

	private Context context;

	public ThemeRepository(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 获取特色频道列表，参数为检索关键字
	 *****/
	public ArrayList<ThemeEntity> queryThemes(Context context, String resId, int orderType, int pageSize, int pageNo) {

		// A non-positive page size becomes 10 when connected and 15 offline, and a page number
		// below 1 becomes 1. So (0, 0) offline queries page 1 with 15 rows.
		if (pageSize < 1) {
			boolean isNetworkAvailable = NetworkUtil.isNetworkConnected(context);
			if (isNetworkAvailable) {
				pageSize = 10;
			} else {
				pageSize = 15;
			}
		}
		if (pageNo < 1) {
			pageNo = 1;
		}
		ThemeDao dao = new ThemeDao(context);
		return dao.queryThemes(resId, orderType, pageSize, pageNo);
	}

	public void markRead(Context context, Object entity) {
		new ThemeDao(context).markAsRead(entity);
	}

	public void clearThemes(Context context, String condition) {
		new ThemeDao(context).clearThemes();
	}

	/** 保存解析出的服务器数据 **/
	public boolean saveThemes(Context context, ArrayList<ThemeEntity> list) {
		ThemeDao dao = new ThemeDao(context);
		return dao.saveThemes(list);
	}
}
