/*
 * Serializable holder for seven text fields describing one image entry; every field starts null,
 * and only the image URL getter adds logic.
 */
package com.eldero.pertool.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	private String imageUrl;
	private String subText;
	private String infoId;
	private String resId;
	private String infoTime;
	private String titleUrl;
	private String title;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitleUrl() {
		return titleUrl;
	}
	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}
	public String getInfoTime() {
		return infoTime;
	}
	public void setInfoTime(String infoTime) {
		this.infoTime = infoTime;
	}
	public String getResId() {
		return resId;
	}
	public void setResId(String resId) {
		this.resId = resId;
	}
	public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getSubText() {
		return subText;
	}
	public void setSubText(String subText) {
		this.subText = subText;
	}
	/**
	 * Falls back to a fixed default image URL when the stored value is null or empty, since
	 * TextUtils.isEmpty treats both alike, so callers always get a non-empty URL; the field itself
	 * is left as stored, and setImageUrl with "" or null brings the fallback back.
	 */
	public String getImageUrl() {
		return TextUtils.isEmpty(imageUrl)
				? "http://static.example/html/site1/res166/images/24551114af6acdcde33e52bbde963d4f/201304101611290a5035fac0b85541225bf0077756c04c6.jpg"
				: imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	
}
