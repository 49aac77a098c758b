/*
 * On click, passes the owning fragment to the passport manager's VK login, so the VK result can
 * return to it.
 */
package com.lormebex.sdk.ui.login;

import android.view.View;

 final class VkLoginClickListener implements View.OnClickListener {
	 final SignChoiceFragment owner;

	VkLoginClickListener(SignChoiceFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.owner.loginHelper.vkLogin(this.owner);
	}
}
