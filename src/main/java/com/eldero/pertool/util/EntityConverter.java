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
 * originalPrice in linkUrl, activitytime in speId and infoOtherImg in resourceName.
 * A null list converts to an empty one.
 */
public class EntityConverter {

	/**
	 * Each call builds new entities and changes neither the input list nor its items.
	 */
	public static ArrayList<RecordEntity> themesToItems(List<ThemeEntity> themes) {
		ArrayList<RecordEntity> items = new ArrayList<RecordEntity>();
		if (themes == null) {
			return items;
		}
		for (ThemeEntity t : themes) {
			RecordEntity r = new RecordEntity();
			r.setRecordId(t.getThemeId());
			r.setResId(t.getThemeResId());
			r.setTitle(t.getThemeTitle());
			r.setTitleUrl(t.getThemeTitleUrl());
			r.setPicUrl(t.getThemePic());
			r.setSubText(t.getThemeSubText());
			r.setSortKey(t.getThemeTime());
			r.setCreateTime(t.getThemeCreateTime());
			r.setSource(t.getThemeFrom());
			r.setContentUrl(t.getThemeContent());
			r.setTopId(t.getThemeTopId());
			r.setOrderId(t.getOrderId());
			r.setInfoType(t.getInfoType());
			// Themes carry a status but discounts do not, so discountsToItems leaves infoStatus
			// unset and itemsToDiscounts drops it.
			r.setInfoStatus(t.getThemeStatus());
			r.setRead(t.isRead());
			// These three slots hold theme fields that RecordEntity has no place for.
			// itemsToThemes reads them back from the same slots, so both methods must change
			// together.
			r.setPriceText(t.getAttribute());
			r.setOrderNo(t.getStandard());
			r.setChannelId(t.getThemeShop());
			items.add(r);
		}
		return items;
	}

	/**
	 * This is the inverse of themesToItems. The discount-only slots (linkUrl, speId, resourceName)
	 * are not read.
	 */
	public static ArrayList<ThemeEntity> itemsToThemes(List<RecordEntity> items) {
		ArrayList<ThemeEntity> themes = new ArrayList<ThemeEntity>();
		if (items == null) {
			return themes;
		}
		for (RecordEntity r : items) {
			ThemeEntity t = new ThemeEntity();
			t.setThemeId(r.getRecordId());
			t.setThemeResId(r.getResId());
			t.setThemeTitle(r.getTitle());
			t.setThemeTitleUrl(r.getTitleUrl());
			t.setThemePic(r.getPicUrl());
			t.setThemeSubText(r.getSubText());
			t.setThemeTime(r.getSortKey());
			t.setThemeCreateTime(r.getCreateTime());
			t.setThemeFrom(r.getSource());
			t.setThemeContent(r.getContentUrl());
			t.setThemeTopId(r.getTopId());
			t.setOrderId(r.getOrderId());
			t.setInfoType(r.getInfoType());
			t.setThemeStatus(r.getInfoStatus());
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
			r.setResId(d.getInfoResourceId());
			r.setTitle(d.getInfoTitle());
			r.setTitleUrl(d.getInfoTitleUrl());
			r.setPicUrl(d.getInfoPic());
			r.setSubText(d.getInfoSubtext());
			r.setSortKey(d.getInfoTime());
			r.setCreateTime(d.getInfoCreatetime());
			r.setSource(d.getInfoFrom());
			r.setContentUrl(d.getInfoContentUrl());
			r.setTopId(d.getTopid());
			r.setOrderId(d.getOrderid());
			// The discount's c_type goes into infoType, the same slot a theme's infoType uses.
			r.setInfoType(d.getC_type());
			r.setRead(d.isRead());
			r.setPriceText(d.getAttribute());
			r.setOrderNo(d.getStandard());
			r.setChannelId(d.getShop());
			// Only discounts use these three slots, and itemsToDiscounts reads them back from the
			// same places.
			r.setLinkUrl(d.getOriginalPrice());
			r.setSpeId(d.getActivitytime());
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
			d.setInfoResourceId(r.getResId());
			d.setInfoTitle(r.getTitle());
			d.setInfoTitleUrl(r.getTitleUrl());
			d.setInfoPic(r.getPicUrl());
			d.setInfoSubtext(r.getSubText());
			d.setInfoTime(r.getSortKey());
			d.setInfoCreatetime(r.getCreateTime());
			d.setInfoFrom(r.getSource());
			d.setInfoContentUrl(r.getContentUrl());
			d.setTopid(r.getTopId());
			d.setOrderid(r.getOrderId());
			d.setC_type(r.getInfoType());
			d.setRead(r.isRead());
			d.setAttribute(r.getPriceText());
			d.setStandard(r.getOrderNo());
			d.setShop(r.getChannelId());
			d.setOriginalPrice(r.getLinkUrl());
			d.setActivitytime(r.getSpeId());
			d.setInfoOtherImg(r.getResourceName());
			discounts.add(d);
		}
		return discounts;
	}
}
