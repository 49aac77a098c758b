package com.lormebex.sdk;

import com.lormebex.sdk.model.LoginEvent;

/**
 * Set as SdkConfig.loginListener; told of each login that succeeds.
 */
public interface LoginListener {
	void onLogin(LoginEvent event);
}
