/*
 * Stand-in for the VK SDK (not the real SDK), under the short names the code calls: sign-in goes
 * through signin.SignInActivity.
 */
package com.vk.sdk.a;

/**
 * A sign-in error; field e is its text.
 */
public final class b_2 {
	public final String e;

	public b_2(String e) {
		this.e = e;
	}
}
