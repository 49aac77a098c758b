/*
 * Checked exception JsonParams throws, with the org.json failure as cause.
 */
package com.lormebex.sdk.json;

public class JsonParamsException extends Exception {
	public JsonParamsException(Throwable cause) {
		super(cause);
	}
}
