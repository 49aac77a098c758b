/*
 * Stand-in for the Facebook SDK (not the real SDK): sign-in goes through signin.SignInActivity.
 */
package com.facebook;

/**
 * Told the outcome of a sign-in: its result, a cancel or an error.
 */
public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
