/*
 * Posted by GumpLoginTask after a successful account login. It either consumes a pending
 * auto-login cancel, or reports the login to the app's listener with login type 1 and closes the
 * activity.
 */
package com.lormebex.sdk.passport;

import android.app.Activity;

import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.model.LoginEvent;
import com.lormebex.sdk.model.LoginInfo;

final class GumpLoginFinishRunnable implements Runnable {
    final GumpLoginTask task;
    private final LoginInfo info;
    private final Activity activity;

    GumpLoginFinishRunnable(GumpLoginTask task, LoginInfo info, Activity activity) {
        this.task = task;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The cancel flag is honoured here whatever the login path. A cancel made between the
        // request and this run suppresses both the event and the finish.
        if (PassportManager.autoLoginCancelled) {
            PassportManager.autoLoginCancelled = false;
        } else {
            if (SdkConfig.loginListener != null) {
                LoginEvent event = new LoginEvent();
                event.setSessionToken(this.info.sessionToken);
                event.setUserId(this.info.userId);
                event.setLoginType(1);
                SdkConfig.loginListener.onLogin(event);
            }
            if (this.activity != null) {
                this.activity.finish();
            }
        }
    }
}
