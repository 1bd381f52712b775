/*
 * Loads, queries and syncs the local resource catalogue through ResourceDao and ResourceSortDao.
 * initResourceData seeds the database from the bundled test.txt SQL script and records the app
 * version code in the "res" preferences so later calls with the same version return at once. The
 * query methods default an empty or null channel to "0001". syncResources posts the current sort
 * keys and group ids to the resource-list URL, passes the reply to ResourceDao.applyChanges, and
 * tells the Handler with what 1 when changes were applied.
 */
package com.eldero.pertool.model.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.eldero.pertool.android.activity.ResSort;
import com.eldero.pertool.model.dao.ResourceDao;
import com.eldero.pertool.model.dao.ResourceSortDao;
import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.entity.ResSortEntity;
import com.eldero.pertool.util.FileCacheUtil;
import com.eldero.pertool.util.request.UrlBuilder;
import com.eldero.pertool.util.StringUtils;
import com.eldero.platform.util.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResourceManager {


	/**
	 * 判断本地有没有数据，如果没有，从asset文件夹下获取默认的数据
	 * @param context
	 * @return boolean 版本号未变化或已执行导入时返回true
	 */

	public static boolean initResourceData(Context context) {

		ResourceDao resourceDao = new ResourceDao(context);
		ResourceSortDao resourceSortDao = new ResourceSortDao(context);

		// 版本号未变化时无需重新导入
		int version = 0;
		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
			SharedPreferences config = context.getSharedPreferences("res",
					Context.MODE_PRIVATE);
			// Defaults to 0, so on first run any non-zero version code misses the early return.
			int last = config.getInt("versionCode", 0);
			if (version == last) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// 无分组数据或版本号为332时导入默认数据
		if (resourceDao.getGroupCount() == 0 || version == 332) {
			InputStream in = null;
			try {
				in = context.getAssets().open("test.txt");
				// Reads the whole asset and decodes it as UTF-8.
				String str = new String(FileCacheUtil.readStream(in), "utf-8");
				// Every "??" is stripped, then the script is split on ';' into statements, so a
				// ';' inside a quoted value would also split a statement.
				str = str.replace("??", "");
				resourceDao.executeSqlBatch(str.split(";"));
				SharedPreferences localDb = context.getSharedPreferences("res",
						Context.MODE_PRIVATE);
				final SharedPreferences.Editor edit = localDb.edit();
				// The version is stored only after the batch succeeds; on failure the catch
				// empties both tables and leaves the version unrecorded, so the next call tries
				// the import again.
				edit.putInt("versionCode", version);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
				resourceDao.clearResources();
				resourceSortDao.deleteAllSorts();
			} finally{
				try {
					if(in != null) in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Returns true whether or not the import succeeded.
			return true;
		}
		// Groups exist and the version differs: nothing is imported and the version is not stored,
		// so this check repeats on every call.
		return false;
	}

	/**
	 * 获取资源分组信息
	 * @param context
	 * @return public ResSortEntity::分组列表
	 */
	public ArrayList<ResSortEntity> getResSorts(Context context) {
		ResourceSortDao resourceSortDao = new ResourceSortDao(context);
		return resourceSortDao.getSorts();
	}

	/**<p> 获取资源信息
	 * @param context
	 * @param groupId
	 * @param channelId
	 * @return public ResEntity::资源列表
	 */
	public ArrayList<ResEntity> getResources(Context context,String groupId,String channelId) {
		ResourceDao resourceDao = new ResourceDao(context);
		// A null or empty channelId falls back to "0001".
		return resourceDao.getGroupResources(groupId, (channelId==null || "".equals(channelId)) ? "0001" : channelId);
	}


	/**
	 * <p> 保存分组信息
	 * @param context
	 * @param sortlist
	 * @param handler
	 * @return void
	 */
	public void saveResSorts(Context context,ArrayList<ResSortEntity> sortlist,Handler handler){
		ResourceDao resourceDao = new ResourceDao(context);
		// A null or empty list does nothing.
		if (sortlist != null && sortlist.size() > 0) {
			resourceDao.syncSorts(sortlist, handler);
		}
	}

	/**
	 * 同步资源信息
	 * @param context
	 * @return boolean 是否成功
	 */

	public boolean syncResources(ResSort context,Handler handler) {

		ResourceDao resourceDao = new ResourceDao(context);
		// These two lists become the sortKeys and sortIds form parameters.
		String sortkeys = resourceDao.getUpdateFlagList();
		String groupids = resourceDao.getGroupIdList();

		String url = UrlBuilder.getInstance().resourceListUrl();
		Map<String,String> params = new HashMap<String,String>();
		params.put("sortKeys", sortkeys);
		params.put("sortIds", groupids);

		String result = null;
		try {
			// On a network exception result stays null and still goes to trimValidOrOutime.
			result = HttpUtil.httpPost(url,params);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String out = StringUtils.trimValidOrOutime(result);
		// Only the "outime" result ends early; any other reply is handed to applyChanges.
		if("outime".equals(out)){
			return false;
		}
		if(resourceDao.applyChanges(result)){
			// what 1 is sent only when applyChanges reports success.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}else{
			return false;
		}
		return true;
	}

	public ArrayList<ResEntity> searchResources(Context context,String keyword,String channelId) {
		ResourceDao resourceDao = new ResourceDao(context);
		// A null or empty channelId falls back to "0001", the same default getResources uses.
		return resourceDao.searchResources(keyword, (channelId==null || "".equals(channelId)) ? "0001" : channelId);
	}

}
