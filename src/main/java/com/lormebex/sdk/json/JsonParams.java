/*
 * Wraps an org.json JSONObject: parsing and put turn its checked JSONException into
 * JsonParamsException, while the getters use the opt methods and never throw.
 */
package com.lormebex.sdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object: a request payload, or a server's answer. Missing values read as 0 or null.
 */
public class JsonParams {
	private final JSONObject json;

	public JsonParams() {
		this.json = new JSONObject();
	}

	public JsonParams(String text) throws JsonParamsException {
		try {
			this.json = new JSONObject(text);
		} catch (JSONException e) {
			throw new JsonParamsException(e);
		}
	}

	public JsonParams put(String name, Object value) throws JsonParamsException {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			throw new JsonParamsException(e);
		}
		return this;
	}

	public int getInt(String name) {
		// optInt gives 0 for a missing name or a value that is not a number, so a reply without a
		// code reads as code 0.
		return json.optInt(name);
	}

	public String getString(String name) {
		// isNull also holds for a missing name, so both a missing value and JSON null read as
		// null.
		return json.isNull(name) ? null : json.optString(name);
	}

	public boolean has(String name) {
		return json.has(name);
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
