/*
 * On click, pops the container's child back stack, undoing the latest child transaction such as
 * the switch to the signup screen.
 */
package com.lormebex.sdk.ui.login;

import android.view.View;

 final class BackClickListener implements View.OnClickListener {
	 final FragmentContainer owner;

	BackClickListener(FragmentContainer fragmentContainer) {
		this.owner = fragmentContainer;
	}

	public final void onClick(View v) {
		this.owner.getChildFragmentManager().popBackStack();
	}
}
