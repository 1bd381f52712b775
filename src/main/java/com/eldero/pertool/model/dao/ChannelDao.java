/*
 * Reads and clears rows of the "channel" table through a DatabaseHelper, turning each row's
 * channel_id and channel_name columns into a ResourceGroup. A ChannelDao must be constructed
 * before any query, because the constructor sets the static helper that every instance shares.
 * getChannels and getChannelCount catch all exceptions and return an empty list or zero.
 */
package com.eldero.pertool.model.dao;

import android.content.Context;
import android.database.Cursor;

import com.eldero.pertool.model.entity.ResourceGroup;

import java.util.ArrayList;

/**
 * Description:频道信息
 */
public class ChannelDao {

	/**
	 * Static, so each new ChannelDao overwrites it with DatabaseHelper.getInstance(context) for
	 * every instance.
	 */
	private static DatabaseHelper database;

	public ChannelDao(Context context) {
		database = DatabaseHelper.getInstance(context);
	}

	public ResourceGroup cursorToChannel(Cursor cursor) {
		ResourceGroup channel = new ResourceGroup();
		channel.setChannelId(cursor.getString(cursor
				.getColumnIndex("channel_id")));
		channel.setChannelName(cursor.getString(cursor.getColumnIndex("channel_name")));
		return channel;
	}

	/**
	 * 删除所有频道
	 * 
	 * @return
	 */
	public boolean deleteAllChannels() {
		// delete returns the number of rows removed, so this is false when the table was already
		// empty.
		return database.delete("channel", null, null) > 0;
	}

	/**
	 * 查询所有频道列表
	 * 
	 * @return 频道列表
	 */
	public ArrayList<ResourceGroup> getChannels() {
		ArrayList<ResourceGroup> channels = new ArrayList<ResourceGroup>();
		Cursor cursor = null;
		try {
			cursor = database.queryWithLimit("channel", null, null, null, null,
					null, null, null);
			// If the query throws, cursor stays null and the list comes back empty.
			while (cursor.moveToNext()) {
				channels.add(cursorToChannel(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return channels;
	}

	/**
	 * 查询频道类型总数
	 * 
	 * @return long
	 */
	public long getChannelCount() {
		long count = 0;
		Cursor c = null;
		try {
			c = database.query("channel",
					new String[] { "count(*)" }, null, null, null, null, null);
			// count(*) yields one row; if anything here throws, count stays 0.
			c.moveToFirst();
			count = c.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return count;
	}
}
