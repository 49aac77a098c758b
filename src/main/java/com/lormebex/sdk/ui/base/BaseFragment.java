/*
 * Fragment base whose logging methods each start a new thread per call, so the caller returns at
 * once while the event is sent in the background.
 */
package com.lormebex.sdk.ui.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	protected final void logPageView(String pageId) {
		new PageViewThread(this,pageId).start();
	}

	public final void logSubmit(String module) {
		new SubmitThread(this,module).start();
	}

	public final void logSubmitSuccess(String module) {
		new SubmitSuccessThread(this,module).start();
	}
}
