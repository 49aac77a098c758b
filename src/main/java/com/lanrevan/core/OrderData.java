/*
 * Holds the result code, product name, description, price and order id of an order. Fields are
 * package-visible, and only the result code and price have public getters.
 */
package com.lanrevan.core;

public final class OrderData {

	
	public final int getResultCode() {
		return resultCode;
	}
	
	int resultCode;
	String	productName;
	public final String getPrice() {
		return price;
	}

	String	description;
	String	price;
	String	orderId;
	
	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public final void setProductName(String productName) {
		this.productName = productName;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

}
