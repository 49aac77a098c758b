package com.payment.data;

import android.app.Activity;

import com.payment.utils.helper.ResUtil;

/**
 * A new order made by payInternal, with a fresh order id and the price of its params.
 */
public final class PayOrder extends Order {

	private final String code;
	private final String billingId;
	private final String offer;
	private final String extraData;
	private final PaymentParams params;
	private final boolean selectable;
	private final String operatorId;

	public PayOrder(Activity activity, String code, String billingId, String offer, String itemId,
			String extraData, String reference, PaymentParams params, boolean selectable,
			String operatorId) {
		super(activity, itemId, params.billingIndex, 0, reference);
		this.code		= code;
		this.billingId	= billingId;
		this.offer		= offer;
		this.extraData	= extraData;
		this.params		= params;
		this.selectable	= selectable;
		this.operatorId	= operatorId;
		prepare();
	}

	/**
	 * Returns the positive amount that text states, or 0. With the prefix "TRF" a leading "t"
	 * (a transfer price) is dropped first.
	 */
	public static int parseAmount(String prefix, String text) {
		if ("TRF".equals(prefix) && text != null && text.startsWith("t")) {
			text = text.substring(1);
		}
		return Math.max(ResUtil.toIntOrDefault(text, 0), 0);
	}
}
