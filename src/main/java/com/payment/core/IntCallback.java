/*
 * Callback that receives a single integer result; implementations decide what the value means.
 */
package com.payment.core;

public interface IntCallback {
	void	onResult(int result);
}
