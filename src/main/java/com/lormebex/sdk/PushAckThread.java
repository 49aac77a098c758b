/*
 * Sends one push_ack event from a background thread. run builds a client for the events host with
 * an ApiInterceptor and adds the SDK app id and the device id, both taken from the service's
 * application context. It then executes the request on this thread and logs the response body, so
 * each start() sends exactly one request.
 */
package com.lormebex.sdk;

import android.util.Log;

import com.lormebex.sdk.http.api.ApiClient;
import com.lormebex.sdk.http.api.ApiInterceptor;
import com.lormebex.sdk.http.api.ApiResponse;
import com.lormebex.sdk.util.DeviceInfo;

final class PushAckThread extends Thread {
	final PushService service;

	PushAckThread(PushService service) {
		super();
		this.service = service;
	}

	public final void run() {
		ApiClient client = ApiClient.create(
				this.service.getApplicationContext(),
				"http://events.example");
		client.setInterceptor(new ApiInterceptor());
		ApiResponse response = client
				.newRequest("ping?app=sdk&stream=sce")
				.param("sdk_app_id", SdkConfig.appId).param("event", "push_ack")
				.param("device_id",DeviceInfo.getDeviceId(service.getApplicationContext())).execute();
		Log.d("PushService", "ping?app=sdk&stream=sce," + response.getBody());
	}
}
