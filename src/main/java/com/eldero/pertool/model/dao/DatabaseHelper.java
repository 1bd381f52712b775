/*
 * Opens pertool.db through one shared helper and defines its schema at version 9. onCreate builds
 * every table at once. onUpgrade runs cumulative steps from the stored version upward, each case
 * falling into the next, then starts DatabaseInitThread to clear cached files. Both paths end with
 * a collection table holding the columns CollectionDao reads and writes, including vc_img and
 * info_content.
 */
package com.eldero.pertool.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldero.platform.database.BaseDbHelper;

public class DatabaseHelper extends BaseDbHelper {

	/**
	 * Raising this makes existing installs run onUpgrade with their old version; a step for
	 * version 9 would then need its own case, because 9 currently hits default and changes
	 * nothing.
	 */
	private static final int DB_VERSION = 9;

	/**
	 * Single shared helper, created lazily by getInstance.
	 */
	private static DatabaseHelper dbInstance = null;

	private DatabaseHelper(Context context) {
		super(context, "pertool.db", null, DB_VERSION);
	}
	
	/**
	 * Synchronized so concurrent first calls build only one helper; the Context from the first
	 * call is the one kept, and later arguments are ignored.
	 */
	public static synchronized DatabaseHelper getInstance(Context context){
		if(dbInstance == null){
			dbInstance = new DatabaseHelper(context);
		}
		return dbInstance;
	}

	/**
	 * Resets the older tables for versions 1 to 6: info and channel rows are deleted, then
	 * resourcegroup, resource, channelres, channel, info and collection are dropped and recreated.
	 * The user table is not touched. The collection built here lacks vc_img and info_content;
	 * onUpgrade then falls through to case 7, which drops and rebuilds collection with those
	 * columns.
	 */
	private void recreateTables(SQLiteDatabase db) {
		db.execSQL("delete from info");
		db.execSQL("delete from channel");
		db.execSQL("drop table resourcegroup");
		db.execSQL("drop table resource");
		db.execSQL("CREATE TABLE resourcegroup (tid INTEGER PRIMARY KEY AUTOINCREMENT, groupId INTEGER, groupName TEXT, parId TEXT, groupPic TEXT,sort_orderid TEXT ,update_flag Text)");
		db.execSQL("CREATE TABLE resource (tid INTEGER PRIMARY KEY AUTOINCREMENT, resourceId INTEGER, resourceName TEXT, resourcePic TEXT,groupId TEXT,sort_orderid INTEGER,isHasChild TEXT,res_type TEXT)");
		db.execSQL("drop table channelres");
		db.execSQL("CREATE TABLE channelres (tid INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, channel_name TEXT,res_id TEXT, res_name TEXT, res_info TEXT, res_pic TEXT,res_orderid INTEGER,orderid INTEGER,res_type TEXT, i_rackUnder TEXT)");
		db.execSQL("drop table channel");
		db.execSQL("CREATE TABLE channel (tid INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, channel_name TEXT)");
		db.execSQL("drop table info");
		db.execSQL("CREATE TABLE info (tid INTEGER PRIMARY KEY AUTOINCREMENT, info_id INTEGER, info_title TEXT, info_time TEXT, info_pic TEXT, info_titleurl TEXT, info_subtext TEXT, info_resid TEXT, info_from TEXT, info_status TEXT, info_content TEXT,info_isread TEXT,info_topid INTEGER,info_orderid INTEGER,info_ocreatime TEXT,i_speid TEXT,info_type TEXT)");
		db.execSQL("drop table collection");
		db.execSQL("CREATE TABLE collection (tid INTEGER PRIMARY KEY AUTOINCREMENT, collect_id INTEGER, collect_title TEXT, collect_infoid INTEGER, collect_time TEXT, collect_titleurl TEXT, collect_status TEXT,collect_info TEXT,collect_from TEXT,collect_resid TEXT,collect_isread TEXT, sychronous TEXT, toDelete TEXT)");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user (tid INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, user_name TEXT ,login_id TEXT, login_password TEXT,isactivited TEXT)");
		db.execSQL("CREATE TABLE channel (tid INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, channel_name TEXT)");
		db.execSQL("CREATE TABLE resource (tid INTEGER PRIMARY KEY AUTOINCREMENT, resourceId INTEGER, resourceName TEXT, resourcePic TEXT,groupId TEXT,sort_orderid INTEGER,isHasChild TEXT,res_type TEXT)");
		db.execSQL("CREATE TABLE resourcegroup (tid INTEGER PRIMARY KEY AUTOINCREMENT, groupId INTEGER, groupName TEXT, parId TEXT, groupPic TEXT,sort_orderid TEXT ,update_flag Text)");
		db.execSQL("CREATE TABLE channelres (tid INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, channel_name TEXT,res_id TEXT, res_name TEXT, res_info TEXT, res_pic TEXT,res_orderid INTEGER,orderid INTEGER,res_type TEXT, i_rackUnder TEXT)");
		db.execSQL("CREATE TABLE info (tid INTEGER PRIMARY KEY AUTOINCREMENT, info_id INTEGER, info_title TEXT, info_time TEXT, info_pic TEXT, info_titleurl TEXT, info_subtext TEXT, info_resid TEXT, info_from TEXT, info_status TEXT, info_content TEXT,info_isread TEXT,info_topid INTEGER ,info_orderid INTEGER ,info_ocreatime TEXT,i_speid TEXT,info_type TEXT)");
		db.execSQL("CREATE TABLE collection (tid INTEGER PRIMARY KEY AUTOINCREMENT, vc_img TEXT , collect_title TEXT, collect_infoid INTEGER, collect_time TEXT, collect_titleurl TEXT, collect_status TEXT,collect_info TEXT,collect_from TEXT,collect_resid TEXT,collect_isread TEXT, sychronous TEXT, toDelete TEXT, info_content TEXT)");
		db.execSQL("CREATE INDEX resindex ON resource(resourceId)");
		db.execSQL("CREATE TABLE theme (tid INTEGER PRIMARY KEY AUTOINCREMENT, theme_id INTEGER, theme_title TEXT, theme_time TEXT, theme_pic TEXT, theme_titleurl TEXT, theme_subtext TEXT, theme_resid TEXT, theme_from TEXT,theme_shop TEXT, theme_status TEXT, theme_content TEXT,theme_isread TEXT,theme_topid INTEGER ,theme_orderid INTEGER ,theme_ocreatime TEXT,info_type TEXT,info_attribute TEXT,info_standard TEXT)");
		db.execSQL("CREATE TABLE suguo (tid INTEGER PRIMARY KEY AUTOINCREMENT, resource_id TEXT,resource_name TEXT,resource_pic TEXT,  resource_info TEXT ,resource_orderid INTEGER,resource_type TEXT)");
		db.execSQL("CREATE TABLE discount (tid INTEGER PRIMARY KEY AUTOINCREMENT, discount_id TEXT,discount_title TEXT,discount_time TEXT, discount_ocreatime TEXT,discount_contenturl TEXT, discount_pic TEXT,discount_titleurl TEXT,discount_subtext TEXT,discount_resid TEXT,discount_from TEXT,discount_orderid INTEGER,discount_topid INTEGER,discount_shop TEXT,discount_attribute TEXT,discount_standard TEXT,discount_isread TEXT,originalPrice Text,activitytime Text)");
		// infoId is unique, so inserting a second poster row with the same infoId fails with a
		// constraint error.
		db.execSQL("CREATE TABLE poster(tid INTEGER PRIMARY KEY AUTOINCREMENT, infoId Text unique,resId Text,img_url Text,description Text,infoTime Integer,infoTitleUrl Text,infoTitle Text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The cases have no break, so each old version runs its own step and every later one.
		// Example: from version 5 the code runs recreateTables, then the case 7 rebuild of info
		// and collection, then the case 8 additions; from 8, only the case 8 block runs.
		switch (oldVersion) {
			case 1 :
			case 2 :
			case 3 :
			case 4 :
			case 5 :
			case 6 :
				recreateTables(db);
			case 7 :
				db.execSQL("drop table info");
				db.execSQL("CREATE TABLE info (tid INTEGER PRIMARY KEY AUTOINCREMENT, info_id INTEGER, info_title TEXT, info_time TEXT, info_pic TEXT, info_titleurl TEXT, info_subtext TEXT, info_resid TEXT, info_from TEXT, info_status TEXT, info_content TEXT,info_isread TEXT,info_topid INTEGER,info_orderid INTEGER,info_ocreatime TEXT,i_speid TEXT,info_type TEXT)");
				// Dropping collection discards all stored rows and their sync flags; the new table
				// has the same columns as the one onCreate builds.
				db.execSQL("drop table collection");
				db.execSQL("CREATE TABLE collection (tid INTEGER PRIMARY KEY AUTOINCREMENT, vc_img TEXT, collect_title TEXT, collect_infoid INTEGER, collect_time TEXT, collect_titleurl TEXT, collect_status TEXT,collect_info TEXT,collect_from TEXT,collect_resid TEXT,collect_isread TEXT, sychronous TEXT, toDelete TEXT,info_content TEXT)");
			case 8 :
				// channelres rows are cleared but the table is kept. The four CREATE TABLE
				// statements that follow have no IF NOT EXISTS, so they require theme, suguo,
				// discount and poster not to exist yet.
				db.execSQL("delete from channelres");
				db.execSQL("CREATE TABLE theme (tid INTEGER PRIMARY KEY AUTOINCREMENT, theme_id INTEGER, theme_title TEXT, theme_time TEXT, theme_pic TEXT, theme_titleurl TEXT, theme_subtext TEXT, theme_resid TEXT, theme_from TEXT,theme_shop TEXT, theme_status TEXT, theme_content TEXT,theme_isread TEXT,theme_topid INTEGER ,theme_orderid INTEGER ,theme_ocreatime TEXT,info_type TEXT,info_attribute TEXT,info_standard TEXT)");
				db.execSQL("CREATE TABLE suguo (tid INTEGER PRIMARY KEY AUTOINCREMENT, resource_id TEXT,resource_name TEXT,resource_pic TEXT,  resource_info TEXT ,resource_orderid INTEGER,resource_type TEXT)");
				db.execSQL("CREATE TABLE discount (tid INTEGER PRIMARY KEY AUTOINCREMENT, discount_id TEXT,discount_title TEXT,discount_time TEXT, discount_ocreatime TEXT,discount_contenturl TEXT, discount_pic TEXT,discount_titleurl TEXT,discount_subtext TEXT,discount_resid TEXT,discount_from TEXT,discount_orderid INTEGER,discount_topid INTEGER,discount_shop TEXT,discount_attribute TEXT,discount_standard TEXT,discount_isread TEXT,originalPrice Text,activitytime Text)");
				db.execSQL("CREATE TABLE poster(tid INTEGER PRIMARY KEY AUTOINCREMENT, infoId Text unique,resId Text,img_url Text,description Text,infoTime Integer,infoTitleUrl Text,infoTitle Text)");
			// Version 9, or any value not listed, changes no tables.
			default:
			break;
		}
		// Runs after every upgrade, whichever case was taken, but not after onCreate; the cleanup
		// runs on its own thread, so onUpgrade returns without waiting for it.
		new DatabaseInitThread(this).start();
	}

}
