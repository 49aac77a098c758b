/*
 * Stand-in for the carriers' billing service (not the real pay channel): PaymentSdk hands it
 * every order, and it answers unpaid unless a test has called setPaid(true).
 */
package com.payment.channel;

import com.payment.core.PayResponse;
import com.payment.core.PaymentHandler;
import com.payment.data.Order;
import com.payment.data.ResultCode;
import com.payment.sdk.base.PaymentSdk;

/**
 * Answers each order at once with a reply that goes through handleResponse.
 */
public final class CarrierBillingHandler extends PaymentHandler {

	/** The reply status of an unpaid order. */
	static final int STATUS_UNPAID = 0;
	private static boolean paid = false;

	/**
	 * For tests only: makes the following replies say paid (true) or unpaid (false).
	 */
	public static void setPaid(boolean value) {
		paid = value;
	}

	@Override
	public void startPay(Order order) {
		reply(order);
	}

	@Override
	public void startBankCharge(Order order) {
		reply(order);
	}

	private void reply(Order order) {
		String body = "{\"status\":" + (paid ? ResultCode.STATUS_OK : STATUS_UNPAID)
				+ ",\"price\":" + order.getPrice() + "}";
		if (handleResponse(new PayResponse(ResultCode.SUCCESS, body), order) == ResultCode.STATUS_OK) {
			PaymentSdk.resultReporter.report(14, ResultCode.STATUS_OK, 0, order);
		}
	}
}
