/*
 * Plain holder for seven text fields, not marked Serializable, each null until its setter runs;
 * only the user name, creation time and content have getters, so the other four can be stored but
 * not read back through this class.
 */
package com.eldero.pertool.model.entity;

public class ProductInfo {
	private String infoId;
	private String content;
	private String resId;
	private String userId;
	private String createTime;
	private String location;
	private String userName;
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getContent() {
		return content;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setContent(String content) {
		this.content = content;
	} 
		
}
