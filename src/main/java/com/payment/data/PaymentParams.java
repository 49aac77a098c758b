package com.payment.data;

/**
 * Plain holder for the billing settings of one order.
 */
public final class PaymentParams {

	public final String operatorId;
	public final String billingId;
	public final int billingIndex;
	public final String offer;

	public PaymentParams(String operatorId, String billingId, int billingIndex, String offer) {
		this.operatorId		= operatorId;
		this.billingId		= billingId;
		this.billingIndex	= billingIndex;
		this.offer			= offer;
	}
}
