/*
 * Stand-in for the VK SDK (not the real SDK), under the short names the code calls: sign-in goes
 * through signin.SignInActivity.
 */
package com.vk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import signin.SignInActivity;

/**
 * Entry point: starts the sign-in screen and turns its result into the current session.
 */
public final class g {
	/** Request code of the sign-in screen; it fits the 16 bits a support Fragment allows. */
	private static final int REQUEST_CODE = 0x0b4c;
	/*
	 * The app id, the API version and the app kind. The caller writes them by reflection; they
	 * stay private so that g.b names the enum below.
	 */
	private static String b;
	private static String c;
	private static b d;

	/** The kind of app. */
	public enum b {
		Unknown
	}

	private g() {
	}

	/** Initialises the SDK; the stand-in has nothing more to set up. */
	public static void a(Context context) {
	}

	/** Starts the sign-in screen; the scopes are not used by the stand-in. */
	public static void a(Fragment fragment, String... scopes) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), SignInActivity.class), REQUEST_CODE);
	}

	/**
	 * Consumes only the sign-in screen's result: OK with a token makes the current session and
	 * hands it to the callback; anything else hands it an error.
	 */
	public static boolean a(int requestCode, int resultCode, Intent data, c callback) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		String token = data == null ? null : data.getStringExtra(SignInActivity.EXTRA_TOKEN);
		if (resultCode != Activity.RESULT_OK) {
			callback.a(new com.vk.sdk.a.b_2("cancelled"));
		} else if (TextUtils.isEmpty(token)) {
			callback.a(new com.vk.sdk.a.b_2("no token"));
		} else {
			b_2.current = new b_2(token, data.getStringExtra(SignInActivity.EXTRA_USER_ID),
					data.getLongExtra(SignInActivity.EXTRA_EXPIRES_AT, 0));
			callback.a((Object) b_2.current);
		}
		return true;
	}

	/** Signs out: clears the current session. */
	public static void c() {
		b_2.current = null;
	}
}
