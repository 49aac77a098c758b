/*
 * Opens the signup form on click. It replaces the child shown in the "container" view and records
 * the change on the back stack as "login", so the container's back button can return to the
 * sign-choice screen.
 */
package com.lormebex.sdk.ui.login;

import android.view.View;

import com.lormebex.sdk.util.ResourceUtils;

final class RegisterClickListener implements View.OnClickListener {
    final SignChoiceFragment owner;

	RegisterClickListener(SignChoiceFragment owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.getFragmentManager().beginTransaction().addToBackStack("login")
				.replace(ResourceUtils.getId(owner.getActivity(),
						"container"),
                        new SignupFragment()).commit();
	}
}
