/*
 * Stand-in for the Facebook SDK (not the real SDK): sign-in goes through signin.SignInActivity.
 */
package com.facebook;

import android.content.Context;

/**
 * The stand-in needs no application id and no set-up, so both calls do nothing.
 */
public final class FacebookSdk {
	private FacebookSdk() {
	}

	public static void setApplicationId(String applicationId) {
	}

	public static void sdkInitialize(Context context) {
	}
}
