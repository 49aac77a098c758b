package com.lormebex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored login of this application: its type (1 e-mail, 4 quick, 5 Facebook, 6 VK), the
 * account and the password. 0 means no stored login.
 */
public final class AccountManager2 {
	private static AccountManager2 instance;
	private final Context context;
	private final SharedPreferences prefs;

	private AccountManager2(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("lormebex_account", Context.MODE_PRIVATE);
	}

	/** One per application. */
	public static synchronized AccountManager2 getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new AccountManager2(app);
		}
		return instance;
	}

	public int getLoginType() {
		return prefs.getInt("loginType", 0);
	}

	public void setLoginType(int loginType) {
		prefs.edit().putInt("loginType", loginType).apply();
	}

	public void setAccount(String account) {
		prefs.edit().putString("account", account).apply();
	}

	/** The account, which for e-mail logins is the e-mail. */
	public String getEmail() {
		return prefs.getString("account", null);
	}

	public String getPassword() {
		return prefs.getString("password", null);
	}

	public void setPassword(String password) {
		prefs.edit().putString("password", password).apply();
	}
}
