/*
 * Extracts "resName" and "resType" from the JSON string stored under "json_data" in a Bundle.
 */
package com.eldero.pertool.model.login;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResNameParser {
	public String[] parseResNameAndType(Bundle bundle){
		String json = bundle.getString("json_data");
		// Both slots stay null when the string is empty or unparseable. A missing key yields ""
		// instead.
		String[] res = new String[2]; 
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jobject = new JSONObject(json);
				res[0] = jobject.optString("resName", "");
				res[1] = jobject.optString("resType", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return res;
	}
}
