/*
 * Wraps DiscountDao for the discount channel. Paging arguments are normalised before a query, and
 * read marks, saving and clearing go straight to the DAO. splitIntoPairs groups a list into rows
 * of two entries.
 */
package com.eldero.pertool.model.service;

import android.content.Context;

import com.eldero.pertool.model.dao.DiscountDao;
import com.eldero.pertool.model.entity.DiscountEntity;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 优惠频道相关的服务类
 ***/
public class DiscountRepository {

	private DiscountDao discountDao;

	public DiscountRepository(Context context) {
		super();
		this.discountDao = new DiscountDao(context);
	}

	public ArrayList<DiscountEntity> queryDiscounts(Context context,
			String resId, int orderType, int pageSize, int pageNo) {

		// A non-positive page size picks a default from connectivity: 10 when connected and 16
		// offline, so pageSize 0 with no network queries 16 rows. Page numbers start at 1.
		if (pageSize < 1) {
			boolean isNetworkAvailable = NetworkUtil.isNetworkConnected(context);
			if (isNetworkAvailable) {
				pageSize = 10;
			} else {
				pageSize = 16;
			}
		}
		if (pageNo < 1) {
			pageNo = 1;
		}
		return discountDao.queryList(resId, orderType, pageSize, pageNo);
	}

	public void markRead(RecordEntity entity) {
		discountDao.markRead(entity);
	}

	/** 清除本地优惠列表数据 **/
	public void clearDiscounts(String condition) {
		discountDao.deleteAll();
	}

	/** 保存解析出的服务器数据 **/
	public void saveDiscounts(ArrayList<DiscountEntity> list) {
		this.discountDao.saveAll(list);
	}

	/**
	 * 将资讯按每组2条分组
	 * 
	 * @param list
	 * @return
	 */
	public ArrayList<ArrayList<DiscountEntity>> splitIntoPairs(
			ArrayList<DiscountEntity> list) {
		ArrayList<ArrayList<DiscountEntity>> lists = new ArrayList<ArrayList<DiscountEntity>>();
		if (list.size() > 0) {
			int newEntitySize = 2;
			/** 页面数--÷2的结果不是整数，向最大取整 **/
			int pagerCount = (int) Math.ceil(list.size() / 2f);
			for (int pageno = 0; pageno < pagerCount; pageno++) {
				ArrayList<DiscountEntity> page = new ArrayList<DiscountEntity>();
				for (int j = 0; j < newEntitySize; j++) {
					int index = pageno * newEntitySize + j;
					if (index < list.size()) {
						page.add(list.get(index));
					}
				}
				lists.add(page);
			}
		}
		return lists;
	}
}
