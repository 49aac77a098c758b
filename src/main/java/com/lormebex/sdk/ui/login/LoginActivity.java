package com.lormebex.sdk.ui.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lormebex.sdk.AccountManager2;
import com.lormebex.sdk.util.ResourceUtils;

/**
 * What a game starts to log its player in. A returning player is logged in again with the stored
 * login type; anyone else gets the sign-choice screen. It finishes once the login succeeds.
 */
public class LoginActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "activity_login"));
		if (savedInstanceState != null) {
			return;
		}
		int loginType = AccountManager2.getInstance(this).getLoginType();
		Fragment fragment;
		if (loginType == 1 || loginType == 4 || loginType == 5 || loginType == 6) {
			Bundle args = new Bundle();
			args.putInt("actionType", loginType);
			fragment = new LoginFragment();
			fragment.setArguments(args);
		} else {
			fragment = new FragmentContainer();
		}
		getSupportFragmentManager().beginTransaction()
				.add(ResourceUtils.getId(this, "login_root"), fragment).commit();
	}
}
