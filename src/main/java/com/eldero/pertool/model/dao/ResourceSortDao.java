/*
 * Reads and clears the resourcegroup table through a DatabaseHelper shared by every instance.
 * getSorts returns the top-level groups, those whose parId equals AppConfig.configVersion, sorted
 * with the ResSortEntity comparator.
 */
package com.eldero.pertool.model.dao;

import android.content.Context;
import android.database.Cursor;

import com.eldero.pertool.model.entity.ResSortEntity;
import com.eldero.pertool.util.AppConfig;

import java.util.ArrayList;
import java.util.Collections;

public class ResourceSortDao {

	private static DatabaseHelper dbHelper;

	public ResourceSortDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Deletes every group row and reports whether any existed.
	 */
	public boolean deleteAllSorts() {
		if (dbHelper.delete("resourcegroup", null, null) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 通过上级节点获取资源分类
	 */
	public ArrayList<ResSortEntity> getSorts() {
		ArrayList<ResSortEntity> entities = new ArrayList<ResSortEntity>();
		Cursor cursor = null;
		try {
			// The value is concatenated into the SQL rather than bound, and any failure is
			// printed, leaving the rows read so far.
			cursor = dbHelper.rawQuery("select * from resourcegroup where parId = " + AppConfig.configVersion, null);
			while (cursor.moveToNext()) {
				ResSortEntity entity = new ResSortEntity();
				entity.setSortId(cursor.getString(cursor.getColumnIndex("groupId")));
				entity.setSortName(cursor.getString(cursor.getColumnIndex("groupName")));
				entity.setParentId(cursor.getString(cursor.getColumnIndex("parId")));
				entity.setOrderId(cursor.getString(cursor.getColumnIndex("sort_orderid")));
				entities.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Sorting happens after the cursor closes, so a partial or empty list from a failed read
		// is still returned ordered.
		Collections.sort(entities, new ResSortEntity());
		return entities;
	}
}
