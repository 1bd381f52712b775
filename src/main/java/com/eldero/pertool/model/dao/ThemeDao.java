/*
 * Stores and reads theme rows in the "theme" table through the shared DatabaseHelper, converting
 * each row to and from a ThemeEntity. Reads go through readEntity, and queryThemes pages and
 * orders the rows by a source code. Writes go through saveThemes, which checks each theme with
 * hasTheme and then updates it with toValues or inserts it with toValuesWithRead. The read flag is
 * written on insert, later changed only by markAsRead, and left out of updates.
 */
package com.eldero.pertool.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.model.entity.ThemeEntity;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

public class ThemeDao {
	/**
	 * Static, so every ThemeDao instance uses the helper set by the most recent constructor call.
	 */
	private static DatabaseHelper dbHelper = null;

	public ThemeDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Columns are looked up by name, so the cursor must include every column read here, which
	 * holds for the null (all columns) projection used by queryThemes.
	 */
	private ThemeEntity readEntity(Cursor cursor, int fromwhere) {
		ThemeEntity theme = new ThemeEntity();
		theme.setThemeContent(cursor.getString(cursor.getColumnIndex("theme_content")));
		theme.setThemeId(cursor.getString(cursor.getColumnIndex("theme_id")));
		theme.setThemeTitle(cursor.getString(cursor.getColumnIndex("theme_title")));
		// Source 2 shows the creation time instead of the theme time
		if (fromwhere != 2) {
			theme.setThemeTime(cursor.getString(cursor.getColumnIndex("theme_time")));
		} else {
			theme.setThemeTime(cursor.getString(cursor.getColumnIndex("theme_ocreatime")));
		}
		theme.setThemePic(cursor.getString(cursor.getColumnIndex("theme_pic")));
		theme.setThemeTitleUrl(cursor.getString(cursor.getColumnIndex("theme_titleurl")));
		theme.setThemeSubText(cursor.getString(cursor.getColumnIndex("theme_subtext")));
		theme.setThemeResId(cursor.getString(cursor.getColumnIndex("theme_resid")));
		theme.setThemeFrom(cursor.getString(cursor.getColumnIndex("theme_from")));
		theme.setThemeStatus(cursor.getString(cursor.getColumnIndex("theme_status")));
		theme.setThemeTopId(cursor.getString(cursor.getColumnIndex("theme_topid")));
		theme.setOrderId(cursor.getString(cursor.getColumnIndex("theme_orderid")));
		theme.setInfoType(cursor.getString(cursor.getColumnIndex("info_type")));
		theme.setThemeShop(cursor.getString(cursor.getColumnIndex("theme_shop")));
		theme.setAttribute(cursor.getString(cursor.getColumnIndex("info_attribute")));
		theme.setStandard(cursor.getString(cursor.getColumnIndex("info_standard")));
		// Only the exact string "true" counts as read; null or any other stored value gives false.
		if ("true".equals(cursor.getString(cursor.getColumnIndex("theme_isread")))) {
			theme.setRead(true);
		} else {
			theme.setRead(false);
		}
		return theme;
	}

	/**
	 * Leaves out theme_isread, so updating an existing row through these values keeps whatever
	 * read state it already had.
	 */
	private ContentValues toValues(ThemeEntity theme) {
		ContentValues values = new ContentValues();
		values.put("theme_content", theme.getThemeContent());
		values.put("theme_id", theme.getThemeId());
		values.put("theme_title", theme.getThemeTitle());
		values.put("theme_time", theme.getThemeTime());
		values.put("theme_ocreatime", theme.getThemeCreateTime());
		values.put("theme_pic", theme.getThemePic());
		values.put("theme_titleurl", theme.getThemeTitleUrl());
		values.put("theme_subtext", theme.getThemeSubText());
		values.put("theme_resid", theme.getThemeResId());
		values.put("theme_from", theme.getThemeFrom());
		values.put("theme_status", theme.getThemeStatus());
		values.put("theme_orderid", theme.getOrderId());
		values.put("theme_topid", theme.getThemeTopId());
		values.put("info_type", theme.getInfoType());
		values.put("theme_shop", theme.getThemeShop());
		values.put("info_standard", theme.getStandard());
		values.put("info_attribute", theme.getAttribute());
		return values;
	}

	/**
	 * Used only for new rows, so each inserted theme starts with its own isRead value.
	 */
	private ContentValues toValuesWithRead(ThemeEntity theme) {
		ContentValues values = new ContentValues();
		values.put("theme_id", theme.getThemeId());
		values.put("theme_title", theme.getThemeTitle());
		values.put("theme_time", theme.getThemeTime());
		values.put("theme_pic", theme.getThemePic());
		values.put("theme_titleurl", theme.getThemeTitleUrl());
		values.put("theme_subtext", theme.getThemeSubText());
		values.put("theme_resid", theme.getThemeResId());
		values.put("theme_from", theme.getThemeFrom());
		values.put("theme_status", theme.getThemeStatus());
		values.put("theme_content", theme.getThemeContent());
		values.put("theme_orderid", theme.getOrderId());
		values.put("theme_topid", theme.getThemeTopId());
		values.put("info_type", theme.getInfoType());
		values.put("theme_ocreatime", theme.getThemeCreateTime());
		values.put("theme_shop", theme.getThemeShop());
		values.put("info_standard", theme.getStandard());
		values.put("info_attribute", theme.getAttribute());
		if (theme.isRead) {
			values.put("theme_isread", "true");
		} else {
			values.put("theme_isread", "fasle");
		}
		return values;
	}

	private ContentValues markReadValues() {
		ContentValues values = new ContentValues();
		values.put("theme_isread", "true");
		return values;
	}

	/**
	 * Pages are 1-based, and values below 1 fall back to 15 rows and page 1. For example, page 3
	 * with pageSize 15 gives startCount 30 and the limit string "30,15", which skips 30 rows and
	 * returns up to 15. Any exception is printed and whatever rows were already read are returned.
	 */
	public ArrayList<ThemeEntity> queryThemes(String resId, int fromwhere, int pageSize, int page) {
		ArrayList<ThemeEntity> themes = new ArrayList<ThemeEntity>();
		Cursor cursor = null;
		String orderBy = null;
		// Source 2 sorts by creation time, matching readEntity, which shows the creation time for
		// that source. Pinned rows (higher topid) come first and theme_id breaks ties.
		if (fromwhere == 2) {
			orderBy = "theme_topid desc , theme_orderid asc , theme_ocreatime desc , theme_id desc";
		} else {
			orderBy = "theme_topid desc , theme_orderid asc , theme_time desc , theme_id desc";
		}
		if (pageSize < 1) {
			pageSize = 15;
		}
		if (page < 1) {
			page = 1;
		}
		int startCount = (page - 1) * pageSize;
		try {
			// With no network, every row for the resId is returned. Online, rows whose
			// theme_content equals 1 are left out.
			if (!NetworkUtil.isNetworkAvailable(PertoolApp.context)) {
				cursor = dbHelper.queryWithLimit("theme", null, "theme_resid" + " in(?)", new String[] { resId },
						null, null, orderBy, startCount + "," + pageSize);
			} else {
				cursor = dbHelper.queryWithLimit("theme", null,
						"theme_content" + "!=1" + " and " + "theme_resid" + " in(?)", new String[] { resId }, null,
						null, orderBy, startCount + "," + pageSize);
			}
			while (cursor.moveToNext()) {
				themes.add(readEntity(cursor, fromwhere));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return themes;
	}

	public void clearThemes() {
		dbHelper.delete("theme", null, null);
	}

	// Accepts either a ThemeEntity or a RecordEntity
	public void markAsRead(Object entity) {
		// The choice is made by simple class name, so any object not named ThemeEntity is cast to
		// RecordEntity and throws ClassCastException if it is not one.
		String useId = entity.getClass().getSimpleName().equals("ThemeEntity") ? ((ThemeEntity) entity).getThemeId()
				: ((RecordEntity) entity).getRecordId();
		// Matches on theme_id alone, so rows with that id under every resId are marked read.
		dbHelper.update("theme", markReadValues(), "theme_id" + " = ?", new String[] { useId });
	}

	/**
	 * A row counts only if both the id and the resId match. A query failure is printed and
	 * reported as false.
	 */
	public boolean hasTheme(String id, String resId) {
		boolean flag = false;
		Cursor cursor = null;
		try {
			cursor = dbHelper.query("theme", new String[] { "theme_id" },
					"theme_id" + "=? and " + "theme_resid" + " = ?", new String[] { id, resId }, null, null,
					null);
			flag = cursor.moveToNext();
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
	 * Returns false only when update throws. Zero rows matched still returns true.
	 */
	public boolean updateTheme(String id, String resId, ContentValues values) {
		boolean flag = true;
		try {
			dbHelper.update("theme", values, "theme_id" + "=? and " + "theme_resid" + " = ? ",
					new String[] { id, resId });
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * Null or empty input returns false without touching the database. If hasTheme fails it
	 * returns false, so that theme goes to insert instead of update.
	 */
	public boolean saveThemes(ArrayList<ThemeEntity> themes) {
		boolean flag = false;
		if (themes == null || themes.size() == 0) {
			return flag;
		}
		ContentValues values;
		try {
			for (ThemeEntity theme : themes) {
				boolean has = hasTheme(theme.getThemeId(), theme.getThemeResId());
				if (has) {
					values = toValues(theme);
					updateTheme(theme.getThemeId(), theme.getThemeResId(), values);

				} else {
					values = toValuesWithRead(theme);
					dbHelper.insert("theme", null, values);
				}
			}
			// Set only after every theme has been handled. The value returned by updateTheme is
			// not checked.
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}

		return flag;
	}
}
