/*
 * Logs a user in through VK, then with the SDK backend. If a current VK token is unexpired,
 * loginWithVk starts VkLoginTask directly; otherwise it opens the VK login flow, whose result
 * comes back through handleActivityResult to a VkLoginListener that starts the task. The task
 * posts the device id, app credentials, token and VK id to vk_login.do. On a parsed login it
 * stores the account, notifies SdkConfig.loginListener and finishes the activity. setActivity must
 * run before a login, because the task takes its context from the activity field.
 */
package com.lormebex.sdk.bridge.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.lormebex.sdk.AccountManager2;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.bridge.VkLoginBridge;
import com.lormebex.sdk.http.api.ApiClient;
import com.lormebex.sdk.http.api.ApiResponse;
import com.lormebex.sdk.http.api.ApiService;
import com.lormebex.sdk.model.LoginEvent;
import com.lormebex.sdk.model.LoginInfo;
import com.lormebex.sdk.parser.LoginParser;
import com.lormebex.sdk.util.DeviceInfo;
import com.lormebex.sdk.util.Logger;
import com.lormebex.sdk.util.ResourceUtils;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

import java.lang.reflect.Field;

public class VkLoginBridgeImpl implements VkLoginBridge {
	/**
	 * Shared with VkLoginListener, which checks this task's status so that a VK result arriving
	 * while a request is RUNNING does not start a second one.
	 */
	VkLoginTask loginTask;
	Activity activity; 
	/**
	 * Read and cleared only in onPostExecute. It drops a result only when the login is silent, and
	 * it is reset only on that path, so a true value stays set until a silent login consumes it or
	 * setInterrupted(false) clears it.
	 */
	private boolean cancelled = false;

	@Override
	public final void initVkSdk(Activity activity) {
		// The field writes and initialize share one try block, so if any field lookup or write
		// throws, VKSdk.initialize is skipped and the error is only printed.
		try {
			// Set the VK SDK's static configuration fields before initialising it
			Field appIdField = VKSdk.class.getDeclaredField("b");
			appIdField.setAccessible(true);
			appIdField.set(VKSdk.class, SdkConfig.vkAppId);

			Field apiVersionField = VKSdk.class.getDeclaredField("c");
			apiVersionField.setAccessible(true);
			apiVersionField.set(VKSdk.class, "5.21");

			Field loginStateField = VKSdk.class.getDeclaredField("d");
			loginStateField.setAccessible(true);
			loginStateField.set(VKSdk.class, VKSdk.LoginState.Unknown);

			VKSdk.initialize(activity.getApplicationContext());
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void setActivity(Activity activity) {
		this.activity = activity;

	}

	@Override
	public final void loginWithVk(Fragment fragment, boolean showProgress) {
		VKAccessToken session = VKAccessToken.currentToken();
		// An unexpired token skips the VK dialog and goes straight to the backend request; a null
		// or expired token falls through to a full VK login.
		if (session != null && !session.isExpired()) {
			loginTask = new VkLoginTask(this.activity,
					session.accessToken,
					session.userId, showProgress);
			loginTask.execute();
		} else {
			// The VK login result comes back later as an activity result and must be routed to
			// handleActivityResult to continue the flow.
			VKSdk.login(fragment, "friends", "wall",
					"photos", "messages", "docs");
		}
	}

	@Override
	public final boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Returns VKSdk's answer on whether it handled this request code. A fresh listener is
		// built on each call and holds this bridge, so it can reach loginTask and activity.
		return VKSdk.onActivityResult(requestCode, resultCode, data, new VkLoginListener(this));
	}

	@Override
	public final void setInterrupted(boolean cancelled) {
		this.cancelled = cancelled;
	}

	/**
	 * Runs the backend login off the UI thread. onPreExecute shows a progress dialog only when
	 * showProgress is true; doInBackground sends the request; onPostExecute closes the dialog and
	 * applies or rejects the result.
	 */
	final class VkLoginTask extends AsyncTask<Object, Void, ApiResponse> {
		private String token;
		private String vkId;
		ProgressDialog progressDialog;
		private Activity activity;
		private boolean showProgress;

		protected final ApiResponse doInBackground(Object[] params) {
			ApiService client = ApiClient.getDefault(activity);
			String deviceId = DeviceInfo.getDeviceId(activity);
			// With no device id no request is sent; the null result makes onPostExecute take the
			// failure path and log out of VK.
			if (TextUtils.isEmpty(deviceId)) {
				return null;
			}
			return client.newRequest("/v1/sdk/vk_login.do")
					.param("deviceId", deviceId)
					.param("appId", SdkConfig.appId).param("appkey", SdkConfig.appKey)
					.param("token", token).param("vkId", vkId).execute();
		}

		public VkLoginTask(Activity context, String token, String vkId, boolean showProgress) {
			this.token = token;
			this.vkId = vkId;
			this.activity = context;
			this.showProgress = showProgress;
		}

		@Override
		protected final void onPostExecute(ApiResponse response) {
			if ((progressDialog != null) && (progressDialog.isShowing())) {
				progressDialog.cancel();
			}
			if (response != null) {
				Logger.debug("VKLoginBridgeImpl",
						"/v1/sdk/vk_login.do response:"
								+ response.getBody());
				LoginInfo loginInfo = LoginParser.parse(response.getJson());
				if (loginInfo != null) {
					// A silent login that was interrupted meanwhile is dropped
					if(!showProgress && cancelled){
						Log.d("VKLoginBridgeImpl","vk task interrupt");
						cancelled = false;
						return;
					}
					// Type 6 is stored on the account manager and also set on the LoginEvent
					// below, so both carry the same value.
					AccountManager2.getInstance(this.activity)
					.setLoginType(6);
					AccountManager2.getInstance(this.activity)
					.setAccount(loginInfo.account);
					SdkConfig.userId = loginInfo.userId;
					if (SdkConfig.loginListener != null) {
						LoginEvent event = new LoginEvent();
						event.setLoginType(6);
						event.setToken(loginInfo.token);
						event.setUserId(loginInfo.userId);
						SdkConfig.loginListener.onLogin(event);
					}
					// Finishing the activity closes the login screen only after the account is
					// stored and the listener has been told.
					if (this.activity != null) {
						this.activity.finish();
					}
					return;
				}
			}
			// Every failure path ends here: a null response, or a body that LoginParser could not
			// turn into login info. Both log out of VK.
			VKSdk.logout();
			super.onPostExecute(response);
		}

		protected final void onPreExecute() {
			super.onPreExecute();
			if (showProgress) {
				this.progressDialog = ProgressDialog.show(this.activity, "",
						ResourceUtils.getString(this.activity, "loading"));
			}
		}
	}
}
