/*
 * Stand-in for the VK SDK (not the real SDK), under the short names the code calls: sign-in goes
 * through signin.SignInActivity.
 */
package com.vk.sdk;

/**
 * Told the outcome of a sign-in: a session (a b_2) or an error.
 */
public interface c {
	void a(Object session);

	void a(com.vk.sdk.a.b_2 error);
}
