/*
 * Compares a reclassification response's "key" with the caller's refresh key. Only when the server
 * key is larger does it deserialize "resList" into SuGuoEntity objects with Gson.
 */
package com.eldero.pertool.model.login;

import com.eldero.pertool.android.activity.ReclassifyViewActivity;
import com.eldero.pertool.model.entity.SuGuoEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReclassifyParser {
	
	public ArrayList<SuGuoEntity> parseReclassifyList(String json,String refreshKey) {
		ArrayList<SuGuoEntity> cacheList = new ArrayList<SuGuoEntity>();
		try {
			JSONObject jObject = new JSONObject(json);
			// The key is stored in ReclassifyViewActivity.localKeyValue before the comparison, so
			// it changes even when null is returned.
			ReclassifyViewActivity.localKeyValue = jObject.getString("key");
			// nothing to parse unless the server key is newer than the local one
			if(Integer.parseInt(ReclassifyViewActivity.localKeyValue) <= Integer.parseInt(refreshKey)){
				// A server key "5" against refreshKey "5" returns null, while "6" proceeds. A
				// non-numeric key throws NumberFormatException, which is caught below and also
				// returns null.
				return null;
			}
			if(!jObject.isNull("resList")){
				JSONArray resArray = jObject.getJSONArray("resList");
				String infoJson = resArray.toString();
				com.google.gson.Gson gson = new com.google.gson.Gson();
				// When "resList" is absent or null, the initial empty list is returned.
				cacheList =	gson.fromJson(infoJson,new ResListTypeToken(this).getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return cacheList;
	}
}
