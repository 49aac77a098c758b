/*
 * Stand-in for the Facebook SDK (not the real SDK): sign-in goes through signin.SignInActivity.
 */
package com.facebook;

/**
 * A sign-in token and its expiry. The current one lives in memory until logOut.
 */
public final class AccessToken {
	private static AccessToken current;
	private final String token;
	private final long expiresAt;

	public AccessToken(String token, long expiresAt) {
		this.token = token;
		this.expiresAt = expiresAt;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		current = token;
	}

	public boolean isExpired() {
		return System.currentTimeMillis() >= expiresAt;
	}

	public String getToken() {
		return token;
	}
}
