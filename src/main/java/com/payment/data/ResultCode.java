package com.payment.data;

/**
 * Result codes. SUCCESS is a good reply code, STATUS_OK a good "status" of a reply; the game
 * hears STATUS_OK for a paid order.
 */
public final class ResultCode {

	public static final int SUCCESS				= 200;
	public static final int STATUS_OK			= 1;
	public static final int ERROR				= 100;
	public static final int CANCELLED			= 101;
	public static final int NETWORK_ERROR		= 102;
	public static final int NO_PRODUCT			= 103;
	public static final int INVALID_RESPONSE	= 104;

	/**
	 * Short English text for code.
	 */
	public static String describe(int code) {
		switch (code) {
		case STATUS_OK:			return "paid";
		case ERROR:				return "error";
		case CANCELLED:			return "cancelled";
		case NETWORK_ERROR:		return "no network";
		case NO_PRODUCT:		return "no product";
		case INVALID_RESPONSE:	return "invalid response";
		default:				return "status " + code;
		}
	}
}
