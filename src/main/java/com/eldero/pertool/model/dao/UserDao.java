/*
 * Keeps the app's user record in the "user" table through the shared DatabaseHelper, converting it
 * to and from TextBundle. saveUser works on the table as a single record: it inserts when
 * countUsers returns 0 and otherwise calls updateUser, which rewrites every row. Reads return all
 * rows as TextBundles or check the first row's activation state.
 */
package com.eldero.pertool.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.pertool.model.entity.TextBundle;

import java.util.ArrayList;

public class UserDao {
	/**
	 * Static, shared by every UserDao and replaced by each constructor call.
	 */
	private static DatabaseHelper dbHelper = null;

	public UserDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Null input returns false. If countUsers fails it returns 0, so an insert is tried.
	 * Exceptions are printed and give false.
	 */
	public boolean saveUser(TextBundle textbundle) {
		boolean flag = false;
		if (null == textbundle) {
			return flag;
		}
		long count = 0;
		try {
			count = countUsers();
			if (0 < count) {
				flag = updateUser(textbundle);
			} else {
				ContentValues values = new ContentValues();
				values.put("user_id", textbundle.getUserId());
				values.put("user_name", textbundle.getUserName());
				values.put("login_id", textbundle.getLoginId());
				values.put("login_password", textbundle.getPassword());
				values.put("isactivited", textbundle.getActivated());
				dbHelper.insert("user", null, values);
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

		}
		return flag;
	}


	// Deletes all stored users; true if any row was removed
	public boolean deleteAllUsers() {
		return dbHelper.delete("user", null, null) > 0;
	}
	/**
	 * Looks only at the first row, by column position. Column 0 must be nonzero and column 5 must
	 * hold exactly "true". The context argument is not read.
	 */
	public boolean hasActivatedUser(Context context) {
		boolean flag = false;
		Cursor cursor = dbHelper.rawQuery("SELECT * FROM " + "user" + " ", null);
		if (cursor.moveToNext()) {
			int tid = cursor.getInt(0);
			if (tid != 0 && "true".equals(cursor.getString(5))) {
				flag = true;
				cursor.close();
			} else {
				cursor.close();
			}
		} else {
			cursor.close();
		}
		return flag;
	}

	/**
	 * Returns an empty list when the table is empty or the query throws.
	 */
	public ArrayList<TextBundle> queryUsers() {
		ArrayList<TextBundle> users = new ArrayList<TextBundle>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("user", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				TextBundle textbundle = new TextBundle();
				textbundle.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
				textbundle.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
				textbundle.setLoginId(cursor.getString(cursor.getColumnIndex("login_id")));
				textbundle.setPassword(cursor.getString(cursor.getColumnIndex("login_password")));
				textbundle.setActivated(cursor.getString(cursor.getColumnIndex("isactivited")));
				users.add(textbundle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return users;
	}

	public boolean updateUser(TextBundle textbundle) {
		boolean flag = false;
		try {
			ContentValues values = new ContentValues();
			values.put("user_id", textbundle.getUserId());
			values.put("user_name", textbundle.getUserName());
			values.put("login_id", textbundle.getLoginId());
			values.put("login_password", textbundle.getPassword());
			values.put("isactivited", textbundle.getActivated());
			// A null where clause updates every row in the table with these values.
			dbHelper.update("user", values, null, null);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		} finally {

		}
		return flag;
	}

	/**
	 * Returns 0 when the query throws.
	 */
	public long countUsers() {
		Cursor cursor = null;
		long count = 0;
		try {
			cursor = dbHelper.query("user", new String[] { "count(*)" }, null, null, null, null, null);
			cursor.moveToFirst();
			count = cursor.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

}
