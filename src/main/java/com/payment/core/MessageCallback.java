/*
 * Callback that receives a single text message as a String.
 */
package com.payment.core;

public interface MessageCallback {
	void	onMessage(String message);
}
