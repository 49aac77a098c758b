/*
 * Starts a login as soon as the fragment's activity is ready. onCreate fetches the passport
 * manager. onActivityCreated reads the "actionType" argument and starts the login, so this
 * fragment must be created with arguments holding that key. The switch-user link offers the full
 * login form instead, and activity results go to the manager first.
 */
package com.lormebex.sdk.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormebex.sdk.passport.PassportManager;
import com.lormebex.sdk.ui.base.BaseFragment;
import com.lormebex.sdk.util.ResourceUtils;

public class LoginFragment extends BaseFragment {
	private PassportManager loginManager;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getArguments is used without a null check, so creating this fragment without arguments
		// fails at this point.
		int actionType = getArguments().getInt("actionType");
		loginManager.startLogin(this, actionType);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.loginManager = PassportManager
				.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				ResourceUtils.getLayoutId(getActivity(),
						"fragment_loging"),
				container, false);

		TextView tv = (TextView) contentView.findViewById(ResourceUtils.getId(getActivity(), "switch_user"));
		// Lets the user leave the automatic login and pick another account.
		tv.setOnClickListener(new SwitchUserClickListener(this));
		
		return contentView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results the passport manager does not claim are passed on to the default handling.
		if (!this.loginManager.handleActivityResult(requestCode, resultCode,
				data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
