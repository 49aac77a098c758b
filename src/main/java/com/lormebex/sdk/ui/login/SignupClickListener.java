/*
 * Validates the signup form and then starts registration. The checks and tips match those on the
 * sign-in form: a user name of at least 4 characters, then a valid e-mail, then a password of 6 to
 * 20 characters. Only input that passes all three is logged as a "sign" submit and sent through
 * SignupTask with the user name and password.
 */
package com.lormebex.sdk.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lormebex.sdk.util.DeviceInfo;
import com.lormebex.sdk.util.ResourceUtils;

 final class SignupClickListener implements View.OnClickListener {
	 final SignupFragment owner;

	 SignupClickListener(SignupFragment owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		String username = this.owner.usernameInput.getText()
				.toString();
		String pwd = owner.passwordInput.getText().toString();
		if ((TextUtils.isEmpty(username)) || (username.length() < 4)) {
			Toast.makeText(
					owner.getActivity(),
					ResourceUtils.getString(owner.getActivity(),
									"illegal_uname_tip"), Toast.LENGTH_SHORT)
					.show();
		} else if (!DeviceInfo.isValidEmail(username)) {
			Toast.makeText(
					owner.getActivity(),
					ResourceUtils.getString(owner.getActivity(),
									"invalid_email"), Toast.LENGTH_SHORT)
					.show();
		} else if ((TextUtils.isEmpty(pwd)) || (pwd.length() < 6)
				|| (pwd.length() > 20)) {
			Toast.makeText(
					owner.getActivity(),
					ResourceUtils.getString(owner.getActivity(),
									"illegal_pwd_tip"), Toast.LENGTH_SHORT)
					.show();
		} else {
			// The submit event is logged on its own thread, so the signup request is not held up
			// waiting for it.
			owner.logSubmit("sign");
			new SignupTask(owner,
					owner.getActivity(), username, pwd).request();
		}
	}
}
