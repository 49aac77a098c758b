/*
 * Cancels any automatic login, then replaces the "login_root" view with a new FragmentContainer,
 * which opens the full sign-in choices instead of continuing with the current account.
 */
package com.lormebex.sdk.ui.login;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lormebex.sdk.passport.PassportManager;
import com.lormebex.sdk.util.ResourceUtils;

 final class SwitchUserClickListener implements View.OnClickListener {
 	final LoginFragment owner;

	 SwitchUserClickListener(LoginFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		PassportManager.cancelAutoLogin();
		this.owner.getFragmentManager().beginTransaction()
				.replace(ResourceUtils.getId(this.owner.getActivity(),
						"login_root"),
						Fragment.instantiate(
								this.owner.getActivity(),
								FragmentContainer.class.getName())).commit();
	}
}
