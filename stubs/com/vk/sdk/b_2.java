/*
 * Stand-in for the VK SDK (not the real SDK), under the short names the code calls: sign-in goes
 * through signin.SignInActivity.
 */
package com.vk.sdk;

/**
 * A VK session: field a is the token, c_3 the user id. The current one lives in memory.
 */
public final class b_2 {
	static b_2 current;
	public final String a;
	public final String c_3;
	private final long expiresAt;

	b_2(String token, String userId, long expiresAt) {
		this.a = token;
		this.c_3 = userId;
		this.expiresAt = expiresAt;
	}

	/** The current session, or null. */
	public static b_2 b() {
		return current;
	}

	/** Whether the session has expired. */
	public boolean a() {
		return System.currentTimeMillis() >= expiresAt;
	}
}
