/*
 * Serializable resource record with fifteen text fields and two boolean flags, which doubles as
 * its own comparator. compare parses each order id as an int and subtracts, which gives ascending
 * numeric order. Any instance, even a blank one, can act as the comparator, since only the
 * arguments are read.
 */
package com.eldero.pertool.model.entity;

import java.io.Serializable;
import java.util.Comparator;

public class ResEntity implements Serializable, Comparator<ResEntity> {
	/**
	 * Fixed stream version: serialized copies load again only while this number is unchanged; a
	 * different value makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1117368812806798058L;

	public ResEntity() {
		// Do nothing
	}

	private String resourceId = "";
	private String resourceName = "";
	private String resFirstInfo = "";
	private String resourcePic = "";
	private String resSubnum = "";
	private String resSubscribe = "";
	private String resTime = "";
	private String resParentId = "";
	private String orderId = "";
	private String resourceType = "";
	private String resChannelId = "";
	private String resChannelName = "";
	/**
	 * Unlike the other text fields, this one starts as "0" rather than empty, so a fresh object
	 * never reports an empty download status.
	 */
	private String downLoadStatus = "0";
	/**
	 * The accessors are isSubed/setSubed and isHasChild/setHasChild, so bean tools see properties
	 * named subed and hasChild; both flags start false.
	 */
	private boolean isSubed = false;
	private boolean isHasChild = false;
	private String rackUnder = "";
	private String tid	= "";

	public String getDownLoadStatus() {
		return downLoadStatus;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getRackUnder() {
		return rackUnder;
	}

	public String getResChannelId() {
		return resChannelId;
	}

	public String getResChannelName() {
		return resChannelName;
	}

	public String getResFirstInfo() {
		return resFirstInfo;
	}

	public String getResParentId() {
		return resParentId;
	}

	public String getResSubnum() {
		return resSubnum;
	}

	public String getResSubscribe() {
		return resSubscribe;
	}

	public String getResTime() {
		return resTime;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourcePic() {
		return resourcePic;
	}

	public String getResourceType() {
		return resourceType;
	}

	public String getTid() {
		return tid;
	}

	public boolean isHasChild() {
		return isHasChild;
	}

	public boolean isSubed() {
		return isSubed;
	}

	public void setDownLoadStatus(String downLoadStatus) {
		this.downLoadStatus = downLoadStatus;
	}

	public void setHasChild(boolean isHasChild) {
		this.isHasChild = isHasChild;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRackUnder(String rackUnder) {
		this.rackUnder = rackUnder;
	}

	public void setResChannelId(String resChannelId) {
		this.resChannelId = resChannelId;
	}

	public void setResChannelName(String resChannelName) {
		this.resChannelName = resChannelName;
	}

	public void setResFirstInfo(String resFirstInfo) {
		this.resFirstInfo = resFirstInfo;
	}

	public void setResParentId(String resParentId) {
		this.resParentId = resParentId;
	}

	public void setResSubnum(String resSubnum) {
		this.resSubnum = resSubnum;
	}

	public void setResSubscribe(String resSubscribe) {
		this.resSubscribe = resSubscribe;
	}

	public void setResTime(String resTime) {
		this.resTime = resTime;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setResourcePic(String resourcePic) {
		this.resourcePic = resourcePic;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public void setSubed(boolean isSubed) {
		this.isSubed = isSubed;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	@Override
	public int compare(ResEntity arg0, ResEntity arg1) {
		// Both order ids must be decimal integer text: the default "" or any non-number makes
		// Integer.parseInt throw NumberFormatException, so every order id must be set before
		// sorting. Parsing gives numeric order: "3" and "10" yield -7 and put "3" first, whereas
		// comparing them as strings would put "10" first.
		return Integer.parseInt(arg0.getOrderId()) - Integer.parseInt(arg1.getOrderId());
	}
}
