/*
 * Stand-in for the VK SDK (not the real SDK): sign-in goes through signin.SignInActivity.
 */
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.vk.sdk.api.VKError;

import signin.SignInActivity;

/**
 * Entry point: starts the sign-in screen and turns its result into the current token.
 */
public final class VKSdk {
	/** Request code of the sign-in screen; it fits the 16 bits a support Fragment allows. */
	private static final int REQUEST_CODE = 0x0b4c;
	/*
	 * The app id, the API version and the login state. The caller writes them by reflection,
	 * under these names.
	 */
	private static String b;
	private static String c;
	private static LoginState d;

	public enum LoginState {
		Unknown
	}

	private VKSdk() {
	}

	/** Initialises the SDK; the stand-in has nothing more to set up. */
	public static void initialize(Context context) {
	}

	/** Starts the sign-in screen; the scopes are not used by the stand-in. */
	public static void login(Fragment fragment, String... scopes) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), SignInActivity.class), REQUEST_CODE);
	}

	/**
	 * Consumes only the sign-in screen's result: OK with a token makes the current token and
	 * hands it to the callback; anything else hands it an error.
	 */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		String token = data == null ? null : data.getStringExtra(SignInActivity.EXTRA_TOKEN);
		if (resultCode != Activity.RESULT_OK) {
			callback.onError(new VKError("cancelled"));
		} else if (TextUtils.isEmpty(token)) {
			callback.onError(new VKError("no token"));
		} else {
			VKAccessToken.current = new VKAccessToken(token, data.getStringExtra(SignInActivity.EXTRA_USER_ID),
					data.getLongExtra(SignInActivity.EXTRA_EXPIRES_AT, 0));
			callback.onResult(VKAccessToken.current);
		}
		return true;
	}

	/** Signs out: clears the current token. */
	public static void logout() {
		VKAccessToken.current = null;
	}
}
