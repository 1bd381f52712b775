package com.eldero.pertool.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ResourceGroup implements Serializable {
	private String sortId = "";
	private String sortName = "";
	private String sortKey = "";
	private String sortPic = "";
	private String resTime = "";
	private String resSubnum = "";
	private ArrayList<ResEntity> resources;
	
	public String getSortName() {
		return sortName;
	}
	public void setSortId(String sortId) {
		this.sortId = sortId;
	}
	public void setResources(ArrayList<ResEntity> resources) {
		this.resources = resources;
	}
	public String getSortKey() {
		return sortKey;
	}
	public void setSortName(String sortName) {
		this.sortName = sortName;
	}
	public ArrayList<ResEntity> getResources() {
		return resources;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public void setSortPic(String sortPic) {
		this.sortPic = sortPic;
	}
	public void setResTime(String resTime) {
		this.resTime = resTime;
	}
	public void setResSubnum(String resSubnum) {
		this.resSubnum = resSubnum;
	}
}
