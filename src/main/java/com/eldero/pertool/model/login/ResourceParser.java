/*
 * Copies the optional "result", "resourcePic", "resourceId" and "resourceInfo" strings from a JSON
 * object into a Bundle under the same keys.
 */
package com.eldero.pertool.model.login;

import android.os.Bundle;

import org.json.JSONObject;

public class ResourceParser {
	/**
	 * Null or empty input, or any parse failure, returns null. Keys that are absent or JSON null
	 * are simply left out of the bundle.
	 */
	public Bundle parseResource(String json) {
		if (json == null || "".equals(json)) {
			return null;
		}
		Bundle bundle = new Bundle();
		try {
			JSONObject jobj = new JSONObject(json);
			if (!jobj.isNull("result")) {
				bundle.putString("result", jobj.getString("result"));
			}
			if (!jobj.isNull("resourcePic")) {
				bundle.putString("resourcePic",jobj.getString("resourcePic"));
			}
			if (!jobj.isNull("resourceId")) {
				bundle.putString("resourceId",jobj.getString("resourceId"));
			}
			if (!jobj.isNull("resourceInfo")) {
				bundle.putString("resourceInfo",jobj.getString("resourceInfo"));
			}
		} catch (Exception e) {
			bundle = null;
		}
		return bundle;
	}
}
