/*
 * Receives the Facebook SDK login outcome, registered by the PassportManager constructor. A
 * success hands the access token to a new ThirdLoginTask that exchanges it with the server; a
 * cancel is ignored and errors are only logged.
 */
package com.lormebex.sdk.passport;

import android.os.AsyncTask;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.lormebex.sdk.util.Logger;

final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final PassportManager manager;

    FacebookLoginCallback(PassportManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(FacebookException error) {
        Logger.error("Passport", "Facebook login error:" + error.getMessage());
    }

    @Override
    public final void onSuccess(LoginResult loginResult) {
        // A new task starts only when none exists or the last one is no longer RUNNING, so
        // repeated success callbacks cannot run two exchanges at once. showProgress true shows a
        // dialog, and the task then ignores autoLoginCancelled.
        if (this.manager.thirdLoginTask == null
            || this.manager.thirdLoginTask.getStatus() != AsyncTask.Status.RUNNING) {
            this.manager.thirdLoginTask = this.manager.new ThirdLoginTask(PassportManager.currentActivity, 
                                                                          loginResult.getAccessToken().getToken(), 
                                                                          true);
            this.manager.thirdLoginTask.execute();
            return;
        } else {
            Logger.debug("Passport", "thirdLogin is running");
            return;
        }
    }
}
