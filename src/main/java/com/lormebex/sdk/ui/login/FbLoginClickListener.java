/*
 * On click, passes the owning fragment to the passport manager's Facebook login, so that results
 * can return to it.
 */
package com.lormebex.sdk.ui.login;

import android.view.View;

 final class FbLoginClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		 owner.loginHelper.facebookLogin(owner);
	}
	
	 final SignChoiceFragment owner;

	FbLoginClickListener(SignChoiceFragment owner) {
		this.owner = owner;
	}
}
