/*
 * Reads and writes the resource and resourcegroup tables, and consults channelres, through one
 * DatabaseHelper shared by every instance. Groups arrive from the server by two routes. syncSorts
 * replaces the resourcegroup rows while keeping each surviving group's update_flag. applyChanges
 * reloads the resources of each changed group and stores its new flag. Readers merge a group's
 * resources with its child groups, sort them and mark each one subscribed or not for a channel by
 * counting matching channelres rows.
 */
package com.eldero.pertool.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.entity.ResSortEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceDao {

	/**
	 * Static, so every ResourceDao shares the helper; each constructor call reassigns it from
	 * DatabaseHelper.getInstance.
	 */
	private static DatabaseHelper dbHelper;

	public ResourceDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Maps an entity onto the resource table's columns, storing the parent id as groupId and the
	 * order id as sort_orderid; every row inserted by saveResources goes through here.
	 */
	private ContentValues toContentValues(ResEntity entity) {
		ContentValues values = new ContentValues();
		values.put("resourceId", entity.getResourceId());
		values.put("resourceName", entity.getResourceName());
		values.put("resourcePic", entity.getResourcePic());
		values.put("groupId", entity.getResParentId());
		values.put("sort_orderid", entity.getOrderId());
		values.put("res_type", entity.getResourceType());
		values.put("isHasChild", entity.isHasChild());
		return values;
	}

	/**
	 * Builds an entity from the four columns selected by searchResources and, like markSubscribed,
	 * sets the subscribed flag with a separate count query on channelres.
	 */
	private ResEntity readSubscribedResource(Cursor cursor, String channelId) {
		ResEntity entity = new ResEntity();
		entity.setResourceId(cursor.getString(cursor.getColumnIndex("resourceId")));
		entity.setResourceName(cursor.getString(cursor.getColumnIndex("resourceName")));
		entity.setResourcePic(cursor.getString(cursor.getColumnIndex("resourcePic")));
		entity.setResourceType(cursor.getString(cursor.getColumnIndex("res_type")));
		// count(*) always yields exactly one row, so moveToFirst succeeds even when the resource
		// is not in the channel; the value is then 0 and the flag false.
		Cursor cursor2 = dbHelper.query("channelres", new String[] { "count(*)" }, "channel_id=? and res_id=?", new String[] { channelId, entity.getResourceId() }, null, null, null);
		cursor2.moveToFirst();
		if (cursor2.getLong(0) > 0) {
			entity.setSubed(true);
		} else {
			entity.setSubed(false);
		}
		if (cursor2 != null) {
			cursor2.close();
		}
		return entity;
	}

	/**
	 * Sets the subscribed flag in place on the given entity and returns that same object, so
	 * getGroupResources can ignore the return value.
	 */
	private ResEntity markSubscribed(ResEntity entity, String channelId) {
		Cursor cursor2 = dbHelper.query("channelres", new String[] { "count(*)" }, "channel_id=? and res_id=?", new String[] { channelId, entity.getResourceId() }, null, null, null);
		cursor2.moveToFirst();
		if (cursor2.getLong(0) > 0) {
			entity.setSubed(true);
		} else {
			entity.setSubed(false);
		}
		if (cursor2 != null) {
			cursor2.close();
		}
		return entity;
	}

	public ArrayList<ResEntity> getResourcesByGroup(String groupId) {
		ArrayList<ResEntity> entities = new ArrayList<ResEntity>();
		Cursor cursor = null;
		try {
			// Only resources whose groupId matches are read, and a group with no rows yields an
			// empty list. Exceptions are not caught here and reach the caller after the cursor is
			// closed.
			cursor = dbHelper.rawQuery("select *from resource where groupId = ?", new String[] { groupId });
			while (cursor.moveToNext()) {
				ResEntity entity = new ResEntity();
				entity.setResourceId(cursor.getString(cursor.getColumnIndex("resourceId")));
				entity.setResourceName(cursor.getString(cursor.getColumnIndex("resourceName")));
				entity.setResourcePic(cursor.getString(cursor.getColumnIndex("resourcePic")));
				entity.setResParentId(cursor.getString(cursor.getColumnIndex("groupId")));
				entity.setOrderId(cursor.getString(cursor.getColumnIndex("sort_orderid")));
				entity.setResourceType(cursor.getString(cursor.getColumnIndex("res_type")));
				entities.add(entity);
			}
			return entities;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Builds one level of the group tree: the group's own resources plus the groups whose parId
	 * equals this group's tid, sorted together and marked for the channel.
	 */
	public ArrayList<ResEntity> getGroupResources(String groupId, String channelId) {
		Cursor cursor = null;
		String tid = "";
		ArrayList<ResEntity> entities = new ArrayList<ResEntity>();
		ArrayList<ResEntity> childGroups = new ArrayList<ResEntity>();
		try {
			cursor = dbHelper.rawQuery("select tid from resourcegroup where groupId = ?", new String[] { groupId });
			// If several rows share the groupId, the last tid wins. If none match, tid stays empty
			// and only groups with an empty parId are added as children.
			while (cursor.moveToNext()) {
				tid = cursor.getString(cursor.getColumnIndex("tid"));
			}
			childGroups = getSortsByParent(tid);
			entities = getResourcesByGroup(groupId);
			entities.addAll(childGroups);
			// 添加排序
			Collections.sort(entities, new ResEntity());
			// Subscription flags are filled only after the merged list has been ordered by the
			// ResEntity comparator; each entity costs one count query on channelres.
			for (int i = 0; i < entities.size(); i++) {
				markSubscribed(entities.get(i), channelId);
			}
			return entities;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Lists the channel's resources in orderid then res_orderid order, each reset to unsubscribed
	 * with a fixed download status text. The picture is copied only when filterSoc is true;
	 * otherwise it stays unset. Any exception is printed and the rows read so far are returned.
	 */
	public ArrayList<ResEntity> getChannelResources(String channelId, boolean filterSoc) {
		ArrayList<ResEntity> entities = new ArrayList<ResEntity>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("channelres", new String[] { "res_id,res_name,res_pic,res_info" }, "channel_id = ?", new String[] { channelId }, null, null, "orderid asc ,res_orderid asc");
			while (cursor.moveToNext()) {
				ResEntity entity = new ResEntity();
				entity.setResourceId(cursor.getString(cursor.getColumnIndex("res_id")));
				entity.setResourceName(cursor.getString(cursor.getColumnIndex("res_name")));
				if (filterSoc) {
					entity.setResourcePic(cursor.getString(cursor.getColumnIndex("res_pic")));
				}
				entity.setResFirstInfo(cursor.getString(cursor.getColumnIndex("res_info")));
				entity.setSubed(false);
				entity.setResSubscribe("准备下载");
				// 过滤不需要显示的资源
				if (!entity.getResourceId().equals("16463") && !"苏果超市".equalsIgnoreCase(entity.getResourceName())) {
					entities.add(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return entities;
	}

	/**
	 * Replaces the local group list with the received one and posts message what=2 to the handler
	 * whether or not it fails. Example: local groups 1,2,3 and received 2,3,4 delete the resources
	 * of group 1, reload resourcegroup with 2,3,4, and write back the saved flags of 2 and 3; the
	 * saved flag of 1 matches no row.
	 */
	public void syncSorts(ArrayList<ResSortEntity> entities, Handler handler) {
		// Flags are read before the group table is emptied below, because the reinsert does not
		// carry update_flag and this map then holds the only copy.
		HashMap<String, String> flags = getUpdateFlags();
		try {
			ArrayList<Integer> localIds = new ArrayList<Integer>();
			ArrayList<Integer> sortIds = new ArrayList<Integer>();
			// 请求到的数据
			for (int i = 0; i < entities.size(); i++) {
				// A non-numeric sort id throws here, before anything is deleted, and the catch
				// still lets the finally post the message.
				sortIds.add(Integer.parseInt(entities.get(i).getSortId()));
			}
			// 本地的数据
			Cursor cursor = dbHelper.rawQuery("select groupId from resourcegroup", null);
			while (cursor.moveToNext()) {
				localIds.add(cursor.getInt(0));
			}
			cursor.close();
			// 删除语句
			localIds.removeAll(sortIds);
			for (int i = 0; i < localIds.size(); i++) {
				String sortId = Integer.toString(localIds.get(i));
				String sql = "delete from resource where groupId=?";
				String[] args = new String[] { sortId };
				dbHelper.execSqlWithArgs(sql, args);
			}
			// Every group row goes, kept ones included; each received group is reinserted next
			// with its new fields.
			dbHelper.delete("resourcegroup", null, null);
			for (ResSortEntity entity : entities) {
				String sql = "insert into resourcegroup(tid,groupId,groupName,parId,groupPic,sort_orderid) values(?,?,?,?,?,?)";
				Object[] params = new Object[] { entity.getI_id(), entity.getSortId(), entity.getSortName(), entity.getParentId(), entity.getSortPic(), entity.getOrderId() };
				dbHelper.execSqlWithArgs(sql, params);
			}
			
			for (Map.Entry<String, String> entry : flags.entrySet()) {
				if (entry.getValue() == null || entry.getValue() == "") {
					continue;
				}
				 // A flag whose group was not reinserted matches no row and changes nothing.
				 dbHelper.execSqlWithArgs("update resourcegroup set update_flag=? where groupId=?", new String[] { entry.getValue(), entry.getKey() });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Posted in finally so the waiting handler is told even after an exception.
			Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Runs the statements in one transaction. Every element except the last is executed, each with
	 * a semicolon appended, so a one-element array commits an empty transaction.
	 */
	public void executeSqlBatch(String sqls[]) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			int len = sqls.length;
			for (int i = 0; i < len - 1; i++) {
				String val = sqls[i];
				String sql = val + ";";
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// An exception in execSQL rolls the whole batch back and is passed on. The shared database
		// stays open: other threads read it meanwhile.
	}

	/**
	 * Returns true only when at least one resource row was deleted, so an already empty table
	 * gives false.
	 */
	public boolean clearResources() {
		int row = dbHelper.delete("resource", null, null);
		if (row > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Inserts each entity as a new resource row without checking for an existing one. Null or
	 * empty input returns false, and an exception stops the loop and returns false.
	 */
	public boolean saveResources(ArrayList<ResEntity> entities) {
		if (entities == null || entities.size() == 0) {
			return false;
		}
		try {
			for (ResEntity entity : entities) {
				ContentValues values = toContentValues(entity);
				dbHelper.insert("resource", null, values);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * If the query throws, 0 is returned.
	 */
	public long getGroupCount(){
		long count = 0;
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("resourcegroup", new String[]{"count(*)"}, null, null, null, null, null);
			cursor.moveToFirst();
			count = cursor.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * Reads the groups whose parId equals the given id as ResEntity objects, with the group id as
	 * resource id. hasChild marks them as groups once they are merged with plain resources.
	 * Exceptions reach the caller.
	 */
	public ArrayList<ResEntity> getSortsByParent(String parentId) {
		ArrayList<ResEntity> entities = new ArrayList<ResEntity>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery("select * from resourcegroup where parId = ?", new String[] { parentId });
			while (cursor.moveToNext()) {
				ResEntity entity = new ResEntity();
				entity.setTid(cursor.getString(cursor.getColumnIndex("tid")));
				entity.setResParentId(cursor.getString(cursor.getColumnIndex("parId")));
				entity.setResourceName(cursor.getString(cursor.getColumnIndex("groupName")));
				entity.setResourcePic(cursor.getString(cursor.getColumnIndex("groupPic")));
				entity.setResourceId(cursor.getString(cursor.getColumnIndex("groupId")));
				entity.setOrderId(cursor.getString(cursor.getColumnIndex("sort_orderid")));
				entity.setHasChild(true);
				entities.add(entity);
			}
			return entities;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Matches names containing the given text anywhere, since it is wrapped in % on both sides.
	 * distinct collapses identical rows, such as one resource stored under several groups, and
	 * each hit gets its subscription flag for the channel.
	 */
	public ArrayList<ResEntity> searchResources(String name, String channelId) {
		ArrayList<ResEntity> entities = new ArrayList<ResEntity>();
		Cursor cursor = null;
		try {
			String sql = "select distinct resourceId,resourceName,resourcePic ,res_type from resource where resourceName like ?";
			cursor = dbHelper.rawQuery(sql, new String[] { "%" + name + "%" });
			while (cursor.moveToNext()) {
				entities.add(readSubscribedResource(cursor, channelId));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return entities;
	}

	/**
	 * 获取更新标记
	 */
	public HashMap<String, String> getUpdateFlags() {
		// Maps each groupId to its update_flag, which may be null; syncSorts uses the map to carry
		// flags across its table reload.
		HashMap<String, String> flags = new HashMap<String, String>();
		Cursor cursor = dbHelper.rawQuery("select groupId,update_flag from resourcegroup", null);
		while (cursor.moveToNext()) {
			flags.put(cursor.getString(cursor.getColumnIndex("groupId")), cursor.getString(cursor.getColumnIndex("update_flag")));
		}
		cursor.close();
		return flags;
	}

	/**
	 * 应用资源更新
	 * 
	 * @param json
	 * @return
	 */
	public boolean applyChanges(String json) {
		// Each entry in the change array names a group by sortId together with its new key. The
		// group's resources are deleted, the key is stored as update_flag, and resList is decoded
		// with Gson and saved, all inside one transaction. Example: one change with sortId 7 and
		// key 3 leaves group 7 holding only the listed resources and flag 3.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Parsing happens before beginTransaction, so invalid JSON reaches the catch with no
			// transaction open.
			JSONObject jsonObject = new JSONObject(json);
			JSONArray changes = jsonObject.getJSONArray("change");
			db.beginTransaction();
			for (int i = 0, len = changes.length(); i < len; i++) {
				JSONObject o = changes.getJSONObject(i);
				// 更新标识
				String key = o.getString("key");
				// 分类ID
				String sortId = o.getString("sortId");
				// 清空原有分类的资源数据
				dbHelper.execSqlWithArgs("delete from resource where groupId=?", new String[] { sortId });
				dbHelper.execSqlWithArgs("update resourcegroup set update_flag=? where groupId=?", new String[] { key, sortId });

				// 保存本次的资源列表
				String resourceList = o.getJSONArray("resList").toString();
				Gson gson = new Gson();
				// The subclass token keeps the ArrayList<ResEntity> element type that Gson needs
				// to build ResEntity objects rather than generic maps.
				Type type = new ResourceListType(this).getType();

				ArrayList<ResEntity> entities = gson.fromJson(resourceList, type);
				// An empty resList makes saveResources return false without error, so the group
				// ends with no resources and the new flag.
				saveResources(entities);
			}
			db.setTransactionSuccessful();
			db.endTransaction();

			return true;
		} catch (Exception e) {
			// JSON and Gson errors alike: the transaction, when begun, is rolled back before the
			// close.
			e.printStackTrace();
			if (db.inTransaction()) {
				db.endTransaction();
			}
			db.close();
		}

		return false;
	}

	/**
	 * 获取每个资源分类对应的更新标识LIST
	 */
	public String getUpdateFlagList() {
		// Null, empty or literal "null" flags are sent as 0. Example: flags 5, null and 7 give
		// "5,0,7", and an empty table gives an empty string.
		Cursor cursor = dbHelper.rawQuery("select update_flag from resourcegroup", null);
		StringBuilder updateFlag = new StringBuilder();
		while (cursor.moveToNext()) {
			String flag = cursor.getString(cursor.getColumnIndex("update_flag"));
			if (null == flag || flag.equals("") || flag.equals("null")) {
				updateFlag.append("0,");
			} else {
				updateFlag.append(flag + ",");
			}
		}
		// 去掉最后一个逗号
		if (updateFlag.length() > 0) {
			updateFlag.deleteCharAt(updateFlag.length() - 1);
		}
		cursor.close();
		return updateFlag.toString();
	}

	/**
	 * 获取所有资源分类ID,以逗号分隔
	 */
	public String getGroupIdList() {
		// Joins every group id with commas, for example groups 1, 2 and 3 give "1,2,3", and an
		// empty table gives an empty string.
		Cursor cursor = dbHelper.rawQuery("select groupId from resourcegroup", null);
		StringBuilder groupId = new StringBuilder();
		while (cursor.moveToNext()) {
			String val = cursor.getString(cursor.getColumnIndex("groupId"));
			groupId.append(val + ",");
		}
		// 去掉最后一个逗号
		if (groupId.length() > 0) {
			groupId.deleteCharAt(groupId.length() - 1);
		}
		cursor.close();
		return groupId.toString();
	}
}
