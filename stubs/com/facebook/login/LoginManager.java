/*
 * Stand-in for the Facebook SDK (not the real SDK): sign-in goes through signin.SignInActivity.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

import signin.SignInActivity;

/**
 * Starts the stand-in sign-in screen and reports its result to the registered callback.
 */
public final class LoginManager {
	/** Request code of the sign-in screen; it fits the 16 bits a support Fragment allows. */
	private static final int REQUEST_CODE = 0x0fb1;
	private static final LoginManager instance = new LoginManager();
	private FacebookCallback<LoginResult> callback;

	private LoginManager() {
	}

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	/** The permissions are not used by the stand-in. */
	public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), SignInActivity.class), REQUEST_CODE);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	/**
	 * Called by CallbackManager. Only the sign-in screen's request code is consumed: OK with a
	 * token makes it current and succeeds, a cancel cancels, anything else is an error.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		String token = data == null ? null : data.getStringExtra(SignInActivity.EXTRA_TOKEN);
		if (resultCode == Activity.RESULT_CANCELED) {
			callback.onCancel();
		} else if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(token)) {
			AccessToken.setCurrentAccessToken(new AccessToken(token, data.getLongExtra(SignInActivity.EXTRA_EXPIRES_AT, 0)));
			callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
		} else {
			callback.onError(new FacebookException("no token"));
		}
		return true;
	}
}
