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
	private static DatabaseHelper dbHelper = null;

	public ThemeDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	private ThemeEntity readEntity(Cursor cursor, int fromwhere) {
		ThemeEntity themebundle = new ThemeEntity();
		themebundle.setThemeContent(cursor.getString(cursor.getColumnIndex("theme_content")));
		themebundle.setThemeId(cursor.getString(cursor.getColumnIndex("theme_id")));
		themebundle.setThemeTitle(cursor.getString(cursor.getColumnIndex("theme_title")));
		// Source 2 shows the creation time instead of the theme time
		if (fromwhere != 2) {
			themebundle.setThemeTime(cursor.getString(cursor.getColumnIndex("theme_time")));
		} else {
			themebundle.setThemeTime(cursor.getString(cursor.getColumnIndex("theme_ocreatime")));
		}
		themebundle.setThemePic(cursor.getString(cursor.getColumnIndex("theme_pic")));
		themebundle.setThemeTitleUrl(cursor.getString(cursor.getColumnIndex("theme_titleurl")));
		themebundle.setThemeSubText(cursor.getString(cursor.getColumnIndex("theme_subtext")));
		themebundle.setThemeResId(cursor.getString(cursor.getColumnIndex("theme_resid")));
		themebundle.setThemeFrom(cursor.getString(cursor.getColumnIndex("theme_from")));
		themebundle.setThemeStatus(cursor.getString(cursor.getColumnIndex("theme_status")));
		themebundle.setThemeTopId(cursor.getString(cursor.getColumnIndex("theme_topid")));
		themebundle.setOrderId(cursor.getString(cursor.getColumnIndex("theme_orderid")));
		themebundle.setInfoType(cursor.getString(cursor.getColumnIndex("info_type")));
		themebundle.setThemeShop(cursor.getString(cursor.getColumnIndex("theme_shop")));
		themebundle.setAttribute(cursor.getString(cursor.getColumnIndex("info_attribute")));
		themebundle.setStandard(cursor.getString(cursor.getColumnIndex("info_standard")));
		if ("true".equals(cursor.getString(cursor.getColumnIndex("theme_isread")))) {
			themebundle.setRead(true);
		} else {
			themebundle.setRead(false);
		}
		return themebundle;
	}

	private ContentValues toValues(ThemeEntity themebundle) {
		ContentValues values = new ContentValues();
		values.put("theme_content", themebundle.getThemeContent());
		values.put("theme_id", themebundle.getThemeId());
		values.put("theme_title", themebundle.getThemeTitle());
		values.put("theme_time", themebundle.getThemeTime());
		values.put("theme_ocreatime", themebundle.getThemeCreateTime());
		values.put("theme_pic", themebundle.getThemePic());
		values.put("theme_titleurl", themebundle.getThemeTitleUrl());
		values.put("theme_subtext", themebundle.getThemeSubText());
		values.put("theme_resid", themebundle.getThemeResId());
		values.put("theme_from", themebundle.getThemeFrom());
		values.put("theme_status", themebundle.getThemeStatus());
		values.put("theme_orderid", themebundle.getOrderId());
		values.put("theme_topid", themebundle.getThemeTopId());
		values.put("info_type", themebundle.getInfoType());
		values.put("theme_shop", themebundle.getThemeShop());
		values.put("info_standard", themebundle.getStandard());
		values.put("info_attribute", themebundle.getAttribute());
		return values;
	}

	private ContentValues toValuesWithRead(ThemeEntity themebundle) {
		ContentValues values = new ContentValues();
		values.put("theme_id", themebundle.getThemeId());
		values.put("theme_title", themebundle.getThemeTitle());
		values.put("theme_time", themebundle.getThemeTime());
		values.put("theme_pic", themebundle.getThemePic());
		values.put("theme_titleurl", themebundle.getThemeTitleUrl());
		values.put("theme_subtext", themebundle.getThemeSubText());
		values.put("theme_resid", themebundle.getThemeResId());
		values.put("theme_from", themebundle.getThemeFrom());
		values.put("theme_status", themebundle.getThemeStatus());
		values.put("theme_content", themebundle.getThemeContent());
		values.put("theme_orderid", themebundle.getOrderId());
		values.put("theme_topid", themebundle.getThemeTopId());
		values.put("info_type", themebundle.getInfoType());
		values.put("theme_ocreatime", themebundle.getThemeCreateTime());
		values.put("theme_shop", themebundle.getThemeShop());
		values.put("info_standard", themebundle.getStandard());
		values.put("info_attribute", themebundle.getAttribute());
		if (themebundle.isRead) {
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

	public ArrayList<ThemeEntity> queryThemes(String resId, int fromwhere, int pageSize, int page) {
		ArrayList<ThemeEntity> themes = new ArrayList<ThemeEntity>();
		Cursor cursor = null;
		String orderBy = null;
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
		String useId = entity.getClass().getSimpleName().equals("ThemeEntity") ? ((ThemeEntity) entity).getThemeId()
				: ((RecordEntity) entity).getRecordId();
		dbHelper.update("theme", markReadValues(), "theme_id" + " = ?", new String[] { useId });
	}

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
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}

		return flag;
	}
}
