/*
 * Converts an "infoList" JSON array into RecordEntity objects. It uses a different key set from
 * InfoBundleParser: vc_img, contentUrl, vc_resource, i_infoid and i_resid.
 */
package com.eldero.pertool.model.login;

import com.eldero.pertool.model.entity.RecordEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoListParser {
	
	/**
	 * Null or empty input gives an empty list. Otherwise every key read in the loop is required,
	 * and one missing key throws JSONException, losing the whole list.
	 */
	public ArrayList<RecordEntity> parseInfoList(String json) throws JSONException {
		if (json == null || "".equals(json)) {
			return new ArrayList<RecordEntity>();
		}
		ArrayList<RecordEntity> infoList = new ArrayList<RecordEntity>();
		JSONObject jsonObject = new JSONObject(json);
		JSONArray array = jsonObject.getJSONArray("infoList");
		if (array != null && array.length() > 0) {
			int length = array.length();
			for (int i = 0; i < length; i++) {
				RecordEntity info = new RecordEntity();
				jsonObject = new JSONObject(array.get(i).toString());
				// "infoId" fills setInfoId while "i_infoid" later fills setRecordId, so both
				// identifiers are kept separately.
				info.setInfoId(jsonObject.getString("infoId"));
				info.setInfoStatus(jsonObject.getString("infoStatus"));
				info.setSortKey(jsonObject.getString("infoTime"));
				info.setTitle(jsonObject.getString("infoTitle"));
				info.setTitleUrl(jsonObject.getString("infoTitleUrl"));
				info.setSubText(jsonObject.getString("infoSubtext"));
				info.setPicUrl(jsonObject.getString("vc_img"));
				info.setContentUrl(jsonObject.getString("contentUrl"));
				info.setSource(jsonObject.getString("vc_resource"));
				// Every parsed record starts unread.
				info.setRead(false);
				info.setRecordId(jsonObject.getString("i_infoid"));
				info.setResId(jsonObject.getString("i_resid"));
				infoList.add(info);
			}
		}
		return infoList;
	}
}
