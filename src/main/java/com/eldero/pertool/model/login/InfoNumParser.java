/*
 * Reads a count response. It stores "num" into the static Splash.splashNum and returns the
 * "infoList" entries as CredentialEntity objects holding an id, a name and an image URL.
 */
package com.eldero.pertool.model.login;

import com.eldero.pertool.android.activity.Splash;
import com.eldero.pertool.model.entity.CredentialEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoNumParser {
	
	/**
	 * Also sets Splash.splashNum from "num" as a side effect. A non-numeric value throws
	 * NumberFormatException.
	 */
	public static ArrayList<CredentialEntity> parseInfoNumList(String json) throws JSONException {
		if (json == null || "".equals(json)) {
			return new ArrayList<CredentialEntity>();
		}
		ArrayList<CredentialEntity> infoNums = new ArrayList<CredentialEntity>();
		JSONObject jsonObject = new JSONObject(json);
		// The count is written before the list is read, so Splash.splashNum changes even if a
		// later key is missing and JSONException is thrown. Going through toString accepts both 5
		// and "5", and both give 5.
		Splash.splashNum = Integer.parseInt(jsonObject.get("num").toString());
		JSONArray array = jsonObject.getJSONArray("infoList");
		if (array != null && array.length() > 0) {
			// infoId, infoname and infosimg are required for each element.
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObj = new JSONObject(array.get(i).toString());
				CredentialEntity num = new CredentialEntity();
				num.setInfoId(jsonObj.getString("infoId"));
				num.setName(jsonObj.getString("infoname"));
				num.setImageUrl(jsonObj.getString("infosimg"));
				infoNums.add(num);
			}
		}
		return infoNums;
	}
}
