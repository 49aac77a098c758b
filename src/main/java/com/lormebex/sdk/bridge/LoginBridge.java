package com.lormebex.sdk.bridge;

import android.app.Activity;

/**
 * A third-party login that PassportManager loads by name.
 */
public interface LoginBridge {
	/** The activity that a login shows its dialog on and finishes on success. */
	public void setActivity(Activity activity);

	/** Set while a silent login must be dropped when its answer comes. */
	public void setInterrupted(boolean interrupted);
}
