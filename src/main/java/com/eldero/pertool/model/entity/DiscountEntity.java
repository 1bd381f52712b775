/*
 * Serializable value object holding nineteen text fields and one read flag. Each field has a
 * getter and a setter that only read or store it. No field is validated or derived from another,
 * so callers fill the object field by field.
 */
package com.eldero.pertool.model.entity;

import java.io.Serializable;

public class DiscountEntity implements Serializable {
	/**
	 * Fixed stream version: copies serialized earlier still load after compatible field changes as
	 * long as this number stays the same; changing it makes those copies fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5019370733070314240L;
	public DiscountEntity() {
		// Do nothing
	}

	/**
	 * Every text field starts as an empty string, so getters return "" rather than null on a fresh
	 * object; only a setter given null can make one return null.
	 */
	private String activitytime = "";
	private String attribute = ""; 	
	private String infoId = "";
	private String infoResourceId = "";
	private String infoTitle = "";
	private String infoTitleUrl = "";
	private String infoPic = "";
	private String infoOtherImg = "";
	private String infoSubtext = "";
	private String infoContentUrl = "";
	private String infoCreatetime = "";
	private String infoFrom = "";
	private String infoTime = "";
	/**
	 * Starts false; the accessors are isRead and setRead, so bean-style tools see a property named
	 * read, not isRead.
	 */
	private boolean isRead = false;
	/**
	 * Held as text like every other field here; any arithmetic on it needs parsing by the caller,
	 * and "" means it was never set.
	 */
	private String originalPrice = "";
	private String shop = "";
	private String standard = "";
	private String orderid = "";
	private String c_type = "";
	private String topid = "";

	public String getActivitytime() {
		return activitytime;
	}

	public String getAttribute() {
		return attribute;
	}

	public String getC_type() {
		return c_type;
	}

	public String getInfoContentUrl() {
		return infoContentUrl;
	}

	public String getInfoCreatetime() {
		return infoCreatetime;
	}

	public String getInfoFrom() {
		return infoFrom;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getInfoOtherImg() {
		return infoOtherImg;
	}

	public String getInfoPic() {
		return infoPic;
	}

	public String getInfoResourceId() {
		return infoResourceId;
	}

	public String getInfoSubtext() {
		return infoSubtext;
	}

	public String getInfoTime() {
		return infoTime;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public String getInfoTitleUrl() {
		return infoTitleUrl;
	}			

	public String getOrderid() {
		return orderid;
	}			

	public String getOriginalPrice() {
		return originalPrice;
	}	

	public String getShop() {
		return shop;
	}

	public String getStandard() {
		return standard;
	}

	public String getTopid() {
		return topid;
	}		

	public boolean isRead() {
		return isRead;
	}

	public void setActivitytime(String activitytime) {
		this.activitytime = activitytime;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public void setC_type(String c_type) {
		this.c_type = c_type;
	}

	public void setInfoContentUrl(String infoContentUrl) {
		this.infoContentUrl = infoContentUrl;
	}

	public void setInfoCreatetime(String infoCreatetime) {
		this.infoCreatetime = infoCreatetime;
	}

	public void setInfoFrom(String infoFrom) {
		this.infoFrom = infoFrom;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setInfoOtherImg(String infoOtherImg) {
		this.infoOtherImg = infoOtherImg;
	}

	public void setInfoPic(String infoPic) {
		this.infoPic = infoPic;
	}

	public void setInfoResourceId(String infoResourceId) {
		this.infoResourceId = infoResourceId;
	}

	public void setInfoSubtext(String infoSubtext) {
		this.infoSubtext = infoSubtext;
	}

	public void setInfoTime(String infoTime) {
		this.infoTime = infoTime;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public void setInfoTitleUrl(String infoTitleUrl) {
		this.infoTitleUrl = infoTitleUrl;
	}
	
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	/**
	 * The only way to change the read flag after construction; nothing in this class resets it.
	 */
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setShop(String shop) {
		this.shop = shop;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public void setTopid(String topid) {
		this.topid = topid;
	}
	
}
