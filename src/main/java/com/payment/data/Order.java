package com.payment.data;

import android.app.Activity;

import java.util.UUID;

/**
 * One pay order: the item, its price and how it is paid. errorMessage, when set, is the text the
 * game hears with the result.
 */
public class Order {

	private final Activity activity;
	private final String itemId;
	private final String reference;
	private int price;
	private int smsId;
	private String orderId;
	private String payMethod;
	private String tariffId;
	private String promotionId;
	private String phone;
	private byte payType;
	public String errorMessage;

	public Order(Activity activity, String itemId, int price, int smsId, String reference) {
		this.activity	= activity;
		this.itemId		= itemId;
		this.price		= price;
		this.smsId		= smsId;
		this.reference	= reference;
	}

	/**
	 * Copies every field of order.
	 */
	public Order(Order order) {
		this(order.activity, order.itemId, order.price, order.smsId, order.reference);
		orderId		= order.orderId;
		payMethod	= order.payMethod;
		tariffId	= order.tariffId;
		promotionId	= order.promotionId;
		phone		= order.phone;
		payType		= order.payType;
		errorMessage = order.errorMessage;
	}

	/**
	 * Readies a new order: gives it a fresh order id.
	 */
	public final void prepare() {
		orderId = UUID.randomUUID().toString();
	}

	public final Activity getActivityContext() {
		return activity;
	}

	public final String getItemId() {
		return itemId;
	}

	public final String getOrderId() {
		return orderId;
	}

	public final int getPrice() {
		return price;
	}

	public final String getPayMethod() {
		return payMethod;
	}

	public final void setPrice(int price) {
		this.price = price;
	}

	public final void setSmsId(int smsId) {
		this.smsId = smsId;
	}

	public final void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public final void setTariffId(String tariffId) {
		this.tariffId = tariffId;
	}

	public final void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final void setPayType(byte payType) {
		this.payType = payType;
	}
}
