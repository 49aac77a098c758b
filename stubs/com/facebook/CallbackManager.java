/*
 * Stand-in for the Facebook SDK (not the real SDK): sign-in goes through signin.SignInActivity.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

/**
 * Hands activity results to LoginManager, which keeps the registered callback.
 */
public final class CallbackManager {
	public static final class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	private CallbackManager() {
	}

	/** Returns true if the result was the sign-in screen's. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
