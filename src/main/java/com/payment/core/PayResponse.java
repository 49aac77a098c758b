/*
 * Pairs a response code with its body. PaymentHandler.handleResponse checks the code before
 * parsing the body as JSON.
 */
package com.payment.core;

// immutable
public final class PayResponse {
	
	private final int code;
	private final String message;
	
	public PayResponse(final int responseCode, final String body) {
		this.code 	= responseCode;
		this.message	= body;
	}
	
	public final int getCode() {
		return code;
	}

	public final String getMessage() {
		return message;
	}
}
