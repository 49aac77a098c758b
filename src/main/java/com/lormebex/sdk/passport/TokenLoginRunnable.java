/*
 * Runs 3 s after startLogin method 5. Unless a cancel is pending, it reuses a valid cached
 * Facebook token by starting a ThirdLoginTask with no progress dialog. When there is no token or
 * it has expired, it falls back to the interactive Facebook login.
 */
package com.lormebex.sdk.passport;

import android.support.v4.app.Fragment;

import com.facebook.AccessToken;

final class TokenLoginRunnable implements Runnable {
    final PassportManager manager;
    private final Fragment fragment;

    TokenLoginRunnable(PassportManager manager, Fragment fragment) {
        this.manager = manager;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (PassportManager.autoLoginCancelled) {
            PassportManager.autoLoginCancelled = false;
        } else {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken == null || accessToken.isExpired()) {
                PassportManager.facebookLogin(fragment);
                return;
            } else {
                // showProgress false makes ThirdLoginTask check autoLoginCancelled again when the
                // server replies.
                this.manager.thirdLoginTask = 
                        this.manager.new ThirdLoginTask(PassportManager.currentActivity, 
                                                        accessToken.getToken(), 
                                                        false);
                this.manager.thirdLoginTask.execute();
                return;
            }
        }
    }
}
