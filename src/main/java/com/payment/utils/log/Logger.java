package com.payment.utils.log;

import android.util.Log;

/**
 * Logs the pay SDK's messages under one tag.
 */
public final class Logger {

	private static final String TAG = "LanreVan";

	public static void debug(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void warn(String message) {
		Log.w(TAG, String.valueOf(message));
	}
}
