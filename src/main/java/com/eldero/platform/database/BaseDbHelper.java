/*
 * Subclasses supply onCreate and onUpgrade. Each wrapper passes its arguments to the matching
 * SQLiteDatabase method and returns that method's result.
 */
package com.eldero.platform.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper with short forms of the SQLiteDatabase calls. They all work on
 * getWritableDatabase(), the one connection the helper keeps open, so they also run inside a
 * transaction begun on it.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {

	/**
	 * name is the database file. version is the schema number SQLiteOpenHelper compares on first
	 * open to decide whether onCreate or onUpgrade runs.
	 */
	public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * The returned Cursor stays open until the caller closes it.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return getWritableDatabase().rawQuery(sql, selectionArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/** limit as in SQL, e.g. "0,15" (offset, count). */
	public Cursor queryWithLimit(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		// A null limit means no LIMIT clause.
		return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy,
				limit);
	}

	public void execSql(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	public void execSqlWithArgs(String sql, Object[] bindArgs) {
		getWritableDatabase().execSQL(sql, bindArgs);
	}

	/**
	 * Returns the new row ID, or -1 when the insert fails.
	 */
	public long insert(String table, String nullColumnHack, ContentValues values) {
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	/**
	 * Returns the number of rows changed.
	 */
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	/**
	 * A null whereClause deletes every row; the result is the count removed.
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}
}
