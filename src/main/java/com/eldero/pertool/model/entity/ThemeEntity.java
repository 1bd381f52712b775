/*
 * Serializable record whose seventeen text fields and read flag are public and also wrapped by
 * getters and setters. Both paths reach the same field, so a value assigned directly is exactly
 * what the getter returns.
 */
package com.eldero.pertool.model.entity;

import java.io.Serializable;

public class ThemeEntity implements Serializable {
	/**
	 * Fixed stream version: serialized copies load only while this number is unchanged; a
	 * different value makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1412706497805499719L;

	/**
	 * No initializer, so it starts false; the field and the isRead method share a name, which Java
	 * allows because fields and methods have separate namespaces.
	 */
	public boolean isRead;
	/**
	 * Text fields start empty rather than null; because they are public, a caller can still assign
	 * null directly without a setter, and the getter then returns null.
	 */
	public String themeId = "";
	public String themeTitle = "";
	public String themeTime = "";
	public String themePic = "";
	public String themeTitleUrl = "";
	public String themeSubText = "";
	public String themeResId = "";
	public String themeFrom = "";
	public String themeStatus = "";
	public String themeContent = "";
	public String themeTopId="";
	/**
	 * Held as text with no parsing here; unlike ResEntity and ResSortEntity, this class defines no
	 * ordering on it.
	 */
	public String orderId = "";
	public String themeCreateTime = "";
	public String infoType = "";
	public String themeShop = "";
	public String attribute = "";
	public String standard = "";

	public String getAttribute() {
		return attribute;
	}

	public String getInfoType() {
		return infoType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getStandard() {
		return standard;
	}

	public String getThemeContent() {
		return themeContent;
	}

	public String getThemeCreateTime() {
		return themeCreateTime;
	}

	public String getThemeFrom() {
		return themeFrom;
	}

	public String getThemeId() {
		return themeId;
	}

	public String getThemePic() {
		return themePic;
	}

	public String getThemeResId() {
		return themeResId;
	}

	public String getThemeShop() {
		return themeShop;
	}

	public String getThemeStatus() {
		return themeStatus;
	}

	public String getThemeSubText() {
		return themeSubText;
	}

	public String getThemeTime() {
		return themeTime;
	}

	public String getThemeTitle() {
		return themeTitle;
	}

	public String getThemeTitleUrl() {
		return themeTitleUrl;
	}

	public String getThemeTopId() {
		return themeTopId;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Bean-style tools see this pair as a property named read.
	 */
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public void setThemeContent(String themeContent) {
		this.themeContent = themeContent;
	}

	public void setThemeCreateTime(String themeCreateTime) {
		this.themeCreateTime = themeCreateTime;
	}

	public void setThemeFrom(String themeFrom) {
		this.themeFrom = themeFrom;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public void setThemePic(String themePic) {
		this.themePic = themePic;
	}

	public void setThemeResId(String themeResId) {
		this.themeResId = themeResId;
	}

	public void setThemeShop(String themeShop) {
		this.themeShop = themeShop;
	}

	public void setThemeStatus(String themeStatus) {
		this.themeStatus = themeStatus;
	}

	public void setThemeSubText(String themeSubText) {
		this.themeSubText = themeSubText;
	}

	public void setThemeTime(String themeTime) {
		this.themeTime = themeTime;
	}

	public void setThemeTitle(String themeTitle) {
		this.themeTitle = themeTitle;
	}

	public void setThemeTitleUrl(String themeTitleUrl) {
		this.themeTitleUrl = themeTitleUrl;
	}

	public void setThemeTopId(String themeTopId) {
		this.themeTopId = themeTopId;
	}
}
