/*
 * Parses an order-list response into a Bundle. The top-level flags go under OrderType, DELE and
 * Next, and Gson deserializes the "infoList" array into DiscountEntity objects using
 * DiscountListTypeToken.
 */
package com.eldero.pertool.model.login;

import android.os.Bundle;

import com.eldero.pertool.model.entity.DiscountEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderBundleParser {
	/**
	 * Any exception, whether from org.json or from Gson, makes the method return null.
	 */
	public Bundle parseOrderBundle(String json) {
		Bundle bundle = new Bundle();
		ArrayList<DiscountEntity> infoList = new ArrayList<DiscountEntity>();
		try {
			JSONObject jObject = new JSONObject(json);
			if (!jObject.isNull("i_ordertype")) {
				bundle.putInt("OrderType", jObject.getInt("i_ordertype"));
			}
			if (!jObject.isNull("i_flag")) {
				bundle.putInt("DELE", jObject.getInt("i_flag"));
			}
			if (!jObject.isNull("next")) {
				bundle.putBoolean("Next", jObject.getBoolean("next"));
			}
			if(!jObject.isNull("infoList")){
				JSONArray infoArray = jObject.getJSONArray("infoList");
				String infoJson = infoArray.toString();
				com.google.gson.Gson gson = new com.google.gson.Gson();
				infoList = gson.fromJson(infoJson,new DiscountListTypeToken(this).getType());	
			}
			// "infoList" is put in the bundle whenever parsing succeeds. It holds an empty list
			// when the key is missing or JSON null.
			bundle.putSerializable("infoList", infoList);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return bundle;
	}
}
