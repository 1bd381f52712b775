/*
 * Turns a detail reply into a RecordEntity by handing it to a new InfoDetailParser on each call.
 */
package com.eldero.pertool.model.service;

import com.eldero.pertool.model.entity.RecordEntity;
import com.eldero.pertool.model.login.InfoDetailParser;

/**
 * 解析实体
 */
public class EntityParser {	
	/**
	 * 解析打折细览
	 */
	public RecordEntity parseDetail(String responseData){
		InfoDetailParser infoDetailParser=new InfoDetailParser();
		return infoDetailParser.parseInfoDetail(responseData);
	}
}
