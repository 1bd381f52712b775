/*
 * Turns a JSON document holding a "channel" array into a list of ResourceGroup objects, each
 * carrying a ResEntity list built from that channel's "resourceList". One method does the work in
 * a single pass. It copies string fields and skips optional keys that are absent or JSON null.
 */
package com.eldero.pertool.model.login;

import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.model.entity.ResourceGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListParser {
	
	/**
	 * Null or empty input, or a top-level string that does not parse, yields an empty list. A
	 * missing required key throws JSONException to the caller instead, and any channels already
	 * built are discarded.
	 */
	public ArrayList<ResourceGroup> parseChannels(String json) throws JSONException {
		if (json == null || "".equals(json)) {
			return new ArrayList<ResourceGroup>();
		}
		ArrayList<ResourceGroup> channels = new ArrayList<ResourceGroup>();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
			
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<ResourceGroup>();
		}
		JSONArray array = jsonObject.getJSONArray("channel");
		if (array != null && array.length() > 0) {
			int length = array.length();
			for (int i = 0; i < length; i++) {
				ResourceGroup group = new ResourceGroup();
				// Each element is re-parsed from its string form, so an element that is not a JSON
				// object raises JSONException.
				jsonObject = new JSONObject(array.get(i).toString());
				if (!jsonObject.isNull("flag")) {
					group.setFlag(jsonObject.getString("flag"));
				}
				// channelId, channelInfo, channelName and channelPic are required; flag and
				// orderId are optional.
				group.setChannelId(jsonObject.getString("channelId"));
				group.setChannelInfo(jsonObject.getString("channelInfo"));
				group.setChannelName(jsonObject.getString("channelName"));
				group.setChannelPic(jsonObject.getString("channelPic"));
				if (!jsonObject.isNull("orderId")) {
					group.setOrderId(jsonObject.getString("orderId"));
				}
				// "resourceList" is required. When it is empty, the group's resources are never
				// set, rather than set to an empty list.
				JSONArray jsonArray = jsonObject.getJSONArray("resourceList");
				if (jsonArray != null && jsonArray.length() > 0) {
					ArrayList<ResEntity> resources = new ArrayList<ResEntity>();
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject resource = new JSONObject(jsonArray.get(j).toString());
						ResEntity res = new ResEntity();
						// resourceId and resourceName are required per resource. The remaining
						// fields are copied only when present and not JSON null.
						res.setResourceId(resource.getString("resourceId"));
						res.setResourceName(resource.getString("resourceName"));
						if (!resource.isNull("resourceInfo")) {
							res.setResFirstInfo(resource.getString("resourceInfo"));
						}
						if (!resource.isNull("orderId")) {
							res.setOrderId(resource.getString("orderId"));
						}
						if (!resource.isNull("resourceType")) {
							res.setResourceType(resource.getString("resourceType"));
						}
						if (!resource.isNull("resourcePic")) {
							res.setResourcePic(resource.getString("resourcePic"));
						}
						if (!resource.isNull("i_rackUnder")) {
							res.setRackUnder(resource.getString("i_rackUnder"));
						}
						resources.add(res);
					}
					group.setResources(resources);
				}
				channels.add(group);
			}
		}
		return channels;
	}
}
