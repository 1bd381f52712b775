package com.eldero.pertool.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	private String imageUrl;
	private String sourceName;
	private String thumbUrl;
	private String imageTag;
	private String imageDesc;
	private String imageType;
	private String imageRemark;
	
	public String getImageRemark() {
		return imageRemark;
	}
	public void setImageRemark(String imageRemark) {
		this.imageRemark = imageRemark;
	}
	public String getImageType() {
		return imageType;
	}
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
	public String getImageDesc() {
		return imageDesc;
	}
	public void setImageDesc(String imageDesc) {
		this.imageDesc = imageDesc;
	}
	public String getImageTag() {
		return imageTag;
	}
	public void setImageTag(String imageTag) {
		this.imageTag = imageTag;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	public String getSourceName() {
		return sourceName;
	}
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	public String getImageUrl() {
		return TextUtils.isEmpty(imageUrl)
				? "http://static.example/html/site1/res166/images/24551114af6acdcde33e52bbde963d4f/201304101611290a5035fac0b85541225bf0077756c04c6.jpg"
				: imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	
}
