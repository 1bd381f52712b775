/*
 * Reads and writes rows of the collection table in the shared SQLite database, and tracks which
 * rows still need syncing through the sychronous column ("YES" or "NO"). readEntity and the two
 * value builders convert between RecordEntity and columns. buildValues is used by saveAll for
 * incoming data: it marks rows synced and keeps the read flag already stored. buildUnsyncedValues
 * is used by saveIfAbsent for local additions: it marks rows "NO" and takes the read flag from the
 * entity. getUnsyncedIds builds a comma-joined id string in the form markSynced accepts, and
 * listPage pages through titled rows newest first by collect_time.
 */
package com.eldero.pertool.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

public class CollectionDao {
	
	/**
	 * Static, so every instance shares it; each constructor call reassigns it to what
	 * DatabaseHelper.getInstance returns, which is the same singleton after the first call.
	 */
	private static DatabaseHelper dbHelper;

	public CollectionDao(Context context){
		dbHelper = DatabaseHelper.getInstance(context);
	}
	
	/**
	 * buildValues mirrors this mapping exactly (collect_time fills sortKey), so a row read and
	 * then saved round-trips unchanged. Change both together or not at all.
	 */
	private RecordEntity readEntity(Cursor cursor) {
		RecordEntity recordEntity = new RecordEntity();
		recordEntity.setRecordId(cursor.getString(cursor
				.getColumnIndex("collect_infoid")));
		recordEntity.setTitle(cursor.getString(cursor
				.getColumnIndex("collect_title")));
		recordEntity.setSortKey(cursor.getString(cursor
				.getColumnIndex("collect_time")));
		recordEntity.setTitleUrl(cursor.getString(cursor
				.getColumnIndex("collect_titleurl")));
		recordEntity.setInfoStatus(cursor.getString(cursor
				.getColumnIndex("collect_status")));
		recordEntity.setSubText(cursor.getString(cursor
				.getColumnIndex("collect_info")));
		recordEntity.setSource(cursor.getString(cursor
				.getColumnIndex("collect_from")));
		recordEntity.setResId(cursor.getString(cursor
				.getColumnIndex("collect_resid")));
		recordEntity.setContentUrl(cursor.getString(cursor
				.getColumnIndex("info_content")));
		recordEntity.setPicUrl(cursor
				.getString(cursor.getColumnIndex("vc_img")));
		// Only the exact string "true" counts as read; null or any other text gives an unread
		// entity.
		if ("true".equals(cursor.getString(cursor
				.getColumnIndex("collect_isread")))) {
			recordEntity.setRead(true);
		} else {
			recordEntity.setRead(false);
		}
		return recordEntity;
	}
	
	/**
	 * Values for rows written by saveAll: sychronous is "YES", and collect_isread comes from the
	 * row already stored for this id via isReadFlagSet rather than from the entity, so a stored
	 * read state survives a resave and a new id starts as "false".
	 */
	private ContentValues buildValues(RecordEntity recordEntity) {
		ContentValues values = new ContentValues();
		values.put("collect_infoid", recordEntity.getRecordId());
		values.put("collect_title", recordEntity.getTitle());
		values.put("collect_time", recordEntity.getSortKey());
		values.put("collect_titleurl", recordEntity.getTitleUrl());
		values.put("collect_status", recordEntity.getInfoStatus());
		values.put("collect_info", recordEntity.getSubText());
		values.put("collect_from", recordEntity.getSource());
		values.put("collect_resid", recordEntity.getResId());
		values.put("info_content", recordEntity.getContentUrl());
		values.put("vc_img", recordEntity.getPicUrl());
		values.put("sychronous", "YES");
		if(isReadFlagSet(recordEntity.getRecordId())){
			values.put("collect_isread", "true");
		}else{
			values.put("collect_isread", "false");
		}
		return values;
	}
	
	/**
	 * Same columns as buildValues, but the row is marked unsynced ("NO") so getUnsyncedIds will
	 * report it, and collect_isread is taken from the entity itself.
	 */
	private ContentValues buildUnsyncedValues(RecordEntity recordEntity) {
		ContentValues values = new ContentValues();
		values.put("collect_infoid", recordEntity.getRecordId());
		values.put("collect_title", recordEntity.getTitle());
		values.put("collect_time", recordEntity.getSortKey());
		values.put("collect_titleurl", recordEntity.getTitleUrl());
		values.put("collect_status", recordEntity.getInfoStatus());
		values.put("collect_info", recordEntity.getSubText());
		values.put("collect_from", recordEntity.getSource());
		values.put("collect_resid", recordEntity.getResId());
		values.put("info_content", recordEntity.getContentUrl());
		values.put("vc_img", recordEntity.getPicUrl());
		values.put("sychronous", "NO");
		if(recordEntity.isRead()){
			values.put("collect_isread", "true");
		}else{
			values.put("collect_isread", "false");
		}
		return values;
	}
	
	//查询此记录是否忆经被阅读过
	private boolean isReadFlagSet(String infoId) {
		// With no matching row the loop never runs and the result stays false.
		boolean flag = false;
		Cursor cursor = null;
		try {
			cursor = dbHelper
					.rawQuery(
							"select collect_isread from collection where collect_infoid = ?",
							new String[] { infoId });
			// Only the first matching row is looked at; every branch breaks. Any value other than
			// null, "" or "false" counts as read.
			while (cursor.moveToNext()) {
				if (TextUtils.isEmpty(cursor.getString(0))) {
					flag = false;
					break;
				}
				if("false".equals(cursor.getString(0))){
					flag = false;
					break;
				}else{
					flag = true;
					break;
				}
			}
			return flag;
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Placeholder row holding only the id and a synced flag; collect_title stays null, so
	 * listPage, which filters on collect_title is not null, never returns it, while existsById,
	 * hasRowForId and isCollected still find it.
	 */
	private ContentValues buildIdValues(String id) {
		ContentValues values = new ContentValues();
		values.put("collect_infoid", id);
		values.put("sychronous", "YES");
		return values;
	}
	
	/**
	 * Unlike existsById, query errors reach the caller instead of being printed and turned into
	 * false.
	 */
	private boolean hasRowForId(String id) {
		Cursor cursor = null;
		try {
			cursor = dbHelper
					.rawQuery(
							"select * from collection where collect_infoid = ?",
							new String[] {
								id 
							});
			return cursor.moveToNext();
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Keyset paging: pass null for the first page, or the last entity of the previous page to get
	 * rows whose collect_time is strictly below its sort key. Page size is 15 on Wi-Fi and 10
	 * otherwise. Any exception is printed and the rows read so far are returned, so a failure
	 * looks like a short or empty page.
	 */
	public ArrayList<RecordEntity> listPage(RecordEntity record) {
		ArrayList<RecordEntity> list = new ArrayList<RecordEntity>();
		Cursor cursor = null;
		try {
			if (record == null) {
				if(NetworkUtil.isWifiConnected(PertoolApp.context)){
					// The limit "0,15" asks for offset 0 and at most 15 rows; the offset stays 0
					// because the collect_time bound, not the offset, moves the window.
					cursor = dbHelper.queryWithLimit("collection",
							new String[] { "*" }, "collect_title is not null", null,
							null, null, "collect_time desc", "0,15");
				}else{
					cursor = dbHelper.queryWithLimit("collection",
							new String[] { "*" }, "collect_title is not null", null,
							null, null, "collect_time desc", "0,10");
				}
			} else {
				// collect_time is TEXT, so the bound compares as text: with a previous last sort
				// key of "0512", only rows whose collect_time sorts below "0512" come back, newest
				// first.
				if(NetworkUtil.isWifiConnected(PertoolApp.context)){
					cursor = dbHelper.queryWithLimit("collection",
							new String[] { "*" },
							"collect_title is not null and collect_time < ?",
							new String[] { record.getSortKey() }, null, null,
							"collect_time desc", "0,15");
				}else{
					cursor = dbHelper.queryWithLimit("collection",
							new String[] { "*" },
							"collect_title is not null and collect_time < ?",
							new String[] { record.getSortKey() }, null, null,
							"collect_time desc", "0,10");
				}
				
			}
			while (cursor.moveToNext()) {
				list.add(readEntity(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	
	//清空收藏表,有记录被删除时返回true
	public boolean deleteAllCollections() {
		return dbHelper.delete("collection", null, null) > 0;
	}
	
	//判断是否收藏
	public boolean isCollected(String id) {
		boolean flag = false;
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery(
					"select *from collection where collect_infoid = ?",
					new String[] { id });
			if (cursor.moveToFirst()) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return flag;
	}
	
	/**
	 * Inserts or updates each entity by collect_infoid through buildValues, so every saved row
	 * ends up marked synced. An empty list returns true. A null list, or any exception, returns
	 * false; rows written before the failure stay written, since no transaction is opened here.
	 */
	public boolean saveAll(ArrayList<RecordEntity> list) {
		try {
			if(list == null){
				return false;
			}
			for (RecordEntity entity : list) {
				ContentValues values = buildValues(entity);
				if (existsById(entity.getRecordId())) {
					dbHelper.update("collection", values, "collect_infoid =?",
							new String[] { entity.getRecordId() });
				} else {
					dbHelper.insert("collection", null, values);
				}	
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}
	
	/**
	 * Example: unsynced rows with ids 12 and 34 give "12,34", and with none the result is "". Ids
	 * are read with getInt, matching the INTEGER type of collect_infoid.
	 */
	public String getUnsyncedIds() {
		String ids = "";
		StringBuilder strBuilder = new StringBuilder();
		Cursor cursor=dbHelper.rawQuery("select collect_infoid from collection where sychronous = ?",new String[]{"NO"});
		while (cursor.moveToNext()) {
			strBuilder.append(String.valueOf(cursor.getInt(cursor
					.getColumnIndex("collect_infoid"))));
			strBuilder.append(",");
		}
		// Drops the trailing comma left by the loop; skipped when nothing was appended.
		if (strBuilder.toString().length() > 0) {
			strBuilder.deleteCharAt(strBuilder.length() - 1);
			ids = strBuilder.toString();
		}
		cursor.close();
		return ids;
	}
	
	/**
	 * Inserts only when no row has this id; an existing row, even a placeholder from
	 * insertIdsIfAbsent, is left as it is and keeps its sync state.
	 */
	public void saveIfAbsent(RecordEntity recordEntity) {
		ContentValues values = buildUnsyncedValues(recordEntity);
		if (!existsById(recordEntity.getRecordId())) {
			dbHelper.insert("collection", null, values);
		}
	}
	
	/**
	 * An id repeated in the list is inserted once, because each check sees the rows inserted
	 * earlier in the loop.
	 */
	public void insertIdsIfAbsent(ArrayList<String> ids) {
		for (String id : ids) {
			if (!hasRowForId(id)) {
				ContentValues values = buildIdValues(id);
				dbHelper.insert("collection", null, values);
			}
		}
	}
	
	/**
	 * Query errors are printed and reported as false, so a failing lookup makes saveAll insert
	 * instead of update.
	 */
	public boolean existsById(String recordId) {
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("collection", new String[] { "collect_infoid" },
					"collect_infoid = ?", new String[] { recordId }, null,
					null, null);
			return cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
	
	/**
	 * Same delete as deleteAllCollections, but the count is discarded.
	 */
	public void clearAll() {
		dbHelper.delete("collection", null, null);
	}
	
	/**
	 * Accepts the format getUnsyncedIds returns. Example: "12,34" runs two updates, one per id,
	 * while "12", with no comma, runs a single update.
	 */
	public void markSynced(String ids) {
		if (ids.contains(",")) {
			String[] recordIds = ids.split(",");
			if (recordIds.length > 0) {
				for (int i = 0; i < recordIds.length; i++) {
					dbHelper.execSqlWithArgs(
							"update collection set sychronous = 'YES' where collect_infoid  = ?",
							new String[] { recordIds[i] });
				}
			}
		} else {
			dbHelper.execSqlWithArgs("update collection set sychronous = 'YES' where collect_infoid = ?",
					new String[] { ids });
		}
	}
	
	/**
	 * Removes the row whatever its sync state.
	 */
	public void deleteById(String id) {
		dbHelper.delete("collection", "collect_infoid = ?",
				new String[] { id });
	}
}
