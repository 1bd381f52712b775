/*
 * Builds JSON request bodies by string concatenation: one lists the ids of the given items, the
 * other reads every locally stored channel and its resource ids through the two DAOs. Both put the
 * loaded user id first and return an empty string when there is nothing to send.
 */
package com.eldero.pertool.util.request;

import android.content.Context;

import com.eldero.pertool.model.dao.ChannelDao;
import com.eldero.pertool.model.dao.ChannelResDao;
import com.eldero.pertool.model.entity.ItemEntity;
import com.eldero.pertool.model.entity.ResourceGroup;
import com.eldero.pertool.model.service.AccountController;

import java.util.ArrayList;

public class ChannelJsonBuilder {

	/**
	 * 根据资源列表构造资源id的json
	 */
	public static String buildResourceIdsJson(Context context,
			ArrayList<ItemEntity> list) {
		String json = "";
		// An empty list yields ""; two items with ids 3 and 7 yield
		// {"userId":"<id>","resourceIds":"3,7"}.
		if (list.size() == 0) {
		} else {
			StringBuffer buffer = new StringBuffer();
			buffer.append("{\"userId\":\""
					+ AccountController.loadUserId(context) + "\",");
			buffer.append("\"resourceIds\":\"");
			for (int i = 0; i < list.size(); i++) {
				if (i == list.size() - 1) {
					buffer.append(list.get(i).getItemId() + "\"}");
				} else {
					buffer.append(list.get(i).getItemId() + ",");
				}
			}
			json = buffer.toString();
		}
		return json;
	}

	/**
	 * 同步用户栏目
	 */
	public static String buildChannelJson(Context context) {
		String json = "";
		ChannelDao channelDao = new ChannelDao(context);
		long count = channelDao.getChannelCount();
		if (count == 0) {
		} else {
			StringBuffer buffer = new StringBuffer();
			try {
				buffer.append("{\"userId\":\""
						+ AccountController.loadUserId(context) + "\",");
				buffer.append("\"channel\":[");
				ChannelResDao resDao = new ChannelResDao(context);
				ArrayList<ResourceGroup> list = channelDao.getChannels();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						ResourceGroup group = list.get(i);
						buffer.append("{\"channelId\":\""
								+ AccountController.padNumber(group
										.getChannelId())
								+ "\",\"channelName\":\""
								+ group.getChannelName() + "\",");
						String resourceList = resDao.getResIdsByChannel(group.getChannelId());
						StringBuffer rBuffer = new StringBuffer();
						// A stored id list such as 5,9 becomes
						// {"resourceId":"5"},{"resourceId":"9"} once the trailing comma is cut; an
						// empty string splits into one element and gives a single empty
						// resourceId.
						String[] rIds = resourceList.split(",");
						for (int j = 0; j < rIds.length; j++) {
							rBuffer.append("{\"resourceId\":\"" + rIds[j]
									+ "\"},");
						}
						resourceList = rBuffer.toString();
						if (resourceList.endsWith(",")) {
							resourceList = resourceList.substring(0,
									resourceList.length() - 1);
						}

						buffer.append("\"resourceList\":[" + resourceList + "]");
						buffer.append("},");
					}
				}

				String channelList = buffer.toString();

				// Drops the comma after the last channel object; if getChannels returned nothing,
				// the buffer ends with [ and the result holds an empty channel array.
				if (channelList.endsWith(",")) {
					channelList = channelList.substring(0,
							channelList.length() - 1);
				}
				channelList = channelList + "]}";

				json = channelList;
			} catch (Exception e) {
				json = "";
				e.printStackTrace();
			}
		}
		return json;
	}
}
