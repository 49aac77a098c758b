package com.lormebex.sdk.model;

/**
 * Login data from a passport server answer.
 */
public class LoginInfo {
	public String account;
	public String password;
	public String userId;
	public String token;
	public String sessionToken;
}
