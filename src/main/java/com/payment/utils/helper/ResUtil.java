package com.payment.utils.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Resources by name, a two-button dialog and number parsing.
 */
public final class ResUtil {

	/**
	 * Returns the id of the resource type/name in the app's package, or 0.
	 */
	public static int getIdentifier(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * Shows an AlertDialog with OK (positive) and Cancel (negative) buttons.
	 */
	public static void showDialog(Context context, String title, String message,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, positive)
				.setNegativeButton(android.R.string.cancel, negative)
				.show();
	}

	/**
	 * Returns text as an int, or def when it is null or not a number.
	 */
	public static int toIntOrDefault(String text, int def) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
