/*
 * Sends one submit_success event in the background. Its payload carries the module name, and the
 * request adds a timestamp, app id, device id and SDK version. The response is discarded. The
 * context comes from the owning fragment's activity at the moment run executes.
 */
package com.lormebex.sdk.ui.base;

import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.http.api.ApiClient;
import com.lormebex.sdk.http.api.ApiInterceptor;
import com.lormebex.sdk.json.JsonParams;
import com.lormebex.sdk.json.JsonParamsException;
import com.lormebex.sdk.util.DeviceInfo;

final class SubmitSuccessThread extends Thread {
	private final String module;
	
	final BaseFragment owner;

	SubmitSuccessThread(BaseFragment owner,String module) {
		super();
		this.owner=owner;
		this.module = module;
	}

	public final void run() {
		ApiClient client = ApiClient.create(
				this.owner.getActivity(),
				"http://events.example");
		
		client.setInterceptor(new ApiInterceptor());

		JsonParams params = new JsonParams();
		// A failed put is only printed; the event is still sent, possibly without the module
		// entry.
		try {
			params.put("module", this.module);
		} catch (JsonParamsException e) {
			e.printStackTrace();
		}

		client.newRequest("ping?app=sdk&stream=sce")
				.param("timestamp", Long.valueOf(System.currentTimeMillis()))
				.param("sdk_app_id", SdkConfig.appId)
				.param("event", "submit_success")
				.param("payload", params)
				.param("device_id", DeviceInfo.getDeviceId(this.owner.getActivity()))
				.param("sdk_ver", "3.3.4").execute();
	}
}
