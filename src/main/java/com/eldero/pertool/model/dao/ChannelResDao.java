/*
 * Keeps a local SQLite copy of channels and their resources in the "channel" and "channelres"
 * tables, and offers reads, inserts, updates, deletes and reordering for the rest of the app. Most
 * methods go through a shared DatabaseHelper that the constructor stores in a static field.
 * saveChannels is the main write path: it reads a snapshot of every stored resource with
 * loadResources, then merges the incoming groups inside one transaction using resInChannel and
 * channelExists on that same database handle. New rows added from a Bundle get order values from
 * nextOrderId and nextResOrderId, which take the current column maximum plus one.
 */
package com.eldero.pertool.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.eldero.pertool.model.entity.ItemEntity;
import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.entity.ResourceGroup;
import com.eldero.pertool.util.AppConfig;
import com.eldero.pertool.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ChannelResDao {
	/**
	 * Static, so each new instance replaces the helper that every instance uses.
	 */
	private static DatabaseHelper dbHelper;
	private static HashMap<String, String> valueCache = new HashMap<String, String>();
	private static HashMap<String, String> keyCache = new HashMap<String, String>();
	ArrayList<ResEntity> resList = null;

	public ChannelResDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * 加载所以资源信息，存放到内存
	 */
	public ArrayList<ResEntity> loadResources(SQLiteDatabase db) {
		// Reads every row of channelres whatever its channel, keeps the list in the resList field
		// and returns that same list; query errors are not caught here and reach the caller.
		Cursor cursor = null;
		this.resList = new ArrayList<ResEntity>();
		try {
			cursor = db.rawQuery("select *from channelres", null);
			while (cursor.moveToNext()) {
				ResEntity res = new ResEntity();
				res.setResourceId(cursor.getString(cursor
						.getColumnIndex("res_id")));
				res.setResourceName(cursor.getString(cursor
						.getColumnIndex("res_name")));
				res.setResFirstInfo(cursor.getString(cursor
						.getColumnIndex("res_info")));
				res.setResourcePic(cursor.getString(cursor
						.getColumnIndex("res_pic")));
				resList.add(res);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return resList;
	}

	/***
	 * 获取栏目数据，栏目里有多条资源数据
	 * 
	 * @param showImg
	 *            true查询将图片id查出来
	 */
	public ArrayList<ItemEntity> getChannelList(boolean showImg) {

		// The list is sorted by orderid, and rows with the same orderid are sorted by tid.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<ItemEntity> itemList = new ArrayList<ItemEntity>();
		Cursor cursor = null;
		try {
			String[] columns = null;
			cursor = db.query("channelres", columns, "channel_id=?",
					new String[] { "1" }, null, null,
					"orderid asc,tid asc");
			while (cursor.moveToNext()) {
				ItemEntity item = new ItemEntity();
				item.setItemId(cursor.getString(cursor.getColumnIndex("res_id")));
				item.setItemName(cursor.getString(cursor
						.getColumnIndex("res_name")));
				// The picture column is read only when showImg is true; otherwise the item's
				// picture is left unset.
				if (showImg)
					item.setItemPic(cursor.getString(cursor
							.getColumnIndex("res_pic")));
				// res_type is stored as text. A null or empty value leaves the type at its
				// default. Non-numeric text throws, and the catch below
				// then returns only the rows read before that point.
				if (cursor.getString(cursor.getColumnIndex("res_type")) != null
						&& !cursor.getString(cursor.getColumnIndex("res_type"))
								.equals("")) {
					item.setResType(Integer.parseInt(cursor.getString(cursor
							.getColumnIndex("res_type"))));
				}
				item.setResInfo(cursor.getString(cursor
						.getColumnIndex("res_info")));
				item.setSortOrder(cursor.getInt(cursor
						.getColumnIndex("orderid")));
				item.setRackUnder(cursor.getString(cursor
						.getColumnIndex("i_rackUnder")));
				itemList.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return itemList;
	}

	/**
	 * 删除全部栏目资源，返回是否删除了记录
	 */
	public boolean deleteAllRes() {
		// Passing a null where clause removes every row, so this returns true when the table held
		// at least one row.
		return dbHelper.delete("channelres", null, null) > 0;
	}

	/**
	 * 判断栏目是否存在
	 */
	public boolean channelExists(SQLiteDatabase db, String channelId) {
		Cursor cursor = null;
		boolean result = false;
		try {
			// count(*) always yields exactly one row, so moveToFirst succeeds and column 0 holds
			// the count; any exception leaves the result false.
			cursor = db.query("channel", new String[] { "count(*)" },
					"channel_id=?", new String[] { channelId }, null, null,
					null);
			cursor.moveToFirst();
			result = cursor.getLong(0) > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * 判断栏目内否存在此id的资源
	 */
	public boolean resInChannel(SQLiteDatabase db, String resId, String typeid) {
		Cursor cursor = null;
		boolean result = false;
		try {
			// A match needs both the resource id and the channel id, so the same resource may sit
			// in several channels.
			cursor = db.query("channelres", new String[] { "count(*)" },
					"res_id=? and channel_id = ?", new String[] { resId, typeid },
					null, null, null);
			cursor.moveToFirst();
			result = cursor.getLong(0) > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/***
	 * 将Bundle中的资源加入到channelres中，已存在时不加入
	 */
	public boolean addResFromBundle(Bundle bundle) {
		boolean result = false;
		ContentValues cv = null;
		try {
			cv = new ContentValues();
			cv.put("channel_id", bundle.getString("channelId"));
			cv.put("channel_name", bundle.getString("channelName"));
			cv.put("res_id", bundle.getString("resourceId"));
			cv.put("res_name", bundle.getString("resourceName"));
			cv.put("res_pic", bundle.getString("resourcePic"));
			cv.put("res_info", bundle.getString("resourceInfo"));
			cv.put("res_type", bundle.getString("resourceType"));
			// Both order values are computed before the existence check, so they are queried even
			// when nothing gets inserted.
			cv.put("orderid", nextOrderId());
			// 新建一个独立的orderid
			cv.put("res_orderid", nextResOrderId());

			// resExists looks at all channels, so a resource id already stored under any channel
			// blocks the insert and the method returns false.
			if (!resExists(bundle.getString("resourceId"))) {
				dbHelper.insert("channelres", null, cv);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 查询该资源是否已经存在
	 */
	public boolean resExists(String resId) {
		Cursor cursor = null;
		try {
			// Only the first matching row matters; the cursor is closed in finally even on the
			// early return.
			cursor = dbHelper.query("channelres", new String[] { "res_id" },
					"res_id = ?", new String[] { resId }, "", "", "");
			if (cursor.moveToNext()) {
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * 将传入的资源进行更新
	 */
	public boolean updateRes(String typeid, ResEntity resource) {
		ContentValues cv = null;
		try {
			cv = new ContentValues();
			cv.put("channel_id", typeid);
			cv.put("res_id", resource.getResourceId());
			cv.put("res_pic", resource.getResourcePic());
			cv.put("res_info", resource.getResFirstInfo());
		
			// The row is matched on channel and resource id; the update count is ignored, so the
			// method returns true even when no row matched, and false only on an exception.
			dbHelper.update("channelres", cv, "channel_id = ? and res_id = ?",
					new String[] { typeid, resource.getResourceId() });
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 删除资源
	 */
	public boolean deleteRes(String resId, String typeid) {
		try {
			// Returns true unless the delete throws, whether or not a row was removed.
			dbHelper.delete("channelres", "channel_id=? and res_id=?",
					new String[] { typeid, resId });
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean updateOrder(ArrayList<ItemEntity> itemList) {

		if (itemList == null || itemList.size() == 0)
			return false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// All of the order updates are committed together. The transaction is only marked
		// successful after every row has been updated; a failed update rolls them all back.
		db.beginTransaction();
		try {
			for (int i = 0; i < itemList.size(); i++) {
				ItemEntity item = itemList.get(i);
				ContentValues cv = new ContentValues();
				// The list position becomes the new orderid: for items [A, B, C], A gets 0, B gets
				// 1 and C gets 2.
				cv.put("orderid", i);
				db.update("channelres", cv, "res_id = ? and channel_id = 0001",
						new String[] { item.getItemId() });
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}

	}

	/** 将栏目及资源保存到本地,rewriteCategory表示需不需要删除已不存在的资源 **/
	public boolean saveChannels(ArrayList<ResourceGroup> groups,
			boolean rewriteCategory) {
		boolean result = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		// The snapshot is taken before any change, so the picture check below compares incoming
		// pictures with the values stored before this save.
		ArrayList<ResEntity> resList = this.loadResources(db);
		if (groups != null && groups.size() != 0) {
			// cv holds channel fields and cv_res holds resource fields; both are reused across
			// groups and resources and are overwritten key by key.
			ContentValues cv = new ContentValues();
			ContentValues cv_res = new ContentValues();
			try {
				for (ResourceGroup group : groups) {
					cv.put("channel_id", group.getChannelId());
					cv.put("channel_name", group.getChannelName());
					cv_res.put("channel_id", group.getChannelId());
					cv_res.put("channel_name", group.getChannelName());
					ArrayList<ResEntity> resources = group.getResources();
					// 需要删除不存在的
					if (rewriteCategory) {
						// Deletes from this group's channel every stored resource whose id the
						// incoming group (possibly without resources) no longer holds. The
						// snapshot stays whole for the later groups and the picture check below.
						ArrayList<String> ids = new ArrayList<String>();
						for (int i = 0; resources != null && i < resources.size(); i++) {
							ids.add(resources.get(i).getResourceId());
						}
						for (int i = 0; i < resList.size(); i++) {
							if (!ids.contains(resList.get(i).getResourceId())) {
								db.delete(
										"channelres",
										"channel_id=? and res_id=?",
										new String[] { group.getChannelId(),
												resList.get(i).getResourceId() });
							}
						}
					}
					// Resources already in this group's channel are updated in place; the others
					// are inserted as new rows.
					if (resources != null && resources.size() > 0)
						for (ResEntity resource : resources) {
							cv_res.put("res_type", resource.getResourceType());
							cv_res.put("res_id", resource.getResourceId());
							cv_res.put("res_name", resource.getResourceName());
							cv_res.put("res_info", resource.getResFirstInfo());
							cv_res.put("res_pic", resource.getResourcePic());
							cv_res.put("i_rackUnder", resource.getRackUnder());
							// The empty string ends only with another empty string, so orderid is
							// put only when the incoming order id is non-empty.
							if (!"".endsWith(resource.getOrderId())) {
								cv_res.put("orderid", resource.getOrderId());
							}
							if (resInChannel(db, resource.getResourceId(),
									group.getChannelId())) {
								db.update("channelres",
										cv_res,
										"res_id=? and channel_id = ?",
										new String[] { resource.getResourceId(),
												group.getChannelId() });
							} else {
								db.insert("channelres", null, cv_res);
							}
						}
					//遍历res找与之匹配的更新后图片，现查其对应资源图片信息，删除之，并从内存和文件中移除
					if(resources!=null&&resources.size()>0&&resList.size()>0){
						for (int i = 0; i < resources.size(); i++) {
							for (int j = 0; j < resList.size(); j++) {
								if(resources.get(i).getResourceId().equals(resList.get(j).getResourceId())){
									if(!resources.get(i).getResourcePic().equals(resList.get(j).getResourcePic())){
										// When a stored resource's picture has changed, its cached
										// file, named by resource id with a .jpg suffix, is
										// deleted at once and is not part of the database
										// transaction; the memory cache entry keyed by the old
										// picture value is removed as well.
										File f=new File(AppConfig.homePicDir+"/"+resList.get(j).getResourceId()+".jpg");
										if(f!=null&&f.exists()){
											f.delete();
										}
										ImageLoader.memoryCache.remove(resList.get(j).getResourcePic());
										}
								}
							}
						}
					}
					// The channel row is written after its resources; cv holds this group's id and
					// name.
					if (channelExists(db, group.getChannelId())) {
						db.update("channel", cv, "channel_id=?",
								new String[] { group.getChannelId() });
					} else {
						db.insert("channel", null, cv);
					}
				}
				// Reached only when every group has been processed; an exception skips this, so
				// endTransaction rolls all changes back and the method returns false.
				db.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		} else {
			// With a null or empty group list nothing is written; the transaction is closed and
			// false is returned.
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Returns max(orderid) plus one as a string; on an empty table max is NULL, getInt reads it as
	 * 0, and the result is "1". If the stored maximum is 7, the result is "8".
	 */
	public String nextOrderId() {
		Cursor cursor = null;
		int orderId = 0;
		try {
			String[] columns = new String[] { "max(orderid)" };
			cursor = dbHelper.query("channelres", columns, null, null, null,
					null, null);
			cursor.moveToFirst();
			orderId = cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return String.valueOf(orderId + 1);
	}

	/**
	 * Builds a comma-separated list of the channel's resource ids, highest orderid first and ties
	 * broken by tid ascending. For ids a, b and c it returns "a,b,c"; for an empty channel or a
	 * failed query it returns "".
	 */
	public String getResIdsByChannel(String channelId) {
		String resIdStr = "";
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.isDbLockedByCurrentThread();
		try {
			String[] columns = new String[] { "res_id" };
			cursor = db.query("channelres", columns, "channel_id = ?",
					new String[] { channelId }, null, null, "orderid desc ,tid asc");
			while (cursor.moveToNext()) {
				resIdStr += cursor.getString(cursor.getColumnIndex("res_id")).concat(",");
			}
			// Each id is appended with a trailing comma, so the last comma is cut off here.
			if (resIdStr.endsWith(",")) {
				resIdStr = resIdStr.substring(0, resIdStr.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return resIdStr;
	}

	/**
	 * Works the same way as nextOrderId but uses the res_orderid column, so both counters grow
	 * separately; an empty table gives "1".
	 */
	public String nextResOrderId() {
		Cursor cursor = null;
		int orderId = 0;
		try {
			String[] columns = new String[] { "max(res_orderid)" };
			cursor = dbHelper.query("channelres", columns, null, null, null,
					null, null);
			cursor.moveToFirst();
			orderId = cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return String.valueOf(orderId + 1);
	}

}
