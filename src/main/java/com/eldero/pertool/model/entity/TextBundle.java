package com.eldero.pertool.model.entity;

/**
 * The stored user; activated is "true" when the account is activated, and loginId is the
 * e-mail.
 */
public class TextBundle {
	private String userId;
	private String userName;
	private String loginId;
	private String password;
	/**
	 * This is a string, not a boolean: compare it with "true". It is null until set, which counts
	 * as not activated.
	 */
	private String activated;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getActivated() {
		return activated;
	}

	public void setActivated(String activated) {
		this.activated = activated;
	}
}
