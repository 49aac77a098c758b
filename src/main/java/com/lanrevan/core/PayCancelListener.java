/*
 * Handles the cancel button of PayProvider's payment confirmation dialog by reporting the order as
 * CANCELLED, using first argument 14, as PayProvider does for its error reports.
 */
package com.lanrevan.core;

import android.content.DialogInterface;

import com.payment.data.Order;
import com.payment.data.ResultCode;
import com.payment.sdk.base.PaymentSdk;

final class PayCancelListener implements DialogInterface.OnClickListener {

	final PayProvider owner;
	private final Order order;

	PayCancelListener(PayProvider owner, Order order)
	{
		this.owner 	= owner;
		this.order	= order;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		PaymentSdk.resultReporter.report(14, ResultCode.CANCELLED, 0, order);
	}

}
