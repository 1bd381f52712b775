/*
 * Serializable record with seven text fields, all starting empty, which doubles as a comparator
 * ordering instances by their order id parsed as an integer.
 */
package com.eldero.pertool.model.entity;

import java.io.Serializable;
import java.util.Comparator;

public class ResSortEntity implements Serializable, Comparator<ResSortEntity> {
	private static final long serialVersionUID = -7482898929174063211L;

	private String i_id		 = "";
	private String sortKey	 = "";
	private String sortId	 = "";
	private String parentId	 = "";
	private String sortName	 = "";
	private String sortPic	 = "";
	private String orderId 	= "";
	
	public String getI_id() {
		return i_id;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getParentId() {
		return parentId;
	}
	public String getSortId() {
		return sortId;
	}
	public String getSortKey() {
		return sortKey;
	}
	public String getSortName() {
		return sortName;
	}
	public String getSortPic() {
		return sortPic;
	}
	public void setI_id(String i_id) {
		this.i_id = i_id;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setSortId(String sortId) {
		this.sortId = sortId;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public void setSortName(String sortName) {
		this.sortName = sortName;
	}
	public void setSortPic(String sortPic) {
		this.sortPic = sortPic;
	}

	@Override
	public int compare(ResSortEntity arg0, ResSortEntity arg1) {
		// Same rule as ResEntity.compare: both ids must parse as int or NumberFormatException is
		// thrown; "2" and "12" give -10, so "2" sorts first. Only the arguments are read, so a
		// blank instance can serve as the comparator.
		return Integer.parseInt(arg0.getOrderId()) - Integer.parseInt(arg1.getOrderId());
	}
}
