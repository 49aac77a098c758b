package com.lormebex.sdk.bridge.impl;

import android.os.AsyncTask;

import com.lormebex.sdk.util.Logger;
import com.vk.sdk.b_2;
import com.vk.sdk.c;

 /**
  * A successful VK result starts a visible backend login, unless one is already running.
  */
 final class VkLoginListener implements c {
	 
	 final VkLoginBridgeImpl owner;
	 
     VkLoginListener(VkLoginBridgeImpl owner) {
	this.owner = owner;
}

	@Override
	public void a(Object obj) {
		b_2 session = (b_2) obj;
		 String token = session.a;
		 String openId = session.c_3;
		// While a task runs, the new session is dropped and only logged.
		if (this.owner.loginTask != null
				&& this.owner.loginTask.getStatus() == AsyncTask.Status.RUNNING) {
			Logger.debug("VKLoginBridgeImpl",
					"thirdLogin is running");
		} else {
			this.owner.loginTask = this.owner.new VkLoginTask(
					this.owner.activity, token, openId, true);
			this.owner.loginTask.execute();
		}
	}

	@Override
	public void a(com.vk.sdk.a.b_2 error) {
		 // Errors are only logged; no task is started.
		 Logger.error("VKLoginBridgeImpl", "Vk login error:" + error.e);
	}
}
