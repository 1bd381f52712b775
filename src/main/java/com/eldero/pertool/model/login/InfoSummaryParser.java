/*
 * Maps each element of "infoList" to an ImageInfo holding id, subtitle, picture, resource id,
 * time, title and title URL.
 */
package com.eldero.pertool.model.login;

import com.eldero.pertool.model.entity.ImageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoSummaryParser {
	
	/**
	 * Never throws JSONException. On a JSON error it returns the entries parsed before the
	 * failure; for example, a missing key in the third element yields the first two.
	 */
	public ArrayList<ImageInfo> parseInfoSummaries(String json) {
		ArrayList<ImageInfo> infoSummaries = new ArrayList<ImageInfo>();
		
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("infoList");
			for (int i = 0; i < jsonArray.length(); i++) {
				// Reads elements directly with getJSONObject instead of re-parsing their string
				// form.
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				ImageInfo summary = new ImageInfo();
				summary.setInfoId(jsonObj.getString("infoId"));
				summary.setSubText(jsonObj.getString("infoSubtext"));
				summary.setImageUrl(jsonObj.getString("infoPic"));
				summary.setResId(jsonObj.getString("infoResourceId"));
				summary.setInfoTime(jsonObj.getString("infoTime"));
				summary.setTitleUrl(jsonObj.getString("infoTitleUrl"));
				summary.setTitle(jsonObj.getString("infoTitle"));
				infoSummaries.add(summary);
			}
			return infoSummaries;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoSummaries;
	}
}
