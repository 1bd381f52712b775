/*
 * Parses a theme-list response into a Bundle shaped like InfoBundleParser's output: the Next,
 * OrderType and DELE flags plus ThemeEntity objects under "infoList". Entries carrying base64
 * "infoContent" are decoded and written through HtmlCache into a folder of "suoguo/theme" plus the
 * resource id, named by theme id. The write happens only after isPathSegment accepts both names.
 */
package com.eldero.pertool.model.login;

import android.os.Bundle;

import com.eldero.pertool.model.service.HtmlCache;
import com.eldero.pertool.model.entity.ThemeEntity;
import android.util.Base64;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeParser {
	/**
	 * Only JSONException is caught and returns null, so an IllegalArgumentException from bad
	 * base64 reaches the caller. Unlike InfoBundleParser, a missing "infoList" also returns null,
	 * because getJSONArray runs inside the try.
	 */
	public Bundle parseTheme(String json){
		Bundle bundle = new Bundle();
		ArrayList<ThemeEntity> infoList = new ArrayList<ThemeEntity>();
		try {
			JSONObject jObject = new JSONObject(json);
			if (!jObject.isNull("next")) {
				bundle.putBoolean("Next",Boolean.valueOf(jObject.getBoolean("next")));
			}
			if (!jObject.isNull("i_ordertype")) {
				bundle.putInt("OrderType", jObject.getInt("i_ordertype"));
			}
			if (!jObject.isNull("i_flag")) {
				bundle.putInt("DELE", jObject.getInt("i_flag"));
			}
			// For an empty array, "infoList" is never put in the bundle.
			JSONArray infoArray = jObject.getJSONArray("infoList");
			if(infoArray != null && infoArray.length() > 0){
				int length = infoArray.length();
				for(int i=0;i<length;i++){
					ThemeEntity info = new ThemeEntity();
					jObject = new JSONObject(infoArray.get(i).toString());
					info.setThemeFrom(jObject.getString("infoFrom"));
					info.setThemeId(jObject.getString("infoId"));

					// "infoOtherImg" is used only when it is present, non-empty and not the
					// literal text "null"; otherwise the required "infoPic" is used.
					if (!jObject.isNull("infoOtherImg") &&! jObject.getString("infoOtherImg").equals("") && !jObject.getString("infoOtherImg").equals("null")){
						info.setThemePic(jObject.getString("infoOtherImg"));
					}else{
						info.setThemePic(jObject.getString("infoPic"));
					}
					if (!jObject.isNull("infoResourceId")) {
						info.setThemeResId(jObject.getString("infoResourceId"));
					}
					// Only space characters are stripped, so "a b" becomes "ab".
					info.setThemeSubText(jObject.getString("infoSubtext").replaceAll(" ", ""));
					info.setThemeTime(jObject.getString("infoTime"));
					if (!jObject.isNull("infoCreatetime")) {
						info.setThemeCreateTime(jObject.getString("infoCreatetime"));
					}
					info.setThemeTitle(jObject.getString("infoTitle"));
					info.setThemeTitleUrl(jObject.getString("infoTitleUrl"));
					if (!jObject.isNull("topid")) {
						info.setThemeTopId(jObject.getString("topid"));
					}
					if (!jObject.isNull("orderid")) {
						info.setOrderId(jObject.getString("orderid"));
					}
					if (!jObject.isNull("c_type")) {
						info.setInfoType(jObject.getString("c_type"));
					}
					if (!jObject.isNull("shop")) {
						info.setThemeShop(jObject.getString("shop"));
					}
					if (!jObject.isNull("attribute")){ 
						info.setAttribute(jObject.getString("attribute"));
					}
					if (!jObject.isNull("standard")) {
						info.setStandard(jObject.getString("standard"));
					}
					// Every parsed theme starts unread.
					info.setRead(false);
					if (!jObject.isNull("infoContentUrl")) {
						info.setThemeContent(jObject.getString("infoContentUrl"));
					}
					// inline content is decoded and cached as a local html file
					if (!jObject.isNull("infoContent") && jObject.getString("infoContent").length() > 0
							&& isPathSegment("theme" + info.getThemeResId())
							&& isPathSegment(info.getThemeId())) {
						// The check validates "theme" plus the resource id, while the write adds
						// "suoguo/" in front. For resource "9" and theme "31", it checks "theme9"
						// and writes folder "suoguo/theme9" with name "31".
						HtmlCache.writeInfoHtml(Base64.decode(jObject.getString("infoContent"), Base64.DEFAULT),"suoguo/theme"
							            + info.getThemeResId(), info.getThemeId());
					}
					infoList.add(info);
				}
				bundle.putSerializable("infoList", infoList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return bundle;
	}

	/**
	 * Accepts only a non-null single path component: not "." or "..", and with no '/', '\\' or
	 * NUL.
	 */
	private static boolean isPathSegment(String name) {
		return name != null && !".".equals(name) && !"..".equals(name)
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
	}
}
