/*
 * Posted by QuickLoginTask after a successful quick login. It reports the login to the app's
 * listener with type 4 and finishes the activity, unless a cancel is pending for a non-automatic
 * attempt.
 */
package com.lormebex.sdk.passport;

import android.app.Activity;

import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.model.LoginEvent;
import com.lormebex.sdk.model.LoginInfo;

final class QuickLoginFinishRunnable implements Runnable {
    final QuickLoginTask task;
    private final boolean autoLogin;
    private final LoginInfo info;
    private final Activity activity;

    QuickLoginFinishRunnable(QuickLoginTask task, boolean autoLogin, LoginInfo info, Activity activity) {
        this.task = task;
        this.autoLogin = autoLogin;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // QuickRegisterTask's chained login passes true, so it ignores the flag. startLogin method
        // 4 passes false, so its result can be cancelled, and the flag is then consumed.
        if (!this.autoLogin && PassportManager.autoLoginCancelled) {
            PassportManager.autoLoginCancelled = false;
        } else {
            if (SdkConfig.loginListener != null) {
                LoginEvent event = new LoginEvent();
                event.setLoginType(4);
                event.setUserId(this.info.userId);
                event.setSessionToken(this.info.sessionToken);
                SdkConfig.loginListener.onLogin(event);
            }
            if (this.activity != null) {
                this.activity.finish();
            }
        }
    }
}
