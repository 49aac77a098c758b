/*
 * Stand-in for the VK SDK (not the real SDK): sign-in goes through signin.SignInActivity.
 */
package com.vk.sdk.api;

/**
 * A sign-in error; errorMessage is its text.
 */
public final class VKError {
	public final String errorMessage;

	public VKError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
