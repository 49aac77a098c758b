/*
 * Base for payment handlers, where subclasses start a payment or a bank charge for an order.
 * handleResponse turns a server response into a status code and reports failures to
 * PaymentSdk.resultReporter. It returns -1 with no report when the response or order is null. It
 * also returns -1 when the code is not SUCCESS or the body has no readable status, and those cases
 * are reported.
 */
package com.payment.core;

import com.payment.data.Order;
import com.payment.data.ResultCode;
import com.payment.sdk.base.JsonObject;
import com.payment.sdk.base.JsonParser;
import com.payment.sdk.base.PaymentSdk;
import com.payment.utils.error.PayException;
import com.payment.utils.log.Logger;

public abstract class PaymentHandler {

	public abstract void startPay(Order order) throws PayException;
	public abstract void startBankCharge(Order order) throws PayException;
	public int handleResponse(final PayResponse response, Order order) {
		int statusCode 			= -1;

		if (response != null && order != null) {
			final int responseCode 	= response.getCode();
			final String message = response.getMessage();
			Logger.debug(message);
			
			if (responseCode == ResultCode.SUCCESS) {
				try {
					JsonObject dataObj = JsonParser.parse(response.getMessage());
					try {
						statusCode = dataObj.get("status");
					}
					catch (PayException e) {
						order.errorMessage = message;
						PaymentSdk.resultReporter.report(14, ResultCode.ERROR, 0, order);
						return -1;
					}
					try {
						order.setPrice(dataObj.get("price"));
					} 
					catch (PayException e) {}
					
					// A parsed status other than STATUS_OK is reported unchanged and is still
					// returned to the caller.
					if (statusCode != ResultCode.STATUS_OK) {
						PaymentSdk.resultReporter.report(14, statusCode, 0, order);
					}
				} 
				catch (PayException e) {
					order.errorMessage = e.getCause().getLocalizedMessage();
					PaymentSdk.resultReporter.report(14, ResultCode.ERROR, 0, order);
					statusCode = -1;
				}
			}
			else {
				PaymentSdk.resultReporter.report(14, ResultCode.INVALID_RESPONSE, 0, order);
				statusCode = -1;
			}
		}
		return statusCode;
		
	}

}
