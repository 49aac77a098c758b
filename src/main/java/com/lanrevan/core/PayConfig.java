package com.lanrevan.core;

import android.content.Context;

import com.payment.utils.helper.ResUtil;
import com.payment.utils.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The game's pay settings, read once from the asset lanrevan_pay.properties by load().
 */
public final class PayConfig {

	/**
	 * How the game sells: 1 for SMS, 2 to 4 for the DCB methods.
	 */
	public static final class PromotionInfo {
		public int type;
	}

	public static final class OrderInfo {
		public boolean bankChargeEnabled;
	}

	private static final String FILE = "lanrevan_pay.properties";
	private static boolean initOk = false;
	private static String productId;
	private static String promotionId;
	private static String extraData;

	public static String operatorId;
	public static PromotionInfo promotionInfo = new PromotionInfo();
	public static OrderInfo orderInfo = new OrderInfo();
	/** Tariff id to price. */
	public static Map<String, String> tariffMap;
	/** Product name to price text; a leading "t" marks a transfer price. */
	public static Map<String, String> productMap;
	/** The product names the channel dialog lists, in file order. */
	public static String[] otherProductIds;

	/**
	 * Reads the settings; returns false, and isInitOk() stays false, when the file cannot be read.
	 */
	public static boolean load(Context context) {
		initOk = false;
		Properties p = new Properties();
		try {
			InputStream in = context.getAssets().open(FILE);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Logger.warn(FILE + ": " + e);
			return false;
		}
		operatorId	= p.getProperty("operatorId");
		productId	= p.getProperty("productId");
		promotionId	= p.getProperty("promotionId");
		extraData	= p.getProperty("extraData");
		promotionInfo.type = ResUtil.toIntOrDefault(p.getProperty("promotionType"), 0);
		orderInfo.bankChargeEnabled = Boolean.parseBoolean(p.getProperty("bankChargeEnabled"));
		tariffMap = new HashMap<String, String>();
		for (String key : p.stringPropertyNames()) {
			if (key.startsWith("tariff.")) {
				tariffMap.put(key.substring(7), p.getProperty(key));
			}
		}
		otherProductIds = p.getProperty("products", "").split(",");
		productMap = new HashMap<String, String>();
		for (String name : otherProductIds) {
			productMap.put(name, p.getProperty("product." + name));
		}
		initOk = true;
		return true;
	}

	public static boolean isInitOk() {
		return initOk;
	}

	public static String getExtraData() {
		return extraData;
	}

	public static String getProductId() {
		return productId;
	}

	public static String getPromotionId() {
		return promotionId;
	}
}
