package com.payment.sdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lanrevan.core.OrderData;
import com.lanrevan.core.ServiceBase;
import com.payment.channel.CarrierBillingHandler;
import com.payment.core.PaymentHandler;
import com.payment.data.Order;
import com.payment.data.ResultCode;
import com.payment.utils.error.PayException;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared pay state: the game's callback, the orders waiting for a result, and the reporter that
 * hands orders to the pay channel and results to the game.
 */
public final class PaymentSdk {

	/**
	 * Acts on the main thread. Kind 0 hands the order to the pay channel (code is the channel
	 * type); kind 14 tells the game's callback the code and ends the order's entry in the order list.
	 */
	public static final class ResultReporter {

		private final Handler mainHandler = new Handler(Looper.getMainLooper());

		public void report(final int kind, final int code, int arg, final Order order) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (kind == 0) {
						startPayment(order);
					}
					else if (kind == 14) {
						tellGame(code, order);
					}
				}
			});
		}

		private void startPayment(Order order) {
			try {
				if ("bankcharge".equals(order.getPayMethod())) {
					handler.startBankCharge(order);
				}
				else {
					handler.startPay(order);
				}
			} catch (PayException e) {
				order.errorMessage = e.getMessage();
				report(14, ResultCode.ERROR, 0, order);
			}
		}

		private void tellGame(int code, Order order) {
			synchronized (PaymentSdk.class) {
				// Only the result of the waiting order itself ends it.
				Order waiting = orders.get(order.getItemId());
				if (waiting != null && waiting.getOrderId().equals(order.getOrderId())) {
					orders.remove(order.getItemId());
				}
			}
			OrderData data = new OrderData();
			data.setResultCode(code);
			data.setOrderId(order.getOrderId());
			data.setProductName(order.getItemId());
			data.setDescription(order.errorMessage != null ? order.errorMessage : ResultCode.describe(code));
			data.setPrice(String.valueOf(order.getPrice()));
			if (callback != null) {
				callback.onResult(data);
			}
		}
	}

	public static final ResultReporter resultReporter = new ResultReporter();
	public static Activity currentActivity;
	/** When set, every order waits for the user's confirmation. */
	public static boolean dcbEnabled = false;

	/** The pay channel: the carriers' billing service (a stand-in here). */
	private static final PaymentHandler handler = new CarrierBillingHandler();
	private static final Map<String, Order> orders = new HashMap<String, Order>();
	private static ServiceBase callback;

	public static void setCallback(ServiceBase serviceBase) {
		callback = serviceBase;
	}

	/**
	 * Adds order to the order list; returns false while an order for the same item still waits
	 * for its result.
	 */
	public static synchronized boolean insertOrder(String itemId, Order order) {
		if (orders.containsKey(itemId)) {
			return false;
		}
		orders.put(itemId, order);
		return true;
	}
}
