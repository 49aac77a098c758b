/*
 * Posts the e-mail and password to /gump/reg.do with the device id and app credentials, off the
 * main thread. On the main thread, a 100000 code logs the signup and hands the same pair to the
 * owner's login. A null, non-JSON or other-coded reply shows signup_fail.
 */
package com.lormebex.sdk.ui.login;

import android.app.Activity;
import android.widget.Toast;

import com.lormebex.sdk.BaseTask;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.SdkConstants;
import com.lormebex.sdk.http.api.ApiClient;
import com.lormebex.sdk.http.api.ApiResponse;
import com.lormebex.sdk.util.DeviceInfo;
import com.lormebex.sdk.util.ResourceUtils;

/**
 * Signs an e-mail up on the passport server, then logs in with it. A refused signup shows a
 * message and stays on the screen.
 */
final class SignupTask extends BaseTask {
	private final SignupFragment owner;
	private final Activity activity;
	private final String username;
	private final String pwd;

	SignupTask(SignupFragment owner, Activity activity, String username, String pwd) {
		super(activity);
		this.owner = owner;
		this.activity = activity;
		this.username = username;
		this.pwd = pwd;
	}

	void request() {
		start();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return ApiClient.getInstance(activity).setPath("/gump/reg.do")
				.param("deviceId", DeviceInfo.getDeviceId(activity))
				.param(SdkConstants.Params.APP_ID, SdkConfig.appId)
				.param(SdkConstants.Params.APP_KEY, SdkConfig.appKey)
				.param("email", username).param("passwd", pwd).execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		// super closes the loading dialog before either branch runs.
		super.onPostExecute(result);
		ApiResponse response = (ApiResponse) result;
		// Only the code is checked here; whether the pair really logs in is left to the login that
		// follows.
		if (response != null && response.getJson() != null
				&& response.getJson().getInt("code") == 100000) {
			owner.logSubmitSuccess("sign");
			owner.loginWithAccount(username, pwd);
		} else {
			Toast.makeText(activity, ResourceUtils.getString(activity, "signup_fail"),
					Toast.LENGTH_SHORT).show();
		}
	}
}
