package com.eldero.pertool.model.entity;

import java.io.Serializable;
import java.util.Comparator;

public class RecordEntity implements Serializable, Comparator {
	private String title = "";
	private String recordId = "";
	private String createTime = "";
	private String sortKey = "";
	private String picUrl = "";
	private String subText = "";
	private String shopName = "";
	private String content = "";
	private String status = "";
	private String source = "";
	private String category = "";
	private String resourceId = "";
	private boolean read = false;
	private String attribute="";
	private String standard="";
	private String themeId="";
	private String topId="";
	private String channelId = "";
	private String linkUrl = "";
	private String resourceName = "";
	private String orderNo = "";
	private String priceText = "";

	public RecordEntity() {
		// Do nothing
	}
	
	public int compareRecords(RecordEntity arg0, RecordEntity arg1) {
		int ints = arg1.getSortKey().compareTo(arg0.getSortKey());
		if (ints == 0) {
			ints = (""+arg1.getRecordId()).compareTo(""+arg0.getRecordId());
		}
		return ints;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareRecords((RecordEntity)obj1, (RecordEntity)obj2);
	}

	public String getLinkUrl() {
		return linkUrl;
	}
	
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getPriceText() {
		return priceText;
	}

	public void setPriceText(String priceText) {
		this.priceText = priceText;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getTopId() {
		return topId;
	}

	public void setTopId(String topId) {
		this.topId = topId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getSubText() {
		return subText;
	}

	public void setSubText(String subText) {
		this.subText = subText;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public boolean isRead() {
		return read;
	}
	
	public void setAttribute(String attribute) {
		this.attribute=attribute;
	}
	
	public String getAttribute() {
		return this.attribute;
	}
	
	public void setStandard(String standard) {
		this.standard=standard;
	}
	
	public String getStandard() {
		return this.standard;
	}
	
	//重写equals(Obj)方法
	@Override
	public boolean equals(Object obj) {
		//人为定义id字段——每个对象的唯一标识
		RecordEntity s = (RecordEntity) obj;
		String otherId = s.getRecordId();
		return this.getRecordId() == null ? otherId == null : this.getRecordId().equals(otherId);
	}

	// Consistent with equals: records with the same id hash alike.
	@Override
	public int hashCode() {
		return this.getRecordId() == null ? 0 : this.getRecordId().hashCode();
	}
}
