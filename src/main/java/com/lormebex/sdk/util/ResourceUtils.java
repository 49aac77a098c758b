/*
 * Every lookup goes through Resources.getIdentifier with the app's own package name, so each name
 * is resolved at run time.
 */
package com.lormebex.sdk.util;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the app's package.
 */
public final class ResourceUtils {
	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static String getString(Context context, String name) {
		return context.getString(getIdentifier(context, name, "string"));
	}

	/**
	 * getIdentifier returns 0 for an unknown name; getString then throws, as 0 is no valid string
	 * resource.
	 */
	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
