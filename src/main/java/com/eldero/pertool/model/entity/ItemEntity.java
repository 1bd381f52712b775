/*
 * Serializable item record that also serves as a comparator, ordering items by their integer sort
 * order; the comparison reads only its two arguments, so any instance, even a blank one, can be
 * handed to a sort.
 */
package com.eldero.pertool.model.entity;

import java.io.Serializable;
import java.util.Comparator;

public class ItemEntity implements Serializable, Comparator {
	private String itemId = "";
	private String itemName = "";
	private String itemPic = "";
	private String resInfo = "";
	private int sortOrder = 0;
	private int resType = 0;
	private String rackUnder="";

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

	public void setResType(int resType) {
		this.resType = resType;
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
		// The raw Comparator passes Object, so both arguments must be ItemEntity instances or the
		// casts throw ClassCastException.
		return compareSortOrder((ItemEntity) obj1, (ItemEntity) obj2);
	}

	public int compareSortOrder(ItemEntity arg0, ItemEntity arg1) {
		// Difference of the two orders: 2 and 5 give -3, so the item with 2 sorts first; equal
		// orders give 0 and keep their relative place in a stable sort such as Collections.sort.
		return arg0.getSortOrder()-arg1.getSortOrder();
	}

	public String getResInfo() {
		return resInfo;
	}
	
	public void setResInfo(String resInfo) {
		this.resInfo = resInfo;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setRackUnder(String rackUnder) {
		this.rackUnder = rackUnder;
	}

	public int getResType() {
		return resType;
	}

	public String getRackUnder() {
		return rackUnder;
	}
}
