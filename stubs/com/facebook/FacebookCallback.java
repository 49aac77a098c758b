/*
 * Stand-in for the Facebook SDK (not the real SDK): sign-in goes through signin.SignInActivity.
 */
package com.facebook;

/**
 * Told the outcome of a sign-in; onSuccess gets a com.facebook.login.LoginResult.
 */
public interface FacebookCallback {
	void onSuccess(Object result);

	void onCancel();

	void onError(FacebookException error);
}
