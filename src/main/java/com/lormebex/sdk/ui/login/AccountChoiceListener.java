package com.lormebex.sdk.ui.login;

import android.accounts.Account;
import android.content.DialogInterface;

import java.util.List;

/**
 * The user's pick among the device's e-mail accounts fills the signup's user name.
 */
final class AccountChoiceListener implements DialogInterface.OnClickListener {
	final SignupFragment owner;
	private final List<Account> accounts;

	AccountChoiceListener(SignupFragment owner, List<Account> accounts) {
		this.owner = owner;
		this.accounts = accounts;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.fillAccount(accounts.get(which));
	}
}
