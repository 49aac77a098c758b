/*
 * Validates the sign-in form before handing it to the passport manager. The checks run in a fixed
 * order and each shows its own toast: a user name of at least 4 characters, then a valid e-mail,
 * then a password of 6 to 20 characters. For example, "abc" fails the first check, and "abcd"
 * passes it but fails the e-mail check.
 */
package com.lormebex.sdk.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lormebex.sdk.util.DeviceInfo;
import com.lormebex.sdk.util.ResourceUtils;

final class LoginClickListener implements View.OnClickListener {
	final SignChoiceFragment owner;

	LoginClickListener(SignChoiceFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		String username = this.owner.usernameInput.getText()
				.toString();
		String pwd = this.owner.passwordInput.getText().toString();
		// The length test comes before the e-mail test, so a short name always gets the user-name
		// tip rather than the e-mail one.
		if ((TextUtils.isEmpty(username)) || (username.length() < 4)) {
			Toast.makeText(
					this.owner.getActivity(),
					ResourceUtils.getString(
							this.owner.getActivity(),
							"illegal_uname_tip"), Toast.LENGTH_SHORT)
					.show();
		} else {
			if (!DeviceInfo.isValidEmail(username)) {
				Toast.makeText(this.owner.getActivity(),
						ResourceUtils.getString(this.owner.getActivity(),
								"invalid_email"), Toast.LENGTH_SHORT).show();

			} else if ((TextUtils.isEmpty(pwd)) || (pwd.length() < 6)
					|| (pwd.length() > 20)) {
				Toast.makeText(this.owner.getActivity(),
						ResourceUtils.getString(this.owner.getActivity(),
								"illegal_pwd_tip"), Toast.LENGTH_SHORT).show();
			} else {
				this.owner.loginHelper.gumpLogin(this.owner.getActivity(),
						username, pwd);
			}
		}

	}
}
