package com.lormebex.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public interface VkLoginBridge extends LoginBridge {
	public void initVkSdk(Activity activity);

	/**
	 * The implementation passes showProgress on to its login task, so false means a silent login.
	 */
	public void loginWithVk(Fragment fragment, boolean showProgress);
	
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
