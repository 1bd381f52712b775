/*
 * Parses a paged info-list response into an Android Bundle. The "next", "i_flag" and "i_ordertype"
 * values go under the keys NEXT, DELE and OrderType, and each "infoList" element becomes a
 * RecordEntity stored under "infoList". Elements with base64 "infoContent" also have their decoded
 * bytes written to disk through HtmlCache, keyed by resource and record id, once isPathSegment
 * accepts both names.
 */
package com.eldero.pertool.model.login;

import android.os.Bundle;

import com.eldero.pertool.model.service.HtmlCache;
import com.eldero.pertool.model.entity.RecordEntity;
import android.util.Base64;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoBundleParser {
	/**
	 * Null or empty input returns null. A malformed top-level object or a missing "infoList"
	 * throws JSONException to the caller. Any failure inside the element loop is caught and turns
	 * the whole result into null.
	 */
	public Bundle parseInfoBundle(String json) throws JSONException{
		if(json == null || "".equals(json)){
			return null;
		}
		Bundle bundle = new Bundle();
		ArrayList<RecordEntity> infoList = new ArrayList<RecordEntity>();
		JSONObject jObject = new JSONObject(json);
		if (!jObject.isNull("next")) {
			// Stored as "NEXT" in capitals, while OrderBundleParser and ThemeParser use "Next".
			bundle.putBoolean("NEXT", Boolean.valueOf(jObject.getBoolean("next")));
		}
		if (!jObject.isNull("i_flag")) {
			bundle.putInt("DELE", jObject.getInt("i_flag"));
		}
		if (!jObject.isNull("i_ordertype")) {
			bundle.putInt("OrderType", jObject.getInt("i_ordertype"));
		}
		JSONArray jArray = jObject.getJSONArray("infoList");
		try {
			// For an empty array, "infoList" is never put in the bundle, so readers must allow for
			// its absence.
			if (jArray != null && jArray.length() > 0) {
				int length = jArray.length();
				for (int i = 0; i < length; i++) {
					RecordEntity info = new RecordEntity();
					jObject = new JSONObject(jArray.get(i).toString());
					info.setSource(jObject.getString("infoFrom"));
					info.setRecordId(jObject.getString("infoId"));

					// Prefers a non-empty "infoOtherImg" and otherwise falls back to the required
					// "infoPic".
					if (!jObject.isNull("infoOtherImg")
							&& !jObject.getString("infoOtherImg").equals("")) {
						info.setPicUrl(jObject.getString("infoOtherImg"));
					} else {
						info.setPicUrl(jObject.getString("infoPic"));
					}
					if (!jObject.isNull("infoResourceId")) {
						info.setResId(jObject.getString("infoResourceId"));
					}
					info.setInfoStatus(jObject.getString("infoStatus"));
					// Only space characters are removed, so "a b c" becomes "abc"; tabs and
					// newlines stay.
					info.setSubText(jObject.getString("infoSubtext").replaceAll(" ", ""));
					info.setSortKey(jObject.getString("infoTime"));
					if (!jObject.isNull("infoCreatetime")) {
						info.setCreateTime(jObject.getString("infoCreatetime"));
					}
					info.setTitle(jObject.getString("infoTitle"));
					info.setTitleUrl(jObject.getString("infoTitleUrl"));
					if (!jObject.isNull("topid")) {
						info.setTopId(jObject.getString("topid"));
					}
					if (!jObject.isNull("orderid")) {
						info.setOrderId(jObject.getString("orderid"));
					}
					if (!jObject.isNull("c_type")) {
						info.setInfoType(jObject.getString("c_type"));
					}
					// Every parsed record starts unread.
					info.setRead(false);
					if (!jObject.isNull("infoContentUrl")) {
						info.setContentUrl(jObject.getString("infoContentUrl"));
					}
					// inline content is decoded and cached as a local html file
					if (!jObject.isNull("infoContent") && jObject.getString("infoContent").length() > 0
							&& isPathSegment("res" + info.getResId())
							&& isPathSegment(info.getRecordId())) {
						// For resource "7" and record "42" this writes into folder "res7" under
						// name "42". Invalid base64 throws IllegalArgumentException, which the
						// catch below turns into a null bundle.
						HtmlCache.writeInfoHtml(Base64.decode(jObject.getString("infoContent"), Base64.DEFAULT),
								"res" + info.getResId(), info.getRecordId());
					}
					if (!jObject.isNull("i_speid")) {
						info.setSpeId(jObject.getString("i_speid"));
					}
					infoList.add(info);
				}
				bundle.putSerializable("infoList", infoList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return bundle;
	}

	/**
	 * Accepts a name only if it is non-null, is not "." or "..", and contains no '/', '\\' or NUL,
	 * so it stays a single path component. For example, "12" passes and "../x" fails.
	 */
	private static boolean isPathSegment(String name) {
		return name != null && !".".equals(name) && !"..".equals(name)
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
	}
}
