/*
 * Builds a single RecordEntity from a detail JSON object by copying eight required string fields.
 */
package com.eldero.pertool.model.login;

import com.eldero.pertool.model.entity.RecordEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoDetailParser {
	/**
	 * Null or empty input returns null. Any JSONException, including one from a missing key, also
	 * returns null, so callers never receive a partially filled entity.
	 */
	public RecordEntity parseInfoDetail(String json) {
		if(json == null || "".equals(json)){
			return null;
		}
		RecordEntity info = new RecordEntity();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
			info.setRecordId(jsonObject.getString("infoId"));
			// The JSON "resourceId" is stored as resId, matching how the bundle parser stores
			// "infoResourceId".
			info.setResId(jsonObject.getString("resourceId"));
			info.setTitle(jsonObject.getString("infoTitle"));
			info.setSource(jsonObject.getString("infoFrom"));
			info.setContentUrl(jsonObject.getString("infoContentUrl"));
			info.setSortKey(jsonObject.getString("infoTime"));
			info.setSubText(jsonObject.getString("infoSubtext"));
			info.setTitleUrl(jsonObject.getString("infoTitleUrl"));
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}
}
