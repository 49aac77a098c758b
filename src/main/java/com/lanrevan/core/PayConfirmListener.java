/*
 * Handles the buttons of the payment confirmation dialog. The positive button makes the same
 * report that PayProvider.payInternal makes when no confirmation is needed, with payType holding
 * payInternal's channel type. The negative button only dismisses the dialog.
 */
package com.lanrevan.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.payment.data.Order;
import com.payment.sdk.base.PaymentSdk;

final class PayConfirmListener implements DialogInterface.OnClickListener {

	final PayProvider owner;
	Order order;
	int flag;
	int payType;
	
	public PayConfirmListener(PayProvider owner, Order order, int payType) {
		this.owner 	= owner;
		this.order 	= order;
		this.payType = payType;
		flag = 0;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		switch (which) {
		case AlertDialog.BUTTON_POSITIVE:
			// the user confirmed the payment
			PaymentSdk.resultReporter.report(0, payType, 0, order);
			break;
		case AlertDialog.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

}
