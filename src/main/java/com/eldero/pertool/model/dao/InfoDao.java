/*
 * Stores article records per resource id in the info table and reads them back as pages of
 * RecordEntity. saveAll upserts on info_id plus info_resid: existing rows are updated with
 * toValues, and new rows are inserted with toValuesWithRead, which also writes i_speid and the
 * read flag. queryList pages through one resource id, with fromCursor reversing the mapping.
 * markRead sets a read flag either in info or in the collection table. trimOverflow caps each
 * resource id at 30 rows and deletes the matching article files under AppConfig.articleDir.
 */
package com.eldero.pertool.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.util.AppConfig;
import com.eldero.platform.util.FileDownloader;
import com.eldero.platform.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InfoDao {
	
	/**
	 * Static and reassigned by every constructor call, so all instances use the most recently
	 * obtained helper.
	 */
	private static DatabaseHelper dbHelper;
	
	public InfoDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}
	
	/**
	 * fromCursor reverses this same mapping, so both must change together. i_speid and
	 * info_isread are left out, so an update keeps their stored values.
	 */
	private ContentValues toValues(RecordEntity recordEntity) {
		ContentValues values = new ContentValues(); 
		values.put("info_content", recordEntity.getContentUrl());
		values.put("info_id", recordEntity.getRecordId());
		values.put("info_title", recordEntity.getTitle());
		values.put("info_time", recordEntity.getSortKey());
		values.put("info_ocreatime", recordEntity.getCreateTime());
		values.put("info_pic", recordEntity.getPicUrl());
		values.put("info_titleurl", recordEntity.getTitleUrl());
		values.put("info_subtext", recordEntity.getSubText());
		values.put("info_resid", recordEntity.getResId());
		values.put("info_from", recordEntity.getSource());
		values.put("info_status", recordEntity.getInfoStatus());
		values.put("info_orderid", recordEntity.getOrderId());
		values.put("info_topid", recordEntity.getTopId());
		values.put("info_type", recordEntity.getInfoType());
		return values;
	}
	
	/**
	 * With datatype 2, the sort key is read from info_ocreatime rather than info_time, matching
	 * the sort column queryList chooses. i_speid is read here but is written only on insert.
	 */
	private RecordEntity fromCursor(Cursor cursor,int datatype) {
		RecordEntity recordEntity = new RecordEntity();
		recordEntity.setContentUrl(cursor.getString(cursor.getColumnIndex("info_content")));
		recordEntity.setRecordId(cursor.getString(cursor.getColumnIndex("info_id")));
		recordEntity.setTitle(cursor.getString(cursor.getColumnIndex("info_title")));
		if(datatype==2){
			recordEntity.setSortKey(cursor.getString(cursor.getColumnIndex("info_ocreatime")));
		}else{
			recordEntity.setSortKey(cursor.getString(cursor.getColumnIndex("info_time")));
		}
		
		recordEntity.setPicUrl(cursor.getString(cursor.getColumnIndex("info_pic")));
		recordEntity.setTitleUrl(cursor.getString(cursor.getColumnIndex("info_titleurl")));
		recordEntity.setSubText(cursor.getString(cursor.getColumnIndex("info_subtext")));
		recordEntity.setResId(cursor.getString(cursor.getColumnIndex("info_resid")));
		recordEntity.setSource(cursor.getString(cursor.getColumnIndex("info_from")));
		recordEntity.setInfoStatus(cursor.getString(cursor.getColumnIndex("info_status")));
		recordEntity.setTopId(cursor.getString(cursor.getColumnIndex("info_topid")));
		recordEntity.setOrderId(cursor.getString(cursor.getColumnIndex("info_orderid")));		
		recordEntity.setSpeId(cursor.getString(cursor.getColumnIndex("i_speid")));
		recordEntity.setInfoType(cursor.getString(cursor.getColumnIndex("info_type")));
		
		// Only the exact string true counts as read; null or any other value gives false.
		String isread = cursor.getString(cursor.getColumnIndex("info_isread"));
		if("true".equals(isread)){
			recordEntity.setRead(true);
		} else {
			recordEntity.setRead(false);
		}
		return recordEntity;
	}
	
	/**
	 * Used only for inserts, so a new row gets the entity's special id and read state, and later
	 * updates through toValues keep them.
	 */
	private ContentValues toValuesWithRead(RecordEntity recordEntity) {
		ContentValues values = new ContentValues(); 
		values.put("info_content", recordEntity.getContentUrl());
		values.put("info_id", recordEntity.getRecordId());
		values.put("info_title", recordEntity.getTitle());
		values.put("info_time", recordEntity.getSortKey());
		values.put("info_ocreatime", recordEntity.getCreateTime());
		values.put("info_pic", recordEntity.getPicUrl());
		values.put("info_titleurl", recordEntity.getTitleUrl());
		values.put("info_subtext", recordEntity.getSubText());
		values.put("info_resid", recordEntity.getResId());
		values.put("info_from", recordEntity.getSource());
		values.put("info_status", recordEntity.getInfoStatus());
		values.put("info_orderid", recordEntity.getOrderId());
		values.put("info_topid", recordEntity.getTopId());
		values.put("i_speid", recordEntity.getSpeId());
		values.put("info_type", recordEntity.getInfoType());
		if(recordEntity.isRead()){
			values.put("info_isread", "true");
		} else {
			values.put("info_isread", "fasle");
		}
		return values;
	}
	
	/**
	 * Collection items keep their flag in collect_isread and all others in info_isread. The column
	 * must match the table that markRead updates.
	 */
	private ContentValues readFlagValues(RecordEntity recordEntity,String infotype) {
		ContentValues values = null;
		if("Collection".equals(infotype)){
			values = new ContentValues(); 
			values.put("collect_isread", "true");
		}else{
			values = new ContentValues(); 
			values.put("info_isread", "true");
		}
		return values;
	}

	/**
	 * Returns an empty list if the query throws. A pageSize of 0 or less defaults to 15, and a
	 * pageIndex of 0 or less defaults to 1. pageIndex then becomes the offset, so pageSize -1 with
	 * pageIndex 2 gives the limit clause 15,15.
	 */
	public ArrayList<RecordEntity> queryList(String mResId, int datatype, int pageSize, int pageIndex) {
		Cursor cursor = null;
		ArrayList<RecordEntity> list = new ArrayList<RecordEntity>();
		int size = pageSize > 0 ? pageSize : 15;
		pageIndex = pageIndex > 0 ? pageIndex : 1;
		pageIndex = size * (pageIndex -1);
		try {
			// Pinned rows come first, then the explicit order id, then newest first, with info_id
			// as the final tie-breaker for stable paging.
			String orderBy="info_topid desc , info_orderid asc , info_time desc , info_id desc";
			if(datatype==2){
				orderBy="info_topid desc , info_orderid asc , info_ocreatime desc , info_id desc";
			}

			// Offline, every stored row of the resource id is returned; online, rows whose
			// info_content equals 1 are left out.
			if (!NetworkUtil.isNetworkAvailable(PertoolApp.context)) {
				
				cursor = dbHelper.queryWithLimit("info", null, "info_resid in(?)", new String[] {mResId}, null, null, orderBy, 
						String.valueOf(pageIndex)+","+size);
			} else {
				cursor = dbHelper.queryWithLimit("info", null, "info_content!=1 and info_resid in(?)", new String[] {mResId}, null, null, orderBy, 
						String.valueOf(pageIndex)+","+size);
			}
			while (cursor.moveToNext()) {
				RecordEntity recordEntity = fromCursor(cursor,datatype);
				list.add(recordEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return list;
	}
	
	/**
	 * True only when delete reports more than zero removed rows, so an already empty table gives
	 * false.
	 */
	public boolean clearAll() {
		return dbHelper.delete("info", null, null) > 0;
	}

	/**
	 * An infotype of Collection targets the collection table keyed by collect_infoid. Anything
	 * else, including null, targets info keyed by info_id. Both use the record's id.
	 */
	public boolean markRead(RecordEntity recordEntity,String infotype) {
		boolean result = true;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if("Collection".equals(infotype)){
				dbHelper.update("collection", readFlagValues(recordEntity, infotype), "collect_infoid = ?", new String[]{recordEntity.getRecordId()});
			}else{
				dbHelper.update("info", readFlagValues(recordEntity, infotype), "info_id = ?", new String[]{recordEntity.getRecordId()});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns false only when delete throws; a resource id with no rows still gives true.
	 */
	public boolean deleteByResId(String value) {
		boolean result = true;
		try {
			dbHelper.delete("info", "info_resid = ?", new String[] {value});
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	public boolean exists(String value,String resId) {
		boolean result = false;
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("info", new String[] {"info_id"}, "info_id=? and info_resid = ?", new String[] {value,resId}, null, null, null);
			// True when at least one row has this id and resource id. A query failure returns
			// false, which sends saveAll down the insert path.
			result = cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}
	
	public boolean updateValues(String value,String resId , ContentValues saveValue) {
		boolean result = true;
		try {
			dbHelper.update("info", saveValue, "info_id=? and info_resid = ? ", new String[] {value,resId});
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns true once a non-empty list has been looped over, and false for null or empty input.
	 * Per-entity failures in exists and updateValues are caught there and do not stop the loop.
	 */
	public boolean saveAll(ArrayList<RecordEntity> recordEntities) {
		boolean result = false;
		try {
			if(recordEntities!=null && recordEntities.size()!=0){
				
				for (RecordEntity entity : recordEntities) {
					if(exists(entity.getRecordId(),entity.getResId())){
						ContentValues saveValue = toValues(entity);
						updateValues(entity.getRecordId(),entity.getResId(), saveValue);
					} else {
						ContentValues contentValues = toValuesWithRead(entity);
						dbHelper.insert("info", null, contentValues);
					}
				}
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * 每个栏目只保留前30条记录，多余的记录及对应的文章文件一并删除
	 */
	public void trimOverflow() {
		Cursor cursor = null;
		List<String> list = new ArrayList<String>();
		try {
			// All distinct resource ids are collected and this cursor is closed before the per-id
			// queries, so only one cursor is open at a time.
			cursor = dbHelper.rawQuery("select distinct(info_resid) from info",null);
			while (cursor.moveToNext()) {
				list.add(cursor.getString(cursor.getColumnIndex("info_resid")));
			}
			cursor.close();
			// Set to null after each close so that the finally block does not close the same
			// cursor again.
			cursor = null;
			for (int i = 0; i < list.size(); i++) {
				// This query has no ORDER BY, so which rows fall past position 30 depends on the
				// order SQLite returns them in.
				cursor = dbHelper.rawQuery("select * from info where info_resid=?", new String[]{list.get(i)});
				ArrayList<RecordEntity> arrayList = new ArrayList<RecordEntity>();
				while (cursor.moveToNext()) {
					RecordEntity recordEntity = new RecordEntity();
					recordEntity.setRecordId(cursor.getString(cursor.getColumnIndex("info_id")));
					recordEntity.setResId(cursor.getString(cursor.getColumnIndex("info_resid")));
					arrayList.add(recordEntity);
				}
				if(cursor!=null){
					cursor.close();
					cursor=null;
				}
				
				// With 42 rows, subList(30, 42) holds the last 12; each is deleted from the table
				// together with its article file.
				if(arrayList.size()>30){
					List<RecordEntity> subList = arrayList.subList(30, arrayList.size());
					for(int j=0;j<subList.size();j++){
						// Deletes by info_id alone, so a row with the same id under another
						// resource id is removed as well.
						dbHelper.delete("info", "info_id = ?", new String[] {subList.get(j).getRecordId()});
						// Builds the path articleDir/res<resId>/info<recordId>; for example, resId
						// 7 and record 99 give articleDir + /res7/info99.
						String fileName = "/res"+subList.get(j).getResId()+"/info"+subList.get(j).getRecordId();
						String filePath = AppConfig.articleDir + fileName;
						File file = new File(filePath);
						FileDownloader fd = new FileDownloader();
						fd.deleteFile(file.getAbsolutePath());//删除文件
					}
				}
			}
		} finally {
			// There is no catch, so exceptions reach the caller, but the finally still closes any
			// cursor left open.
			if (cursor != null) cursor.close();
		}
	}
}
