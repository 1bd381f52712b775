/*
 * Starts the app's server requests: each method gets a URL from UrlBuilder or LayoutUrls,
 * sometimes a JSON body from ChannelJsonBuilder, and hands it to HttpUtil's async GET or POST with
 * the caller's callback and an integer that differs between request kinds. Most methods first
 * check NetworkUtil.isNetworkAvailable and, when offline, return without sending anything or
 * touching the callback. uploadResourceOrder, loadChannelReadMode, syncChannels, loadReadMode,
 * loadResourceById and login send without that check.
 */
package com.eldero.pertool.util.request;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.eldero.pertool.android.activity.PertoolApp;
import com.eldero.pertool.model.dao.ChannelResDao;
import com.eldero.pertool.model.entity.ItemEntity;
import com.eldero.pertool.model.entity.ResEntity;
import com.eldero.pertool.util.AppConfig;
import com.eldero.platform.util.HttpUtil;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.util.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class ResourceRequests {
	public void uploadResourceOrder(RequestCallback callback, Context context, ArrayList<ItemEntity> resList) {
		String url = LayoutUrls.getInstance().resetLayoutUrl();
		// The id list goes into the map passed to httpPostAsync under the key json; an empty list
		// sends an empty string.
		String json = ChannelJsonBuilder.buildResourceIdsJson(context, resList);
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("json", json);
		HttpUtil.httpPostAsync(url, headers, 2, callback);
	}

	public void loadChannelReadMode(final Context context, PertoolApp app, Bundle bundle, RequestCallback callback) {
		// Only the bundle's userId is used here; context and app are not read.
		String url = UrlBuilder.getInstance().userReadModeUrl(bundle);
		HttpUtil.httpGetAsync(url, 1, callback);
	}

	public void syncChannels(Context context, RequestCallback callback) {
		String url = LayoutUrls.getInstance().readModeUrl();
		// The body is built before the branch, though only the POST branch below sends it.
		String json = ChannelJsonBuilder.buildChannelJson(context);
		ChannelResDao dao = new ChannelResDao(context);
		// With no locally stored channels, version 1 fetches the server's read mode by plain GET,
		// while version 2 or any other value sends nothing; otherwise the local channel layout is
		// posted.
		if (dao.getChannelList(false).size() == 0) {
			if (AppConfig.configVersion == 2) {

			} else if (AppConfig.configVersion == 1) {
				HttpUtil.httpGetAsync(url, 0, callback);
			}
		} else {
			// http请求
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("json", json);
			HttpUtil.httpPostAsync(url, headers, 0, callback);
		}
	}

	/**
	 * loadInfoList and loadInfoListMore build the same URL and differ only in the integer passed
	 * to HttpUtil.
	 */
	public void loadInfoList(Context context, Bundle param, RequestCallback callback) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			String url = UrlBuilder.getInstance().infoListUrl(param, context);
			HttpUtil.httpGetAsync(url, 0, callback);
		}
	}

	public void loadResourceGroup(Context context, String userId, RequestCallback callback) {
		if (NetworkUtil.isNetworkAvailable(context)) {

			String url = UrlBuilder.getInstance().frontGroupUrl(userId);
			Log.i("Ress", "strUrl1:" + url);
			HttpUtil.httpGetAsync(url, 0, callback);
		}
	}

	/**
	 * 加载资源中心
	 */
	public void loadResource(Context context, String resId, String channelId, RequestCallback callback) {
		if (NetworkUtil.isNetworkAvailable(context)) {

			String url = UrlBuilder.getInstance().resourceUrl(resId);
			HttpUtil.httpGetAsync(url, 0, callback);
		}
	}

	/**
	 * 加载模板
	 */
	public void loadReadMode(ResEntity resEntity,
			RequestCallback callback) {
		// The resource id is passed to readModeUrl, which sends it as resIds.
		String url = UrlBuilder.getInstance().readModeUrl(resEntity.getResourceId());
		HttpUtil.httpGetAsync(url, 1, callback);
	}

	public void loadInfoListMore(Context context, Bundle param, RequestCallback callback) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			String url = UrlBuilder.getInstance().infoListUrl(param, context);
			HttpUtil.httpGetAsync(url, 1, callback);
		}
	}

	/**
	 * discountInfoUrl pages 15 items on Wi-Fi; loadDiscountListNext and loadDiscountListPage use
	 * discountListUrl, which asks for 16.
	 */
	public void loadDiscountList(Context context, Bundle param, RequestCallback callback) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			String url = UrlBuilder.getInstance().discountInfoUrl(param, context);
			HttpUtil.httpGetAsync(url, 3, callback);
		}
	}

	public void loadDiscountListNext(Context context, Bundle param, RequestCallback callback) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			String url = UrlBuilder.getInstance().discountListUrl(param, context);
			HttpUtil.httpGetAsync(url, 1, callback);
		}
	}

	public void addResource(Context context, Bundle param, RequestCallback callback) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			String url = UrlBuilder.getInstance().addResourceUrl(param);
			HttpUtil.httpGetAsync(url, 5, callback);
		}
	}

	public void deleteResource(Context context, Bundle param, RequestCallback callback) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			String url = UrlBuilder.getInstance().deleteResourceUrl(param);
			HttpUtil.httpGetAsync(url, 6, callback);
		}
	}

	/**
	 * loadCollectList and loadCollectListPage send the same collect URL and differ only in the
	 * integer.
	 */
	public void loadCollectList(Context context, Bundle param, RequestCallback callback) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			String url = UrlBuilder.getInstance().collectResourceListUrl(param);
			HttpUtil.httpGetAsync(url, 2, callback);
		}
	}
	public void loadCollectListPage(Context context, Bundle param, RequestCallback callback) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			String url = UrlBuilder.getInstance().collectResourceListUrl(param);
			HttpUtil.httpGetAsync(url, 3, callback);
		}
	}
	/**
	 * 获取单个资源信息
	 */
	public void loadResourceById(String resId ,RequestCallback callback){
		String url = UrlBuilder.getInstance().resourceInfoUrl(resId);
		HttpUtil.httpGetAsync(url, 4, callback);
	}

	/**
	 * 获取登录信息
	 */
	public static void login(Context context, Bundle param, RequestCallback callback) {
		String url = UrlBuilder.getInstance().loginUrl(param);
		HttpUtil.httpGetAsync(url, 0, callback);
	}

	public void loadDiscountListMore(Context context, Bundle param, RequestCallback callback) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			String url = UrlBuilder.getInstance().discountInfoUrl(param, context);
			HttpUtil.httpGetAsync(url, 4, callback);
		}
	}

	public void loadDiscountListPage(Context context, Bundle param, RequestCallback callback) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			String url = UrlBuilder.getInstance().discountListUrl(param, context);
			HttpUtil.httpGetAsync(url, 2, callback);
		}
	}
}
