/*
 * Serializable group holding six text fields, all starting empty, plus a list of ResEntity
 * records.
 */
package com.eldero.pertool.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ResourceGroup implements Serializable {
	private String flag = "";
	private String channelId = "";
	private String channelName = "";
	private String channelInfo = "";
	private String channelPic = "";
	private String orderId = "";
	/**
	 * Null until setResources runs; the setter stores the caller's list reference and getResources
	 * returns that same list, so a change made through either one shows in both.
	 */
	private ArrayList<ResEntity> resources;
	
	public String getChannelId() {
		return channelId;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setResources(ArrayList<ResEntity> resources) {
		this.resources = resources;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public ArrayList<ResEntity> getResources() {
		return resources;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public void setChannelInfo(String channelInfo) {
		this.channelInfo = channelInfo;
	}
	public void setChannelPic(String channelPic) {
		this.channelPic = channelPic;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
