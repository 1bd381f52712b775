/*
 * Serializable resource record with six text fields, all null until set, and an integer type that
 * starts at 0.
 */
package com.eldero.pertool.model.entity;

import java.io.Serializable;

public class SuGuoEntity implements Serializable {
	/**
	 * Fixed stream version: serialized copies load only while this number is unchanged; a
	 * different value makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -3770161835077088831L;
	
	private String resourceId;
	private String resourceName;
	private String resourceInfo;
	private String resourcePic;
	private String resParentId;
	private String orderId;
	/**
	 * Kept as an int, so it starts at 0 and needs no parsing, unlike the text order id next to it.
	 */
	private int resourceType;

	public String getOrderId() {
		return orderId;
	}

	public String getResParentId() {
		return resParentId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceInfo() {
		return resourceInfo;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourcePic() {
		return resourcePic;
	}

	public int getResourceType() {
		return resourceType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setResParentId(String resParentId) {
		this.resParentId = resParentId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceInfo(String resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setResourcePic(String resourcePic) {
		this.resourcePic = resourcePic;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}
}
