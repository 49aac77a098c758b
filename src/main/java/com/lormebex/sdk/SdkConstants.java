package com.lormebex.sdk;

public final class SdkConstants {
	/** Request keys shared by the passport requests. */
	public static final class Params {
		public static final String APP_ID = "appId";
		public static final String APP_KEY = "appkey";
	}
}
