package com.lormebex.sdk.http.api;

import com.lormebex.sdk.util.Logger;

/**
 * Sees each request of the client that it is set on just before it is sent, and logs it.
 */
public class ApiInterceptor {
	public void intercept(String url, String form) {
		Logger.debug("ApiInterceptor", url + " " + form);
	}
}
