/*
 * Serializable record with twenty-one text fields and a read flag, which doubles as its own
 * comparator. compareRecords orders by sortKey descending and breaks ties by recordId descending.
 * equals and hashCode look only at recordId, so hash sets, maps and List.contains treat two
 * records with the same id as one even when every other field differs.
 */
package com.eldero.pertool.model.entity;

import java.io.Serializable;
import java.util.Comparator;

public class RecordEntity implements Serializable, Comparator {
	private String infoId = "";
	private String recordId = "";
	private String title = "";
	private String sortKey = "";
	private String createTime = "";
	private String picUrl = "";
	private String titleUrl = "";
	private String subText = "";
	private String resId = "";
	private String source = "";
	private String infoStatus = "";
	private String contentUrl = "";
	private boolean read = false;
	private String topId="";
	private String orderId="";
	private String infoType="";
	private String speId="";
	private String channelId = "";
	private String linkUrl = "";
	private String resourceName = "";
	private String orderNo = "";
	private String priceText = "";

	public RecordEntity() {
		// Do nothing
	}
	
	/**
	 * Compares arg1 against arg0 to reverse the natural String order, so larger sort keys come
	 * first; keys compare as text, so "9" lands ahead of "10" because "9" is greater
	 * lexicographically. Both sort keys must be non-null, since compareTo dereferences one key and
	 * throws NullPointerException for a null argument.
	 */
	public int compareRecords(RecordEntity arg0, RecordEntity arg1) {
		int ints = arg1.getSortKey().compareTo(arg0.getSortKey());
		// Equal keys fall back to record ids, again larger first: ids "b" and "a" with the same
		// key put "b" ahead.
		if (ints == 0) {
			// Concatenating with "" turns a null id into the text "null", so null ids compare
			// without throwing.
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
		// Raw Comparator entry point: both arguments must be RecordEntity instances or the casts
		// throw ClassCastException.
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

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public String getSpeId() {
		return speId;
	}

	public void setSpeId(String speId) {
		this.speId = speId;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTitleUrl() {
		return titleUrl;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public String getSubText() {
		return subText;
	}

	public void setSubText(String subText) {
		this.subText = subText;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getInfoStatus() {
		return infoStatus;
	}

	public void setInfoStatus(String infoStatus) {
		this.infoStatus = infoStatus;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public boolean isRead() {
		return read;
	}
	
	public void setTopId(String topId) {
		this.topId=topId;
	}
	
	public String getTopId() {
		return this.topId;
	}
	
	public void setOrderId(String orderId) {
		this.orderId=orderId;
	}
	
	public String getOrderId() {
		return this.orderId;
	}
	
	//重写equals(Obj)方法
	@Override
	public boolean equals(Object obj) {
		//人为定义id字段——每个对象的唯一标识
		RecordEntity s = (RecordEntity) obj;
		// Only recordId decides equality; title, sort key and every other field are ignored, and
		// two null ids count as equal.
		String otherId = s.getRecordId();
		return this.getRecordId() == null ? otherId == null : this.getRecordId().equals(otherId);
	}

	// Consistent with equals: records with the same id hash alike.
	@Override
	public int hashCode() {
		return this.getRecordId() == null ? 0 : this.getRecordId().hashCode();
	}
}
