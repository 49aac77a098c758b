/*
 * Shows the main sign-in choices: e-mail login, registration, quick play, VK and Facebook.
 * onCreate fetches the passport manager. onCreateView finds the views and hides the VK and
 * Facebook icons when those logins are disabled. onActivityCreated sets up the parent container's
 * header and attaches one click listener per action. The listeners are separate classes that read
 * the inputs and the manager through package-private fields, and activity results go to the
 * manager first.
 */
package com.lormebex.sdk.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.passport.PassportManager;
import com.lormebex.sdk.ui.base.BaseFragment;
import com.lormebex.sdk.util.Logger;
import com.lormebex.sdk.util.ResourceUtils;

public class SignChoiceFragment extends BaseFragment {
	/**
	 * Package-private so that LoginClickListener can read the typed user name and password.
	 */
	EditText usernameInput;
	EditText passwordInput;
	/**
	 * Shared with the click listeners, which use it to start each kind of login.
	 */
	PassportManager loginHelper;
	private Button loginButton;
	private Button registerButton;
	private Button playButton;
	private ImageView vkLoginIcon;
	private ImageView fbLoginIcon;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.info("SignChoiceFragment", "fbId:"
				+ SdkConfig.facebookAppId);

		this.loginHelper = PassportManager
				.getInstance(getActivity());
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The cast requires this fragment to be a child of FragmentContainer, as FragmentContainer
		// itself arranges.
		FragmentContainer container = (FragmentContainer) getParentFragment();
		// The back button is hidden but keeps its space.
		container.setBackVisibility(View.INVISIBLE);
		container.setTitle("");
		// With showLogo off, the logo's visibility is left as it is, so a logo hidden by the
		// signup screen stays hidden on return.
		if (SdkConfig.showLogo) {
			container.setLogoVisibility(View.VISIBLE);
			container.setLogoResource(ResourceUtils.getDrawableId(getActivity(),
					"logo"));
		}

		// The listeners are attached here, after onCreateView has found the buttons; attaching
		// them earlier would meet null fields.
		this.loginButton.setOnClickListener(new LoginClickListener(this));

		this.registerButton.setOnClickListener(new RegisterClickListener(this));

		this.playButton.setOnClickListener(new PlayClickListener(this));

		this.vkLoginIcon.setOnClickListener(new VkLoginClickListener(this));
		
		this.fbLoginIcon.setOnClickListener(new FbLoginClickListener(this));
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(),
				"fragment_sign_choice"), container, false);

		this.usernameInput = (EditText) contentView.findViewById(ResourceUtils.getId(getActivity(),
				"username"));

		this.passwordInput = (EditText) contentView.findViewById(ResourceUtils.getId(getActivity(),
				"pwd"));

		this.loginButton = (Button)contentView.findViewById(ResourceUtils.getId(getActivity(),
				"gump_login"));

		this.registerButton = (Button)contentView.findViewById(ResourceUtils.getId(getActivity(),
				"gump_reg"));

		this.playButton = (Button)contentView.findViewById(ResourceUtils.getId(getActivity(),
				"play"));

		this.vkLoginIcon = (ImageView)contentView.findViewById(ResourceUtils.getId(getActivity(), "vk_login"));
		
		this.fbLoginIcon = (ImageView)contentView.findViewById(ResourceUtils.getId(getActivity(), "fb_login"));

		 // A hidden icon still gets its click listener later, but it cannot be tapped while GONE.
		 if (!SdkConfig.fbLoginEnabled)
			 fbLoginIcon.setVisibility(View.GONE);
		 if (!SdkConfig.vkLoginEnabled) {
			 vkLoginIcon.setVisibility(View.GONE);
		 }
		return contentView;
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that the passport manager does not claim fall through to the default handling.
		if (!this.loginHelper.handleActivityResult(requestCode, resultCode,
				data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
