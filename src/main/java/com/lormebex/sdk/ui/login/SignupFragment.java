/*
 * Shows the signup form and offers the device's e-mail accounts as the user name. onCreateView
 * finds the inputs and wires the signup button to SignupClickListener. onActivityCreated sets the
 * container header for signup, collects the accounts and logs a page view. fillAccount puts a
 * chosen address into the form. loginWithAccount logs a "login" submit and starts LoginTask with
 * the given credentials.
 */
package com.lormebex.sdk.ui.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lormebex.sdk.ui.base.BaseFragment;
import com.lormebex.sdk.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

public class SignupFragment extends BaseFragment {
	EditText usernameInput;
	EditText passwordInput;
	private Button signupButton;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				ResourceUtils.getLayoutId(getActivity(),
						"fragment_signup"), container, false);

		 this.usernameInput = (EditText)contentView.findViewById(ResourceUtils.getId(getActivity(), "username"));

		 this.passwordInput = (EditText)contentView.findViewById(ResourceUtils.getId(getActivity(), "pwd"));

		 this.signupButton = (Button)contentView.findViewById(ResourceUtils.getId(getActivity(), "signup"));
		 this.signupButton.setOnClickListener(new SignupClickListener(this));
		
		return contentView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		FragmentContainer container = (FragmentContainer) getParentFragment();

		container.setLogoVisibility(View.GONE);
		container.setBackVisibility(View.VISIBLE);

		container.setTitle(ResourceUtils.getString(getActivity(),
				"signup"));

		// Only account names that match the e-mail pattern are kept, and the names set drops
		// repeats, so each address is offered once. For example, two accounts named a@x plus one
		// named b@y yield two choices.
		List<Account> emailAccounts = new ArrayList<Account>();

		FragmentActivity context = getActivity();
		
		HashSet<String> names = new HashSet<String>();

		AccountManager accountManager = AccountManager.get(context);

		// Offer the device's e-mail accounts as the user name
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = accountManager.getAccounts();
		for (Account account : accounts) {
			if ((emailPattern.matcher(account.name).matches())
					&& (!names.contains(account.name))) {
				emailAccounts.add(account);
				names.add(account.name);
			}
		}

		// No matching accounts leaves the form empty, one account fills it directly, and two or
		// more open a picker.
		if (!emailAccounts.isEmpty())
			if (emailAccounts.size() != 1) {

				String[] emails = new String[emailAccounts.size()];
				for (int i = 0; i < emailAccounts.size(); i++) {
					emails[i] = emailAccounts.get(i).name;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setItems(emails, new
						AccountChoiceListener(this, emailAccounts));

				AlertDialog dialog = builder.create();
				// Only a tap outside is blocked; a list choice still goes to AccountChoiceListener
				// with the collected accounts.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			} else {
				fillAccount(emailAccounts.get(0));
			}
		logPageView(getClass().getName());
		

		// super is called last, after the header, the account prompt and the page view have been
		// set up.
		super.onActivityCreated(savedInstanceState);
	}

	void fillAccount(Account account) {
		this.usernameInput.setText(account.name);
		// Focus moves to the password field, since the user name is already filled in.
		this.passwordInput.requestFocus();
	}

	void loginWithAccount(String username, String pwd) {
		logSubmit("login");
		new LoginTask(this, getActivity(), username, pwd).request();
	}
}
