package com.eldero.pertool.model.entity;

import java.io.Serializable;
import java.util.Comparator;

public class ItemEntity implements Serializable, Comparator {
	private String itemId = "";
	private String itemName = "";
	private String itemPic = "";
	private String itemUrl = "";
	private int sortOrder = 0;
	private int itemCount = 0;
	private String itemRemark="";

	public ItemEntity() {
		// Do nothing
	}

	public String getItemId() {
		return itemId;
	}
	
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemPic() {
		return itemPic;
	}

	public void setItemPic(String itemPic) {
		this.itemPic = itemPic;
	}

	/**
	 * 按sortOrder升序排序
	 */
	@Override
	public int compare(Object obj1, Object obj2) {
		return compareSortOrder((ItemEntity) obj1, (ItemEntity) obj2);
	}

	public int compareSortOrder(ItemEntity arg0, ItemEntity arg1) {
		return arg0.getSortOrder()-arg1.getSortOrder();
	}

	public String getItemUrl() {
		return itemUrl;
	}
	
	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setItemRemark(String itemRemark) {
		this.itemRemark = itemRemark;
	}

	public int getItemCount() {
		return itemCount;
	}

	public String getItemRemark() {
		return itemRemark;
	}
}
