package com.lormebex.sdk.ui.login;

import android.app.Activity;

import com.lormebex.sdk.passport.AccountLoginTask;
import com.lormebex.sdk.passport.PassportManager;

/**
 * The e-mail login right after a signup; a success is also logged as the login's submit_success.
 */
final class LoginTask extends AccountLoginTask {
	private final SignupFragment owner;

	LoginTask(SignupFragment owner, Activity activity, String username, String pwd) {
		super(PassportManager.getInstance(activity), activity, activity, username, pwd);
		this.owner = owner;
	}

	void request() {
		start();
	}

	@Override
	protected void onLoginSuccess() {
		owner.logSubmitSuccess("login");
	}
}
