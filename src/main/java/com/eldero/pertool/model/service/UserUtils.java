/*
 * Offers static lookups of the current user and instance helpers over local data. News entities go
 * through InfoDao, channel resources through ChannelResDao and collections through CollectionDao.
 * Each call opens a new DAO on the given context. removeItem chooses between a local deletion and
 * a server request based on the app's logged-in flag.
 */
package com.eldero.pertool.model.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.model.dao.ChannelResDao;
import com.eldero.pertool.model.dao.CollectionDao;
import com.eldero.pertool.model.dao.InfoDao;
import com.eldero.pertool.model.dao.UserDao;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.entity.TextBundle;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.platform.util.HttpUtil;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页--用户本地服、服务器统计等服务
 * 
 ***/
public class UserUtils {

	/**
	 * 取得当前登录用户的id，同一时间只会有1个用户，因此取第0个即可
	 **/
	public static String getCurrentUserId(Context context) {

		// Returns "" when no user row exists; CacheDeleteTask and EntityDeleteTask pass this id
		// into their request URLs.
		ArrayList<TextBundle> list = new UserDao(context).queryUsers();
		String curUserId = "";
		if (list != null && list.size() > 0) {
			curUserId = list.get(0).getUserId();
		}
		return curUserId;
	}

	/**
	 * 取得当前登录用户对象
	 **/
	public static TextBundle getCurrentUser(Context context) {

		ArrayList<TextBundle> list = new UserDao(context).queryUsers();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		// Callers must handle null, which is returned when no user row exists.
		return null;
	}

	public ArrayList<RecordEntity> queryEntities(Context context,
			String resId, int orderType, int pageSize, int pageNo) {

		// Uses the same paging defaults as the theme list: 10 rows when connected and 15 offline,
		// with page numbers below 1 becoming 1.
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
		InfoDao dao = new InfoDao(context);
		return dao.queryList(resId, orderType, pageSize, pageNo);
	}

	// ==================common=================
	
	public boolean addResource(Context context, Bundle bundle) {
		ChannelResDao dao = new ChannelResDao(context);
		return dao.addResFromBundle(bundle);
	}

	/**
	 * 判断本地虚拟表中该条收藏，首页收藏/本地资讯浏览的时候使用
	 * @param context
	 * @param entity
	 */
	public boolean isCollected(Context context, RecordEntity entity) {
		CollectionDao dao = new CollectionDao(context);
		// The lookup is by record id only, so any entity with the same id counts as collected.
		return dao.isCollected(entity.getRecordId());
	}

	public boolean markRead(Context context, RecordEntity entity, String tag) {
		InfoDao dao = new InfoDao(context);
		return dao.markRead(entity, tag);
	}

	public boolean deleteByResId(Context context, String resId) {
		return new InfoDao(context).deleteByResId(resId);
	}

	public boolean updateResource(Context context, String channelId, ResEntity resEntity) {
		ChannelResDao dao = new ChannelResDao(context);
		return dao.updateRes(channelId, resEntity);
	}

	public boolean deleteResource(Context context, String channelId, String resId) {
		ChannelResDao dao = new ChannelResDao(context);
		return dao.deleteRes(resId, channelId);
	}
	
	public boolean saveEntities(Context context, ArrayList<RecordEntity> entities){
		InfoDao dao = new InfoDao(context);
		return dao.saveAll(entities);
	}
	
	//=====收藏模块=============
	/**
	 * @param context
	 * @param condition : 当辅助类使用
	 * @return
	 */
	public ArrayList<RecordEntity> queryByEntity(Context context,
			RecordEntity condition) {
		return new CollectionDao(context).listPage(condition);
	}

	
	/**
	 * The context must be an Activity whose application is PertoolApp, or the cast throws
	 * ClassCastException.
	 */
	public boolean removeItem(Context context, String id) {
		
		// The logged-in flag decides the path: when it is off, only the local row is deleted and
		// true is returned.
		if (!((PertoolApp) ((Activity) context).getApplication())
				.isLoggedIn()) {
			// 只操作本地收藏数据
			new CollectionDao(context).deleteById(id);
			return true;
		} 
		
		// 同步删除服务器上的收藏数据
		String userId = new UserDao(context).queryUsers().get(0).getUserId();
		// On this path the user id comes from the first user row, so at least one row must exist
		// or get(0) throws.
		String delCollectUrl = UrlBuilder.getInstance().delCollectUrl(userId, id);
		String returnJson = HttpUtil.httpGet(delCollectUrl);
		try {
			JSONObject result = new JSONObject(returnJson);
			// Only an "operation" value of "success" returns true; any other value, a missing key
			// or a reply that is not JSON all return false.
			if ("success".equals(result.getString("operation"))) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return false;
		
	}

	public boolean saveItems(Context context, ArrayList<RecordEntity> entities) {
		CollectionDao dao = new CollectionDao(context);
		return dao.saveAll(entities);
	}


}
