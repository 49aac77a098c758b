package com.payment.data;

/**
 * The SDK's own texts are kept hidden and are not decoded here: each entry reads as a placeholder
 * that names it.
 */
public final class Strings {

	public static String get(byte index) {
		return "[string " + index + "]";
	}

	/**
	 * The placeholder has no format specifiers, so the arguments are appended.
	 */
	public static String format(String pattern, Object[] args) {
		StringBuilder sb = new StringBuilder(pattern);
		for (Object arg : args) {
			sb.append(' ').append(arg);
		}
		return sb.toString();
	}
}
