package com.lormebex.sdk.http.api;

import com.lormebex.sdk.json.JsonParams;
import com.lormebex.sdk.json.JsonParamsException;

/**
 * A server's answer: its body text, and the body as JsonParams (null when it is not JSON).
 */
public class ApiResponse {
	private final String body;
	private JsonParams json;

	ApiResponse(String body) {
		this.body = body;
		try {
			this.json = new JsonParams(body);
		} catch (JsonParamsException e) {
			this.json = null;
		}
	}

	public String getBody() {
		return body;
	}

	public JsonParams getJson() {
		return json;
	}
}
