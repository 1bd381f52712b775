package com.eldero.pertool.model.entity;

import java.io.Serializable;

/**
 * A push message, read by Gson from the message JSON; field names are its keys. With an infoId
 * it announces one article, without one a recommended resource (resType is numeric text).
 */
public class PushEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Gson leaves a missing key null, and a null infoId selects the resource form.
	 */
	private String infoId;
	private String infoTitle;
	private String resourceId;
	private String resourceName;
	/**
	 * The value is numeric text, so it must be parsed before any number comparison.
	 */
	private String resType;

	public String getInfoId() {
		return infoId;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResType() {
		return resType;
	}
}
