/*
 * Plain serializable holder for an id, a name and an image URL, each null until its setter runs;
 * with no serialVersionUID declared, Java computes one from the class shape.
 */
package com.eldero.pertool.model.entity;

import java.io.Serializable;

public class CredentialEntity implements Serializable {
	private String infoId;
	private String imageUrl;
	private String name;

	public CredentialEntity() {
		// Do nothing
	}

	public String getName() {
		return name;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
