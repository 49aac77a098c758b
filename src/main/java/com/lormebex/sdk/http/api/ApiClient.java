package com.lormebex.sdk.http.api;

import android.content.Context;

import com.lormebex.sdk.SdkConfig;

/**
 * A request builder bound to a base address: the passport server (SdkConfig.passportUrl) or the
 * one given. Each call gives a new client, as a client holds one request's params.
 */
public class ApiClient extends ApiRequest implements ApiService {

	private ApiClient(String baseUrl) {
		super(baseUrl);
	}

	public static ApiClient create(Context context, String baseUrl) {
		return new ApiClient(baseUrl);
	}

	public static ApiClient getInstance(Context context) {
		return new ApiClient(SdkConfig.passportUrl);
	}

	public static ApiService getDefault(Context context) {
		return getInstance(context);
	}

	public void setInterceptor(ApiInterceptor interceptor) {
		this.interceptor = interceptor;
	}

	@Override
	public ApiRequest newRequest(String path) {
		return setPath(path);
	}
}
