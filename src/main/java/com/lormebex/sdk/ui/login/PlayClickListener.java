/*
 * On click, asks the passport manager to quick-register, using the owning fragment's activity.
 */
package com.lormebex.sdk.ui.login;

import android.view.View;

 final class PlayClickListener implements View.OnClickListener {
	 final SignChoiceFragment owner;

	PlayClickListener(SignChoiceFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.loginHelper.quickRegister(this.owner
				.getActivity());
	}
}
