/*
 * Stand-in for the VK SDK (not the real SDK): sign-in goes through signin.SignInActivity.
 */
package com.vk.sdk;

import com.vk.sdk.api.VKError;

/**
 * Told the outcome of a sign-in: its result or an error.
 */
public interface VKCallback<RESULT> {
	void onResult(RESULT result);

	void onError(VKError error);
}
