/*
 * Loads one channel's resources from the local database through a new ResourceDao on each call,
 * passing the hasConfigExtra flag through unchanged.
 */
package com.eldero.pertool.model.service;

import android.content.Context;

import com.eldero.pertool.model.dao.ResourceDao;
import com.eldero.pertool.model.entity.ResEntity;

import java.util.ArrayList;

/**
 * 从数据库加载资源信息
 */
public class ResourceFetcher {
	public ArrayList<ResEntity> fetchResources(Context context,
		String channelId, boolean hasConfigExtra) {
		ResourceDao dao=new ResourceDao(context);
		return dao.getChannelResources(channelId, hasConfigExtra);
	}
}
