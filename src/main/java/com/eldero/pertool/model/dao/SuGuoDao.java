package com.eldero.pertool.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.pertool.model.entity.SuGuoEntity;

import java.util.ArrayList;

/**
 * The Class SuGuoDao.
 */
public class SuGuoDao {

	/** The database helper. */
	private static DatabaseHelper dbHelper;

	public SuGuoDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * To content values.
	 * 
	 * @param entity
	 *            the entity
	 * @return the content values
	 */
	private ContentValues toContentValues(SuGuoEntity entity) {
		ContentValues values = new ContentValues();
		values.put("resource_id", entity.getResourceId());
		values.put("resource_name", entity.getResourceName());
		values.put("resource_orderid", entity.getOrderId());
		values.put("resource_info", entity.getResourceInfo());
		values.put("resource_pic", entity.getResourcePic());
		values.put("resource_type", entity.getResourceType());
		return values;
	}

	/**
	 * Read su guo.
	 * 
	 * @param cursor
	 *            the cursor
	 * @return the su guo entity
	 */
	private SuGuoEntity readSuGuo(Cursor cursor) {
		SuGuoEntity entity = new SuGuoEntity();
		entity.setOrderId(cursor.getString(cursor.getColumnIndex("resource_orderid")));
		entity.setResourceId(cursor.getString(cursor.getColumnIndex("resource_id")));
		entity.setResourceInfo(cursor.getString(cursor.getColumnIndex("resource_info")));
		entity.setResourceName(cursor.getString(cursor.getColumnIndex("resource_name")));
		entity.setResourcePic(cursor.getString(cursor.getColumnIndex("resource_pic")));
		// resource_type is read as an int, unlike the string fields around it.
		entity.setResourceType(cursor.getInt(cursor.getColumnIndex("resource_type")));
		return entity;
	}

	/**
	 * Exists by id.
	 * 
	 * @param resourceId
	 *            the resource id
	 * @return true, if successful
	 */
	private boolean existsById(String resourceId) {
		// Only existence matters, so the first row is enough.
		Cursor cursor = dbHelper.rawQuery("select *from suguo where resource_id = ?", new String[] { resourceId });
		try {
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
	 * Clear su guo.
	 */
	public void clearSuGuo() {
		dbHelper.delete("suguo", null, null);
	}

	/**
	 * Update resource.
	 * 
	 * @param resourceId
	 *            the resource id
	 * @param values
	 *            the values
	 * @return true, if successful
	 */
	public boolean updateResource(String resourceId, ContentValues values) {
		boolean res = true;
		try {
			dbHelper.update("suguo", values, "resource_id=?", new String[] { resourceId });
		} catch (Exception e) {
			e.printStackTrace();
			res = false;
		}

		return res;
	}

	/**
	 * Save su guo.
	 * 
	 * @param entities
	 *            the entities
	 * @return true, if successful
	 */
	public boolean saveSuGuo(ArrayList<SuGuoEntity> entities) {
		if (entities == null || entities.size() == 0) {
			return false;
		}
		for (SuGuoEntity entity : entities) {
			ContentValues values = toContentValues(entity);
			if (existsById(entity.getResourceId())) {
				// A failed update is only logged; the loop goes on and the method still returns
				// true.
				updateResource(entity.getResourceId(), values);
			} else {
				dbHelper.insert("suguo", null, values);
			}
		}
		return true;
	}

	/**
	 * Gets all su guo entries ordered by order id.
	 * 
	 * @return the su guo entries
	 */
	public ArrayList<SuGuoEntity> getAllSuGuo() {
		ArrayList<SuGuoEntity> entities = new ArrayList<SuGuoEntity>();
		// resource_orderid is sorted as stored, so text values order lexically, e.g. "10" before
		// "9".
		String sql = "select *from suguo order by " + "resource_orderid";

		Cursor cursor = dbHelper.rawQuery(sql, null);

		while (cursor.moveToNext()) {
			SuGuoEntity suGuoEntity = readSuGuo(cursor);
			entities.add(suGuoEntity);
		}
		cursor.close();
		return entities;
	}
}
