package com.eldero.pertool.util;

import com.eldero.pertool.model.entity.DiscountEntity;
import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.model.entity.ThemeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts theme and discount items to the RecordEntity that Content pages through, and back.
 * Fields map as the parsers fill them from the same JSON keys (InfoBundleParser for RecordEntity).
 * The fields RecordEntity has no place for ride in its unused ones so that a round trip keeps
 * them: attribute in priceText, standard in orderNo, shop in channelId, and for discounts
 * originalPrice in linkUrl, activitytime in topId and infoOtherImg in resourceName.
 * A null list converts to an empty one.
 */
public class EntityConverter {

	public static ArrayList<RecordEntity> themesToItems(List<ThemeEntity> themes) {
		ArrayList<RecordEntity> items = new ArrayList<RecordEntity>();
		if (themes == null) {
			return items;
		}
		for (ThemeEntity t : themes) {
			RecordEntity r = new RecordEntity();
			r.setRecordId(t.getThemeId());
			r.setStatus(t.getThemeResId());
			r.setCreateTime(t.getThemeTitle());
			r.setShopName(t.getThemeTitleUrl());
			r.setSubText(t.getThemePic());
			r.setContent(t.getThemeSubText());
			r.setSortKey(t.getThemeTime());
			r.setPicUrl(t.getThemeCreateTime());
			r.setSource(t.getThemeFrom());
			r.setResourceId(t.getThemeContent());
			r.setAttribute(t.getThemeTopId());
			r.setStandard(t.getOrderId());
			r.setThemeId(t.getInfoType());
			r.setCategory(t.getThemeStatus());
			r.setRead(t.isRead());
			r.setPriceText(t.getAttribute());
			r.setOrderNo(t.getStandard());
			r.setChannelId(t.getThemeShop());
			items.add(r);
		}
		return items;
	}

	public static ArrayList<ThemeEntity> itemsToThemes(List<RecordEntity> items) {
		ArrayList<ThemeEntity> themes = new ArrayList<ThemeEntity>();
		if (items == null) {
			return themes;
		}
		for (RecordEntity r : items) {
			ThemeEntity t = new ThemeEntity();
			t.setThemeId(r.getRecordId());
			t.setThemeResId(r.getStatus());
			t.setThemeTitle(r.getCreateTime());
			t.setThemeTitleUrl(r.getShopName());
			t.setThemePic(r.getSubText());
			t.setThemeSubText(r.getContent());
			t.setThemeTime(r.getSortKey());
			t.setThemeCreateTime(r.getPicUrl());
			t.setThemeFrom(r.getSource());
			t.setThemeContent(r.getResourceId());
			t.setThemeTopId(r.getAttribute());
			t.setOrderId(r.getStandard());
			t.setInfoType(r.getThemeId());
			t.setThemeStatus(r.getCategory());
			t.setRead(r.isRead());
			t.setAttribute(r.getPriceText());
			t.setStandard(r.getOrderNo());
			t.setThemeShop(r.getChannelId());
			themes.add(t);
		}
		return themes;
	}

	public static ArrayList<RecordEntity> discountsToItems(List<DiscountEntity> discounts) {
		ArrayList<RecordEntity> items = new ArrayList<RecordEntity>();
		if (discounts == null) {
			return items;
		}
		for (DiscountEntity d : discounts) {
			RecordEntity r = new RecordEntity();
			r.setRecordId(d.getInfoId());
			r.setStatus(d.getInfoResourceId());
			r.setCreateTime(d.getInfoTitle());
			r.setShopName(d.getInfoTitleUrl());
			r.setSubText(d.getInfoPic());
			r.setContent(d.getInfoSubtext());
			r.setSortKey(d.getInfoTime());
			r.setPicUrl(d.getInfoCreatetime());
			r.setSource(d.getInfoFrom());
			r.setResourceId(d.getInfoContentUrl());
			r.setAttribute(d.getTopid());
			r.setStandard(d.getOrderid());
			r.setThemeId(d.getC_type());
			r.setRead(d.isRead());
			r.setPriceText(d.getAttribute());
			r.setOrderNo(d.getStandard());
			r.setChannelId(d.getShop());
			r.setLinkUrl(d.getOriginalPrice());
			r.setTopId(d.getActivitytime());
			r.setResourceName(d.getInfoOtherImg());
			items.add(r);
		}
		return items;
	}

	public static ArrayList<DiscountEntity> itemsToDiscounts(List<RecordEntity> items) {
		ArrayList<DiscountEntity> discounts = new ArrayList<DiscountEntity>();
		if (items == null) {
			return discounts;
		}
		for (RecordEntity r : items) {
			DiscountEntity d = new DiscountEntity();
			d.setInfoId(r.getRecordId());
			d.setInfoResourceId(r.getStatus());
			d.setInfoTitle(r.getCreateTime());
			d.setInfoTitleUrl(r.getShopName());
			d.setInfoPic(r.getSubText());
			d.setInfoSubtext(r.getContent());
			d.setInfoTime(r.getSortKey());
			d.setInfoCreatetime(r.getPicUrl());
			d.setInfoFrom(r.getSource());
			d.setInfoContentUrl(r.getResourceId());
			d.setTopid(r.getAttribute());
			d.setOrderid(r.getStandard());
			d.setC_type(r.getThemeId());
			d.setRead(r.isRead());
			d.setAttribute(r.getPriceText());
			d.setStandard(r.getOrderNo());
			d.setShop(r.getChannelId());
			d.setOriginalPrice(r.getLinkUrl());
			d.setActivitytime(r.getTopId());
			d.setInfoOtherImg(r.getResourceName());
			discounts.add(d);
		}
		return discounts;
	}
}
