/*
 * Stores discount records in the SQLite table discount through the shared DatabaseHelper and reads
 * them back one page at a time. saveAll is an upsert keyed on discount_id plus discount_resid. For
 * each entity, exists decides the path: updateValues rewrites the row with toValues and leaves
 * discount_isread untouched, or the row is inserted with toValuesWithRead, which also stores the
 * entity's read flag. queryList turns rows back into DiscountEntity objects through fromCursor;
 * datatype 2 switches both the sort column and the shown time to discount_ocreatime.
 */
package com.eldero.pertool.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.model.entity.DiscountEntity;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

public class DiscountDao {
	/**
	 * Static, so each constructor call replaces the helper that every DiscountDao instance uses.
	 */
	private static DatabaseHelper dbHelper;
	
	public DiscountDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}
	
	/**
	 * Mapping used only when updating rows that already exist. It has no discount_isread entry, so
	 * an update keeps the stored read state. The column names must match fromCursor and the
	 * discount table.
	 */
	private ContentValues toValues(DiscountEntity discountEntity) {
		ContentValues values = new ContentValues(); 
		values.put("discount_contenturl", discountEntity.getInfoContentUrl());
		values.put("discount_id", discountEntity.getInfoId());
		values.put("discount_title", discountEntity.getInfoTitle());
		values.put("discount_time", discountEntity.getInfoTime());
		values.put("discount_ocreatime", discountEntity.getInfoCreatetime());
		values.put("discount_pic", discountEntity.getInfoPic());
		values.put("discount_titleurl", discountEntity.getInfoTitleUrl());
		values.put("discount_subtext", discountEntity.getInfoSubtext());
		values.put("discount_resid", discountEntity.getInfoResourceId());
		values.put("discount_from", discountEntity.getInfoFrom());
		values.put("discount_orderid", discountEntity.getOrderid());
		values.put("discount_topid", discountEntity.getTopid());
		values.put("discount_shop", discountEntity.getShop());
		values.put("discount_attribute", discountEntity.getAttribute());
		values.put("discount_standard", discountEntity.getStandard());
		values.put("originalPrice", discountEntity.getOriginalPrice());
		values.put("activitytime", discountEntity.getActivitytime());
		return values;
	}
	
	private ContentValues markReadValues() {
		ContentValues values = new ContentValues();
		values.put("discount_isread", "true");
		return values;
	}
	
	/**
	 * Same mapping as toValues plus the read flag. It is used only for new rows, so an insert
	 * records whether the entity was already read.
	 */
	private ContentValues toValuesWithRead(DiscountEntity discountEntity) {
		ContentValues values = new ContentValues(); 
		values.put("discount_contenturl", discountEntity.getInfoContentUrl());
		values.put("discount_id", discountEntity.getInfoId());
		values.put("discount_title", discountEntity.getInfoTitle());
		values.put("discount_time", discountEntity.getInfoTime());
		values.put("discount_ocreatime", discountEntity.getInfoCreatetime());
		values.put("discount_pic", discountEntity.getInfoPic());
		values.put("discount_titleurl", discountEntity.getInfoTitleUrl());
		values.put("discount_subtext", discountEntity.getInfoSubtext());
		values.put("discount_resid", discountEntity.getInfoResourceId());
		values.put("discount_from", discountEntity.getInfoFrom());
		values.put("discount_orderid", discountEntity.getOrderid());
		values.put("discount_topid", discountEntity.getTopid());
		values.put("discount_shop", discountEntity.getShop());
		values.put("discount_attribute", discountEntity.getAttribute());
		values.put("discount_standard", discountEntity.getStandard());
		values.put("originalPrice", discountEntity.getOriginalPrice());
		values.put("activitytime", discountEntity.getActivitytime());
		if(discountEntity.isRead()){
			values.put("discount_isread", "true");
		} else {
			values.put("discount_isread", "fasle");
		}
		return values;
	}
	
	/**
	 * With datatype 2, infoTime comes from discount_ocreatime instead of discount_time, which
	 * matches the sort column queryList picks. Columns are looked up by name, so the cursor must
	 * contain all of them; the null projection in queryList provides that.
	 */
	private DiscountEntity fromCursor(Cursor cursor, int datatype) {
		DiscountEntity discountEntity = new DiscountEntity();
		discountEntity.setInfoContentUrl(cursor.getString(cursor.getColumnIndex("discount_contenturl")));
		discountEntity.setInfoId(cursor.getString(cursor.getColumnIndex("discount_id")));
		discountEntity.setInfoTitle(cursor.getString(cursor.getColumnIndex("discount_title")));
		if(datatype==2){
			discountEntity.setInfoTime(cursor.getString(cursor.getColumnIndex("discount_ocreatime")));
		}else{
			discountEntity.setInfoTime(cursor.getString(cursor.getColumnIndex("discount_time")));
		}
		
		discountEntity.setInfoPic(cursor.getString(cursor.getColumnIndex("discount_pic")));
		discountEntity.setInfoTitleUrl(cursor.getString(cursor.getColumnIndex("discount_titleurl")));
		discountEntity.setInfoSubtext(cursor.getString(cursor.getColumnIndex("discount_subtext")));
		discountEntity.setInfoResourceId(cursor.getString(cursor.getColumnIndex("discount_resid")));
		discountEntity.setInfoFrom(cursor.getString(cursor.getColumnIndex("discount_from")));
		discountEntity.setShop(cursor.getString(cursor.getColumnIndex("discount_shop")));
		discountEntity.setTopid(cursor.getString(cursor.getColumnIndex("discount_topid")));
		discountEntity.setOrderid(cursor.getString(cursor.getColumnIndex("discount_orderid")));
		discountEntity.setAttribute(cursor.getString(cursor.getColumnIndex("discount_attribute")));
		discountEntity.setStandard(cursor.getString(cursor.getColumnIndex("discount_standard")));
		discountEntity.setOriginalPrice(cursor.getString(cursor.getColumnIndex("originalPrice")));
		discountEntity.setActivitytime(cursor.getString(cursor.getColumnIndex("activitytime")));
		// Only the exact string true reads back as read; null or any other stored value gives
		// unread.
		String isread = cursor.getString(cursor.getColumnIndex("discount_isread"));
		if("true".equals(isread)){
			discountEntity.setRead(true);
		} else {
			discountEntity.setRead(false);
		}
		return discountEntity;
	}
	
	/**
	 * Returns one page of rows for the given resource id, or an empty list when the query throws.
	 * A pageSize of 0 or less becomes 16, and a pageIndex of 0 or less becomes 1.
	 */
	public ArrayList<DiscountEntity> queryList(String article_res, int datatype, int pageSize, int pageIndex) {
		Cursor cursor = null;
		ArrayList<DiscountEntity> list = new ArrayList<DiscountEntity>();
		int size = pageSize > 0 ? pageSize : 16;
		pageIndex = pageIndex > 0 ? pageIndex : 1;
		// pageIndex is reused as the row offset. With pageSize 10 and pageIndex 3, the offset is
		// 20 and the limit clause is 20,10; with pageSize 0 and pageIndex 0 it is 0,16.
		pageIndex = size * (pageIndex -1);
		try {
			// Pinned rows come first by discount_topid, then the explicit order id, then newest
			// first. discount_id breaks ties so that page boundaries stay stable.
			String orderBy = "discount_topid desc , discount_orderid asc , discount_time desc , discount_id desc";
			if(datatype==2){
				 orderBy = "discount_topid desc , discount_orderid asc , discount_ocreatime desc , discount_id desc";
			}
			// Both branches run the same query. The online branch also logs a concatenated SQL
			// string, which only goes to the log and is never executed.
			if (NetworkUtil.isNetworkAvailable(PertoolApp.context)) {
				// article_res is bound as one argument, so the in clause matches rows whose
				// discount_resid equals that whole string.
				cursor = dbHelper.queryWithLimit("discount", null, "discount_resid in(?)", new String[] {article_res}, null, null, orderBy, 
						String.valueOf(pageIndex)+","+size);
				String sql = "select *from discount where discount_resid in("+article_res+") order by "+orderBy+" limit "+pageIndex+","+size;
				Log.i("url", "sql "+sql);
			} else {
				cursor = dbHelper.queryWithLimit("discount", null, "discount_resid in(?)", new String[] {article_res}, null, null, orderBy, 
						String.valueOf(pageIndex)+","+size);
			}
			while (cursor.moveToNext()) {
				DiscountEntity discountEntity = fromCursor(cursor, datatype);
				list.add(discountEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return list;
	}
	
	public void deleteAll(){
		dbHelper.delete("discount", null, null);
	}
	
	/**
	 * Matches on discount_id only, so rows with that id under any resource id are all marked read.
	 */
	public void markRead(RecordEntity recordEntity) {
		dbHelper.update("discount", markReadValues(), "discount_id = ?", new String[]{recordEntity.getRecordId()});
	}
	
	public boolean exists(String value,String resId) {
		boolean result = false;
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("discount", new String[] {"discount_id"}, "discount_id=? and discount_resid = ?", new String[] {value,resId}, null, null, null);
			// True when at least one row matches both the id and the resource id. A failed query
			// gives false, which makes saveAll insert instead of update.
			result = cursor.moveToNext();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}
	
	/**
	 * Returns true unless update throws; it does not report whether any row matched.
	 */
	public boolean updateValues(String value,String resId , ContentValues saveValue) {
		boolean result = true;
		try {
			dbHelper.update("discount", saveValue, "discount_id=? and discount_resid = ? ", new String[] {value,resId});
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns false for a null or empty list, or when an exception escapes the loop. Failures
	 * inside exists and updateValues are caught there and leave the result true.
	 */
	public boolean saveAll(ArrayList<DiscountEntity> discounts) {
		boolean result = false;
		try {
			if(discounts!=null && discounts.size()!=0){
				
				for (DiscountEntity entity : discounts) {
		
					// An existing row keeps its read flag because toValues leaves it out; a new
					// row takes the entity's flag from toValuesWithRead.
					if(exists(entity.getInfoId(),entity.getInfoResourceId())){
						Log.i("content", "exist");
						ContentValues saveValue = toValues(entity);
						updateValues(entity.getInfoId(),entity.getInfoResourceId(), saveValue);
					} else {
						ContentValues contentValues = toValuesWithRead(entity);
						dbHelper.insert("discount", null, contentValues);
					}
				}
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
