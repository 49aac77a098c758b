/*
 * Receives the VK SDK's login outcome for VkLoginBridgeImpl. On success it starts a VkLoginTask
 * with progress shown, built from the session's token and user id. If the owner's task is still
 * RUNNING, it only logs that fact and starts nothing. Errors are only logged.
 */
package com.lormebex.sdk.bridge.impl;

import android.os.AsyncTask;

import com.lormebex.sdk.util.Logger;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.api.VKError;

 final class VkLoginListener implements VKCallback<VKAccessToken> {
	 
	 final VkLoginBridgeImpl owner;
	 
     VkLoginListener(VkLoginBridgeImpl owner) {
	this.owner = owner;
}

	@Override
	public void onResult(VKAccessToken session) {
		 String token = session.accessToken;
		 String vkId = session.userId;
		if (this.owner.loginTask != null
				&& this.owner.loginTask.getStatus() == AsyncTask.Status.RUNNING) {
			Logger.debug("VKLoginBridgeImpl",
					"thirdLogin is running");
		} else {
			this.owner.loginTask = this.owner.new VkLoginTask(
					this.owner.activity, token, vkId, true);
			this.owner.loginTask.execute();
		}
	}

	@Override
	public void onError(VKError error) {
		 Logger.error("VKLoginBridgeImpl", "Vk login error:" + error.errorMessage);
	}
}
