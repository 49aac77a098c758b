/*
 * Starts a payment from the product-selection dialog. It reads the product shown on the list
 * button, looks up its price in PayConfig.productMap, turns the price into an amount and calls
 * PayProvider.payInternal with code "000000" and confirmation required, then cancels the dialog.
 */
package com.lanrevan.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.payment.data.PayOrder;
import com.payment.utils.helper.ResUtil;

final class PayNowListener implements View.OnClickListener {

	final PayProvider owner;
	
	private final Button button;
	private final Activity activity;
	private final String productId;
	private final String phoneNumber;
	private final String extraData;
	private final int smsId;
	private final String paymentMethod;
	private final boolean needConfirm;
	private final ServiceBase callback;
	private final AlertDialog dialog;
	private final int payType;

	PayNowListener(PayProvider owner, Button button,
			Activity activity, String productId,
			String phoneNumber, String paymentMethod,
			ServiceBase callback, AlertDialog dialog)
	{
		this.owner 	= owner;
		
		this.button 	= button;
		this.payType	= 6;
		this.activity	= activity;
		this.productId		= productId;
		this.phoneNumber	= phoneNumber;
		// No extra data is sent, and SMS id 0 passes payInternal's 0 to 99 check.
		this.extraData		= null;
		this.smsId			= 0;
		this.paymentMethod	= paymentMethod;
		this.needConfirm	= true;
		this.callback		= callback;
		this.dialog			= dialog;
	}
	
	@Override
	public final void onClick(View v) {
		String	price;
		// The button shows the last product picked in the list, or its initial text.
		CharSequence	text = button.getText();
		if(text != null){
			// The button text is a productMap key, so an unknown product leaves price null.
			price = PayConfig.productMap.get(text.toString());
		}else{
			price = "0"; 
		}

		// Pay type 6 goes on the shared provider, and payInternal copies it into the order it
		// builds.
		owner.setPayType((byte) this.payType);
		int billingIndex;
		if(price != null && price.startsWith("t")){
			// a leading "t" marks a transfer price
			billingIndex = PayOrder.parseAmount("TRF", price);
		}else{
		    billingIndex = PayOrder.parseAmount("", price);
		}
		// When no positive amount is found, price is used as a plain integer, or 0 when it is not
		// numeric.
		if (billingIndex > 0) {
			owner.payInternal(activity, "000000", productId, phoneNumber,
					extraData, "", "",
					billingIndex, smsId, paymentMethod, 
					needConfirm, callback);
		}
		else {
			owner.payInternal(activity, "000000", productId, phoneNumber,
					extraData, "", "",
					ResUtil.toIntOrDefault(price,0), smsId, paymentMethod, 
					needConfirm, callback);
		}

		// The dialog is cancelled whatever payInternal returned, even when it rejected the order.
		dialog.cancel();
	}
}
