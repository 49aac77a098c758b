/*
 * Sends one page_view event in the background. The payload holds the page id and the fixed module
 * "passport". The request also carries a timestamp, the SDK app id, the device id and the SDK
 * version, and the response body is logged. The owning fragment supplies the context through
 * getActivity at run time.
 */
package com.lormebex.sdk.ui.base;

import android.util.Log;

import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.http.api.ApiClient;
import com.lormebex.sdk.http.api.ApiInterceptor;
import com.lormebex.sdk.http.api.ApiResponse;
import com.lormebex.sdk.json.JsonParams;
import com.lormebex.sdk.json.JsonParamsException;
import com.lormebex.sdk.util.DeviceInfo;

final class PageViewThread extends Thread {
	private final String pageId;
	
	final BaseFragment owner;

	PageViewThread(BaseFragment owner,String pageId) {
		super();
		this.owner = owner;
		this.pageId = pageId;
	}

	public final void run() {
		ApiClient client = ApiClient.create(
				this.owner.getActivity(),
				"http://events.example");

		client.setInterceptor(new ApiInterceptor());

		JsonParams params = new JsonParams();
		// If a put fails, the error is only printed and the request still goes out with whatever
		// entries the payload already holds.
		try {
			params.put("pageId", this.pageId);
			params.put("module", "passport");
		} catch (JsonParamsException e) {
			e.printStackTrace();
		}

		ApiResponse response = client
				.newRequest("ping?app=sdk&stream=sce")
				.param("timestamp", Long.valueOf(System.currentTimeMillis()))
				.param("sdk_app_id", SdkConfig.appId).param("event", "page_view")
				.param("payload", params)
				.param("device_id", DeviceInfo.getDeviceId(this.owner.getActivity()))
				.param("sdk_ver", "3.3.4").execute();
		Log.d("basepay",
				"ping?app=sdk&stream=sce," + response.getBody());
	}
}
