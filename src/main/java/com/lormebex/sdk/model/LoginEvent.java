package com.lormebex.sdk.model;

/**
 * What the login listener is told: the login type (1 e-mail, 4 quick, 5 Facebook, 6 VK), the
 * user id and the token or session token of that login.
 */
public class LoginEvent {
	public int loginType;
	public String userId;
	public String token;
	public String sessionToken;

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
}
