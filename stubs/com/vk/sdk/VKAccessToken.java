/*
 * Stand-in for the VK SDK (not the real SDK): sign-in goes through signin.SignInActivity.
 */
package com.vk.sdk;

/**
 * A VK sign-in token and the user id it belongs to. The current one lives in memory.
 */
public final class VKAccessToken {
	static VKAccessToken current;
	public final String accessToken;
	public final String userId;
	private final long expiresAt;

	VKAccessToken(String accessToken, String userId, long expiresAt) {
		this.accessToken = accessToken;
		this.userId = userId;
		this.expiresAt = expiresAt;
	}

	/** The current token, or null. */
	public static VKAccessToken currentToken() {
		return current;
	}

	public boolean isExpired() {
		return System.currentTimeMillis() >= expiresAt;
	}
}
