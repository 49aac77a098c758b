package com.lormebex.sdk.http.api;

/**
 * Starts a request to a path of the service's base address.
 */
public interface ApiService {
	ApiRequest newRequest(String path);
}
