/*
 * Stores the response "key" into ResSort.sortsKey. Only when that key exceeds refreshKey does it
 * deserialize "sortList" into ResSortEntity objects with Gson.
 */
package com.eldero.pertool.model.login;

import com.eldero.pertool.android.activity.ResSort;
import com.eldero.pertool.model.entity.ResSortEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SortListParser {
	public static ArrayList<ResSortEntity> parseSortList(String json,String refreshKey) {
		ArrayList<ResSortEntity> sortList = new ArrayList<ResSortEntity>();
		try {
			JSONObject jObject = new JSONObject(json);
			ResSort.sortsKey = jObject.getString("key");
			// nothing to parse unless the server key is newer than the local one
			if(Integer.parseInt(ResSort.sortsKey) <= Integer.parseInt(refreshKey)){
				// An equal or lower key, such as "3" against "3", returns null. Only JSONException
				// is caught, so NumberFormatException from a non-numeric key and Gson errors reach
				// the caller.
				return null;
			}
			// "sortList" is required; when it is missing, the method returns null through the
			// JSONException path.
			String resJson = jObject.getJSONArray("sortList").toString();
			com.google.gson.Gson gson = new com.google.gson.Gson();
			sortList = gson.fromJson(
					resJson,new SortListTypeToken().getType());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return sortList;
	}
}
