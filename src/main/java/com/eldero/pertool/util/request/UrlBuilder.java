/*
 * Assembles the client's request URLs as plain strings from a lazily created singleton. Most are
 * baseUrl plus a page (opr_user, opr_res, opr_info or opr_channel .jsp), a flag parameter and the
 * caller's values appended as given; comment URLs go to a separate comment service, and several
 * methods write their own host prefix. Bundle-based methods read fixed keys such as userId, maxId
 * and sinceId, and a missing key appears as the text null except where collectResourceListUrl
 * clears it. The list builders ask NetworkUtil for the connection type to choose a page size.
 */
package com.eldero.pertool.util.request;

import android.content.Context;
import android.os.Bundle;

import com.eldero.pertool.util.AppConfig;
import com.eldero.platform.util.NetworkUtil;

public class UrlBuilder {
	String prefix = "";
	private static UrlBuilder instance;
	/**
	 * Shared prefix for most URLs here; discountInfoUrl, discountListUrl, customUrl, the comment
	 * URLs and apkUrl write their own full prefix and do not follow a change to this field.
	 */
	private String baseUrl = "http://api.newsapp.example/client/";

	private UrlBuilder() {
	}

	public static UrlBuilder getInstance() {
		if (instance == null) {
			instance = new UrlBuilder();
		}
		return instance;
	}

	/**
	 * Both credentials go from the bundle straight into the query, e.g. loginId a and passWord b
	 * give opr_user.jsp?flag=login&loginId=a&passWord=b after the base.
	 */
	public String loginUrl(Bundle param) {
		StringBuffer url = new StringBuffer();
		url.append(baseUrl);
		url.append("opr_user.jsp?flag=login");
		url.append("&loginId=" + param.getString("loginId"));
		url.append("&passWord=" + param.getString("passWord"));

		return url.toString();
	}

	public String registerUrl(Bundle param) {
		StringBuffer url = new StringBuffer();
		url.append(baseUrl);
		url.append("opr_user.jsp?flag=register");
		// Same layout as loginUrl with flag=register.
		url.append("&loginId=" + param.getString("loginId"));
		url.append("&passWord=" + param.getString("passWord"));

		return url.toString();
	}

	/**
	 * Bundle.getInt returns 0 when len is missing, so the URL then ends with len=0.
	 */
	public String collectResourceListUrl(Bundle param) {
		String userId = param.getString("userId");
		String maxId = param.getString("maxId");
		String sinceId = param.getString("sinceId");
		int len = param.getInt("len");
		
		// A null or literal "null" maxId or sinceId becomes empty: maxId null, sinceId 42 and len
		// 20 give &maxId=&sinceId=42&len=20.
		String sUrl = "opr_res.jsp?flag=collect&havedesc=false&userId=" + userId + "&maxId="
				+ ((maxId == null || "null".equals(maxId)) ? "" : maxId) + "&sinceId="
				+ ((sinceId == null || "null".equals(sinceId)) ? "" : sinceId) + "&len=" + len;
		return baseUrl + sUrl;
	}

	/**
	 * Unlike LayoutUrls.readModeUrl, this adds the user id and no server parameter.
	 */
	public String userReadModeUrl(Bundle param) {
		StringBuffer url = new StringBuffer();
		url.append("opr_channel.jsp");
		url.append("?userId=" + param.getString("userId"));
		url.append("&flag=readMode");
		return baseUrl + url.toString();
	}

	/**
	 * 本地普通列表
	 */
	public String infoListUrl(Bundle param, Context context) {
		String userId = param.getString("userId");
		String resIds = param.getString("resIds");
		String maxId = param.getString("maxId");
		String sinceId = param.getString("sinceId");
		String infoId = param.getString("infoId");
		String sUrl = null;
		// sinceId decides whether that parameter is sent at all; maxId and infoId are always sent,
		// as null when absent.
		if (sinceId != null) {
			// Wi-Fi asks for 15 items and mobile for 10; when NetworkUtil reports neither, sUrl
			// stays null and the result is baseUrl followed by the text null.
			if (NetworkUtil.isWifi(context)) {
				sUrl = "opr_info.jsp?userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId + "&sinceId="
						+ sinceId + "&infoId=" + infoId + "&len=15&havedesc=false";
			} else if (NetworkUtil.isMobile(context)) {
				sUrl = "opr_info.jsp?userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId + "&sinceId="
						+ sinceId + "&infoId=" + infoId + "&len=10&havedesc=false";
			}
		} else {
			if (NetworkUtil.isWifi(context)) {
				sUrl = "opr_info.jsp?userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId + "&infoId=" + infoId
						+ "&len=15&havedesc=false";
			} else if (NetworkUtil.isMobile(context)) {
				sUrl = "opr_info.jsp?userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId + "&infoId=" + infoId
						+ "&len=10&havedesc=false";
			}
		}
		return baseUrl + sUrl;
	}

	/**
	 * 本地特惠
	 */
	public String discountInfoUrl(Bundle param, Context context) {
		String userId = param.getString("userId");
		String resIds = param.getString("resIds");
		String maxId = param.getString("maxId");
		String sinceId = param.getString("sinceId");
		String infoId = param.getString("infoId");
		String sUrl = null;
		// Same branching as infoListUrl with flag=discountinfo and havedesc before len: 15 items
		// on Wi-Fi, 10 on mobile, and the text null as the page when neither is reported.
		if (sinceId != null) {
			if (NetworkUtil.isWifi(context)) {
				sUrl = "opr_info.jsp?flag=discountinfo&userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId
						+ "&sinceId=" + sinceId + "&infoId=" + infoId + "&havedesc=false&len=15";
			} else if (NetworkUtil.isMobile(context)) {
				sUrl = "opr_info.jsp?flag=discountinfo&userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId
						+ "&sinceId=" + sinceId + "&infoId=" + infoId + "&havedesc=false&len=10";
			}
		} else {
			if (NetworkUtil.isWifi(context)) {
				sUrl = "opr_info.jsp?flag=discountinfo&userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId + "&infoId=" + infoId
						+ "&havedesc=false&len=15";
			} else if (NetworkUtil.isMobile(context)) {
				sUrl = "opr_info.jsp?flag=discountinfo&userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId + "&infoId=" + infoId
						+ "&havedesc=false&len=10";
			}
		}
		return "http://api.newsapp.example/client/" + sUrl;
	}

	/**
	 * 本地特惠(WiFi下每页16条)
	 */
	public String discountListUrl(Bundle param, Context context) {
		String userId = param.getString("userId");
		String resIds = param.getString("resIds");
		String maxId = param.getString("maxId");
		String sinceId = param.getString("sinceId");
		String infoId = param.getString("infoId");
		String sUrl = null;
		// Identical to discountInfoUrl except that Wi-Fi asks for 16 items.
		if (sinceId != null) {
			if (NetworkUtil.isWifi(context)) {
				sUrl = "opr_info.jsp?flag=discountinfo&userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId
						+ "&sinceId=" + sinceId + "&infoId=" + infoId + "&havedesc=false&len=16";
			} else if (NetworkUtil.isMobile(context)) {
				sUrl = "opr_info.jsp?flag=discountinfo&userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId
						+ "&sinceId=" + sinceId + "&infoId=" + infoId + "&havedesc=false&len=10";
			}
		} else {
			if (NetworkUtil.isWifi(context)) {
				sUrl = "opr_info.jsp?flag=discountinfo&userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId + "&infoId=" + infoId
						+ "&havedesc=false&len=16";
			} else if (NetworkUtil.isMobile(context)) {
				sUrl = "opr_info.jsp?flag=discountinfo&userId=" + userId + "&resIds=" + resIds + "&maxId=" + maxId + "&infoId=" + infoId
						+ "&havedesc=false&len=10";
			}
		}
		return "http://api.newsapp.example/client/" + sUrl;
	}

	/**
	 * 资源的阅读模式
	 */
	public String readModeUrl(String channelId) {
		StringBuffer uStr = new StringBuffer();
		uStr.append("opr_channel.jsp");
		uStr.append("?flag=readMode");
		// The argument, though named channelId, is sent as resIds; ResourceRequests passes a
		// resource id here.
		uStr.append("&resIds=" + channelId);
		return baseUrl + uStr.toString();
	}

	/**
	 * 资源列表
	 */
	public String resourceListUrl() {
		// Takes no parameters, so every call gives the same URL.
		StringBuffer uStr = new StringBuffer();

		uStr.append("opr_res.jsp");
		uStr.append("?flag=front_resource");

		return baseUrl + uStr.toString();
	}

	public String resourceInfoUrl(String resourceId) {
		StringBuffer uStr = new StringBuffer();

		uStr.append("opr_res.jsp");
		uStr.append("?flag=getResource");
		uStr.append("&resId=" + resourceId);

		return baseUrl + uStr.toString();
	}

	/**
	 * addCollectUrl and delCollectUrl differ only in the flag; the collect id is sent as infoId.
	 */
	public String addCollectUrl(String userId, String collectId) {
		StringBuffer url = new StringBuffer();
		url.append(baseUrl);
		url.append("opr_info.jsp?");
		url.append("flag=addCollectInfo");
		url.append("&userId=" + userId);
		url.append("&infoId=" + collectId);
		return url.toString();
	}

	public String delCollectUrl(String userId, String collectId) {
		StringBuffer url = new StringBuffer();
		url.append(baseUrl + "opr_info.jsp?");
		url.append("flag=delCollectInfo");
		url.append("&userId=" + userId);
		url.append("&infoId=" + collectId);
		return url.toString();
	}

	public String collectInfoUrl(String userId) {
		StringBuffer urlStr = new StringBuffer();
		urlStr.append("opr_info.jsp");
		urlStr.append("?flag=getcollect");
		urlStr.append("&userId=" + userId);

		return baseUrl + urlStr.toString();
	}

	/**
	 * 获取广告
	 */
	public String splashUrl(String resId) {
		StringBuffer url = new StringBuffer();
		url.append("opr_info.jsp?");
		url.append("flag=splash");
		url.append("&server=");
		// configVersion is appended as a number, then the resource id as num.
		url.append(AppConfig.configVersion);
		url.append("&&num=" + resId);

		return baseUrl + url.toString();
	}

	public String checkVersionUrl(int versionCode) {
		StringBuffer url = new StringBuffer();
		url.append("opr_channel.jsp?");
		url.append("flag=checkVersions");
		url.append("&server=");
		url.append(AppConfig.configVersion);
		// The caller's version code goes in as is, e.g. 12 gives &versions=12&client=android.
		url.append("&versions=" + versionCode);
		url.append("&client=android");
		return baseUrl + url.toString();
	}

	public String frontGroupUrl(String userId) {
		StringBuffer url = new StringBuffer();
		url.append("opr_res.jsp?");
		url.append("flag=front_group");
		url.append("&server=");
		url.append(AppConfig.configVersion);
		// The user id is sent under the parameter name key.
		url.append("&key=" + userId);
		return baseUrl + url.toString();
	}

	public String resourceUrl(String resourceId) {
		StringBuffer uStr = new StringBuffer();

		uStr.append("opr_res.jsp");
		uStr.append("?flag=resource");
		uStr.append("&resId=" + resourceId);

		return baseUrl + uStr.toString();
	}

	/**
	 * addResourceUrl and deleteResourceUrl send the same three bundle values and differ only in
	 * flag=add versus flag=del.
	 */
	public String addResourceUrl(Bundle param) {
		StringBuffer uStr = new StringBuffer();
		uStr.append("opr_res.jsp");
		uStr.append("?flag=add");
		uStr.append("&userId=" + param.getString("userId"));
		uStr.append("&channelId=" + param.getString("channelId"));
		uStr.append("&resId=" + param.getString("resId"));

		return baseUrl + uStr.toString();
	}

	public String deleteResourceUrl(Bundle param) {
		StringBuffer uStr = new StringBuffer();
		uStr.append("opr_res.jsp");
		uStr.append("?flag=del");
		uStr.append("&userId=" + param.getString("userId"));
		uStr.append("&channelId=" + param.getString("channelId"));
		uStr.append("&resId=" + param.getString("resId"));

		return baseUrl + uStr.toString();
	}

	public String customUrl(String userId, String resId, String resourceType) {
		// Theme and discount resources use the customize path, e.g. userId u1, resId 8 and
		// configVersion 2 give customize/u1_8_2; any other type, null included, goes to
		// themeResourceUrl under baseUrl.
		if ("theme".equals(resourceType) || "discount".equals(resourceType)) {
			StringBuffer uStr = new StringBuffer();
			uStr.append("http://api.newsapp.example/customize/");
			uStr.append(userId + "_" + resId + "_");
			uStr.append(AppConfig.configVersion);
			return uStr.toString();
		} else {
			return themeResourceUrl(userId, resId);
		}
	}

	/**
	 * 获取专题主题的入口
	 */
	public String themeResourceUrl(String userId, String resId) {
		StringBuffer url = new StringBuffer();
		// No page or query here: just baseUrl followed by userId_resId_configVersion.
		url.append(baseUrl + userId + "_" + resId + "_");
		url.append(AppConfig.configVersion);
		return url.toString();
	}

	/**
	 * 获取评论数
	 */
	public String commentNumUrl(String infoId) {

		StringBuffer url = new StringBuffer();

		url.append("opr_comment.jsp?");

		url.append("flag=getCommentNum");

		url.append("&infoId=" + infoId);

		// Comment requests go to the comment service rather than baseUrl.
		return "http://c.newsapp.example/newsapp_comment/interface/client/" + url.toString();

	}

	/**
	 * 获取评论列表
	 */
	public String commentListUrl(String infoId, String maxId, String sinceId, String len) {

		StringBuffer url = new StringBuffer();

		// All four values are appended as given, so a null maxId or sinceId is sent as the text
		// null.
		url.append("?flag=getCommentList");

		url.append("&infoId=" + infoId);

		url.append("&maxId=" + maxId);
		
		url.append("&sinceId=" + sinceId);

		url.append("&len=" + len);

		return "http://c.newsapp.example/newsapp_comment/interface/client/opr_comment.jsp" + url.toString();

	}

	/**
	 * 添加评论
	 */
	public String addCommentUrl(String infoId, String resId, String userId, String content, String loc, String nickname) {

		StringBuffer url = new StringBuffer();

		url.append("?flag=addComment");

		url.append("&infoId=" + infoId);

		url.append("&resId=" + resId);

		url.append("&userId=" + userId);

		// content, loc and nickname follow userId and are sent under the names content, LBS and
		// userName.
		url.append("&content=" + content);

		url.append("&LBS=" + loc);

		url.append("&userName=" + nickname);

		return "http://c.newsapp.example/newsapp_comment/interface/client/opr_comment.jsp" + url.toString();
	}

	public String connectUrl(String flag, String userId, String connectType) {
		StringBuffer url = new StringBuffer();
		// The flag comes from the caller, so one builder serves several opr_user.jsp actions;
		// userActionUrl adds loginId and passWord to the same parameters.
		url.append("?flag=" + flag);
		url.append("&connectUser=" + userId);
		url.append("&connectType=" + connectType);
		return baseUrl + "opr_user.jsp" + url.toString();
	}
	public String offlineUrl(int type,String resId) {
		String types ="";
		// Type 1 asks for pichtml; any other value, 0 included, asks for html.
		if(type == 1){
			types = "pichtml";
		}else{
			types = "html";
		}
		StringBuffer url = new StringBuffer();
		url.append("opr_info.jsp");
		url.append("?flag=offline");
		url.append("&type="+types);
		url.append("&resId="+resId);
		
		return baseUrl+url.toString();
	}

	public String userActionUrl(String flag, String userId, String loginId, String password, String connectType) {
		StringBuffer urlStr = new StringBuffer();
		urlStr.append("?flag=" + flag);
		urlStr.append("&connectUser=" + userId);
		urlStr.append("&connectType=" + connectType);
		urlStr.append("&loginId=" + loginId);
		urlStr.append("&passWord=" + password);
		return baseUrl + "opr_user.jsp" + urlStr.toString();
	}

	public String apkUrl() {

		// A fixed download address that does not use baseUrl.
		return "http://d.newsapp.example/newsapp_android.apk";
	}

	public String noticeDetailUrl(String infoId) {
		StringBuffer urlStr = new StringBuffer();
		urlStr.append("opr_info.jsp");
		urlStr.append("?flag=detailnotice");
		// The notice detail is keyed only by infoId.
		urlStr.append("&infoId=" + infoId);
		return baseUrl + urlStr.toString();
	}

}
