/*
 * Hosts the login screens inside a header with a back button, a title and a logo. onCreateView
 * finds the header views. onActivityCreated wires the back button and adds the SignChoiceFragment
 * child once. Child fragments call the setters from their own onActivityCreated, so those setters
 * work only after this fragment's view exists.
 */
package com.lormebex.sdk.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormebex.sdk.ui.base.BaseFragment;
import com.lormebex.sdk.util.ResourceUtils;

public class FragmentContainer extends BaseFragment {
	private ImageView backButton;
	private TextView titleView;
	private ImageView logoView;
	private SignChoiceFragment childFragment;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(),
				"fragment_container"), container, false);
		this.backButton = (ImageView) contentView.findViewById(ResourceUtils.getId(getActivity(),
				"btn_back"));

		this.titleView = (TextView) contentView.findViewById(ResourceUtils.getId(getActivity(),
				"title"));

		// The logo view is looked up under the id name "log"; the setters below depend on that
		// lookup finding it.
		this.logoView = (ImageView) contentView.findViewById(ResourceUtils.getId(getActivity(), "log"));

		return contentView;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The back listener pops this fragment's child back stack, which is where
		// RegisterClickListener adds the signup screen.
		this.backButton.setOnClickListener(new BackClickListener(this));

		// A SignChoiceFragment is added once; when the activity is recreated, the child fragment
		// manager restores it and childFragment points to that one.
		this.childFragment = (SignChoiceFragment) getChildFragmentManager().findFragmentByTag("signChoice");
		if (this.childFragment == null) {
			this.childFragment = new SignChoiceFragment();
			getChildFragmentManager().beginTransaction()
					.add(ResourceUtils.getId(getActivity(),
							"container"), this.childFragment, "signChoice").commit();
		}
	}

	/**
	 * Called with View.INVISIBLE by the sign-choice screen and View.VISIBLE by the signup screen.
	 */
	public final void setBackVisibility(int visibility) {
		this.backButton.setVisibility(visibility);
	}

	public final void setLogoVisibility(int visibility) {
		this.logoView.setVisibility(visibility);
	}

	public final void setLogoResource(int resId) {
		this.logoView.setImageResource(resId);
	}

	public final void setTitle(String title) {
		this.titleView.setText(title);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results always go to the SignChoiceFragment held here, whichever child is on screen.
		this.childFragment.onActivityResult(requestCode, resultCode, data);
	}
}
