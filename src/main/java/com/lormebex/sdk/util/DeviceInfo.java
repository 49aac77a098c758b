/*
 * The device id is the Settings.Secure ANDROID_ID; e-mail checks match the whole text against
 * Android's EMAIL_ADDRESS pattern.
 */
package com.lormebex.sdk.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Patterns;

public final class DeviceInfo {
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isValidEmail(String text) {
		return Patterns.EMAIL_ADDRESS.matcher(text).matches();
	}
}
