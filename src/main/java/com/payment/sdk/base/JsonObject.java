package com.payment.sdk.base;

import com.payment.utils.error.PayException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parsed JSON reply.
 */
public final class JsonObject {

	private final JSONObject json;

	JsonObject(JSONObject json) {
		this.json = json;
	}

	/**
	 * Returns the int value of name; throws when it is missing or not a number.
	 */
	public int get(String name) throws PayException {
		try {
			return json.getInt(name);
		} catch (JSONException e) {
			throw new PayException(e);
		}
	}
}
