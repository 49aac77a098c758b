package com.payment.sdk.base;

import com.payment.utils.error.PayException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a reply body as a JSON object.
 */
public final class JsonParser {

	public static JsonObject parse(String text) throws PayException {
		try {
			return new JsonObject(new JSONObject(text));
		} catch (JSONException e) {
			throw new PayException(e);
		}
	}
}
