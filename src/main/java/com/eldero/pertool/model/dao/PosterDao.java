/*
 * Caches poster images in the poster table: insert and insertAll write ImageInfo rows, and
 * fetchPage reads them newest first and then trims the cache.
 */
package com.eldero.pertool.model.dao;

import android.content.Context;
import android.database.Cursor;

import com.eldero.pertool.model.entity.ImageInfo;

import java.util.LinkedList;
import java.util.List;

public class PosterDao {

	private DatabaseHelper dbHelper;

	public PosterDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * 按时间倒序从偏移位置page起查询pageSize条poster数据，查询后删除排序第16至30条的缓存数据
	 */
	public List<ImageInfo> fetchPage(int page, int pageSize) {

		// page is a row offset, not a page number. Page 0 with pageSize 10 returns the ten newest
		// rows; page 10 returns the next ten.
		Cursor cursor = dbHelper.rawQuery("select * from poster order by infoTime desc limit ?,?", new String[] {
			page+"",pageSize+""	});

		List<ImageInfo> posterList = new LinkedList<ImageInfo>();
		while (cursor.moveToNext()) {
			ImageInfo poster = new ImageInfo();
			// insert uses the same pairing, so both must change together.
			poster.setInfoId(cursor.getString(cursor.getColumnIndex("infoId")));
			poster.setImageUrl(cursor.getString(cursor.getColumnIndex("img_url")));
			poster.setSubText(cursor.getString(cursor.getColumnIndex("description")));
			poster.setInfoTime(cursor.getString(cursor.getColumnIndex("infoTime")));
			poster.setResId(cursor.getString(cursor.getColumnIndex("resId")));
			poster.setTitleUrl(cursor.getString(cursor.getColumnIndex("infoTitleUrl")));
			poster.setTitle(cursor.getString(cursor.getColumnIndex("infoTitle")));
			posterList.add(poster);

		}
		cursor.close();
		
		//删除按时间倒序第16至30条的缓存数据
		dbHelper.execSql("delete from poster where infoid  in (select infoid from poster order by infoTime desc limit 15,15)");
		// The trim runs after the read, so the returned list can still hold rows that were just
		// removed from the table.
		return posterList;
	}
	
	public void insert(ImageInfo image){
		
		 // A plain insert with no existence check, so the same infoId saved twice gives two rows
		 // unless a table constraint rejects it.
		 dbHelper.getWritableDatabase().execSQL("insert into poster(infoId,resId,img_url,description,infoTime,infoTitleUrl,infoTitle) values(?,?,?,?,?,?,?)",
				new String[] { image.getInfoId(), image.getResId(), image.getImageUrl(), image.getSubText(), image.getInfoTime(),image.getTitleUrl(),image.getTitle() });
		
	}

	/**
	 * Stops at the first insert that throws and returns false; rows inserted before it remain. A
	 * null list also ends in false through the caught exception.
	 */
	public boolean insertAll(List<ImageInfo> imageList) {
		boolean success = true;
		try {
			for (ImageInfo image : imageList) {
				insert(image);
			}
		}
		catch (Exception e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}
}
