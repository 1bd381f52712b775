package com.eldero.pertool.model.entity;

import java.io.Serializable;

public class CredentialEntity implements Serializable {
	private String account;
	private String token;
	private String password;

	public CredentialEntity() {
		// Do nothing
	}

	public String getPassword() {
		return password;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getToken() {
		return token;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
