package com.lormebex.sdk.parser;

import com.lormebex.sdk.json.JsonParams;
import com.lormebex.sdk.model.LoginInfo;

public final class LoginParser {
	/**
	 * Returns null for no answer or an answer without login data (no userId).
	 */
	public static LoginInfo parse(JsonParams json) {
		if (json == null || !json.has("userId")) {
			return null;
		}
		LoginInfo info = new LoginInfo();
		info.userId = json.getString("userId");
		info.account = json.getString("account");
		info.password = json.getString("password");
		info.token = json.getString("token");
		info.sessionToken = json.getString("sessionToken");
		return info;
	}
}
