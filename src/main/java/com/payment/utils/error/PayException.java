package com.payment.utils.error;

/**
 * A pay step failed; getCause() is the failure underneath.
 */
public final class PayException extends Exception {

	public PayException(Throwable cause) {
		super(cause);
	}
}
