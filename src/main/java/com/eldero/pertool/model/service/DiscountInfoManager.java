/*
 * Builds the request URLs for discount-info lists and caches the parsed replies in the poster DAO.
 * The three builders share one base query of 15 entries without descriptions. buildSinceUrl and
 * buildMaxUrl add an entry's info id and time as sinceId or maxId to page from that entry, and
 * buildResUrl asks for the newest page. After the caller fetches a URL, parseInfoList parses the
 * Bundle's "json_data" and stores the entries, and loadInfos reads the first stored page back.
 */
package com.eldero.pertool.model.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.eldero.pertool.model.dao.PosterDao;
import com.eldero.pertool.model.entity.ImageInfo;
import com.eldero.pertool.model.login.InfoSummaryParser;

import java.util.ArrayList;
import java.util.List;

public class DiscountInfoManager {
	private Context context;
	private String baseUrl = "http://api.appservice.example/client/opr_info.jsp";
	private PosterDao posterDao;

	public DiscountInfoManager(Context context) {
		this.context = context;
		posterDao = new PosterDao(context);
	}

	/**
	 * 查询列表
	 */
	public String buildSinceUrl(ImageInfo entry) {
		// The entry's info time serves as the sinceId cursor. buildMaxUrl sends the same value as
		// maxId instead.
		return new StringBuilder(baseUrl)
				.append("?flag=discountinfo&resIds=")
				.append(entry.getResId())
				.append("&havedesc=false&len=15")
				.append("&infoId=")
				.append(entry.getInfoId())
				.append("&sinceId=")
				.append(entry.getInfoTime()).toString();
	}

	/**
	 * 向前查看列表
	 */
	public String buildResUrl(String resIds) {
		// Carries no infoId or cursor, so the server chooses the starting point.
		return new StringBuilder(baseUrl).append("?flag=discountinfo&resIds=")
				.append(resIds).append("&havedesc=false&len=15").toString();
	}

	/**
	 * 解析信息列表
	 */
	public ArrayList<ImageInfo> parseInfoList(Bundle bundle) {
		String responseData = bundle.getString("json_data");
		ArrayList<ImageInfo> list = null;
		// TextUtils.isEmpty covers both a missing key and an empty string, and either case returns
		// null rather than an empty list.
		if (TextUtils.isEmpty(responseData)) {
			return list;
		}
		InfoSummaryParser infoSummaryParser = new InfoSummaryParser();
		list = infoSummaryParser.parseInfoSummaries(responseData);
		// Parsed entries are stored before they are returned, so loadInfos also sees them.
		posterDao.insertAll(list);
		return list;
	}

	/**
	 * 获取保存的打折信息列表
	 */
	public List<ImageInfo> loadInfos(int count) {
		// Always reads from offset 0, so count is the number of newest stored entries requested.
		return posterDao.fetchPage(0, count);
	}
	/**
	 * 保存打折信息
	 */
	public boolean saveInfos(List<ImageInfo> infos){
		return posterDao.insertAll(infos);
	}

	/**
	 * 向后查看列表
	 */
	public String buildMaxUrl(ImageInfo entry) {
		return new StringBuilder(baseUrl)
				.append("?flag=discountinfo&resIds=")
				.append(entry.getResId())
				.append("&havedesc=false&len=15")
				.append("&infoId=")
				.append(entry.getInfoId()).append("&maxId=")
				.append(entry.getInfoTime()).toString();
	}

	
}
