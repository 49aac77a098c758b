/*
 * Runs after the 3 s delay startLogin sets for method 6. It either consumes a pending cancel or
 * starts the third-party login through the manager's bridge, and does nothing when no bridge was
 * loaded.
 */
package com.lormebex.sdk.passport;

import android.support.v4.app.Fragment;
import android.util.Log;

final class AutoLoginRunnable implements Runnable {
    final PassportManager manager;
    private final Fragment fragment;

    AutoLoginRunnable(PassportManager manager, Fragment fragment) {
        this.manager = manager;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Clearing the flag consumes the cancel, so the next login attempt is not suppressed by
        // it.
        if (PassportManager.autoLoginCancelled) {
            Log.d("Passport", "autologin interrupt");
            PassportManager.autoLoginCancelled = false;
            return;
        } else if (this.manager.thirdPartyHandler != null) {
            // Passes false, where vkLogin passes true for the user-started call.
            this.manager.thirdPartyHandler.loginWithVk(fragment, false);
            return;
        } else {
            return;
        }
    }
}
