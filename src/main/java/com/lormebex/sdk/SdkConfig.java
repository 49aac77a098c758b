package com.lormebex.sdk;

/**
 * Settings that the game sets before it starts the login, and the results that the SDK stores.
 */
public final class SdkConfig {
	public static String appId;
	public static String appKey;
	public static String facebookAppId;
	public static String vkAppId;
	public static boolean showLogo;
	public static boolean fbLoginEnabled;
	public static boolean vkLoginEnabled;
	/** Loads the VK login bridge; without it the VK icon does nothing. */
	public static boolean thirdPartyLoginEnabled;
	public static LoginListener loginListener;
	/** Base address of the passport server. */
	public static String passportUrl = "http://passport.example";

	public static String userId;
	public static String sessionToken;

	private SdkConfig() {
	}
}
