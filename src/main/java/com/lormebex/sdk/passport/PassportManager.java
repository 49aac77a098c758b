/*
 * Singleton that drives each login kind: account, quick, Facebook and an optionally loaded
 * third-party bridge. startLogin records a start time and clears the static cancel flag. It then
 * either starts a task at once or posts a runnable 3 s later on the main-looper handler. Those
 * tasks and runnables read back loginStartTime, handler, thirdLoginTask and the static
 * autoLoginCancelled and currentActivity fields. getInstance must run first, because the
 * constructor reads currentActivity. The host activity must forward its results to
 * handleActivityResult so the Facebook and bridge flows can complete.
 */
package com.lormebex.sdk.passport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.lormebex.sdk.AccountManager2;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.bridge.VkLoginBridge;
import com.lormebex.sdk.http.api.ApiClient;
import com.lormebex.sdk.http.api.ApiRequest;
import com.lormebex.sdk.http.api.ApiResponse;
import com.lormebex.sdk.model.LoginEvent;
import com.lormebex.sdk.model.LoginInfo;
import com.lormebex.sdk.parser.LoginParser;
import com.lormebex.sdk.util.DeviceInfo;
import com.lormebex.sdk.util.Logger;
import com.lormebex.sdk.util.ResourceUtils;

import java.util.Arrays;

public final class PassportManager {

    /**
     * Created lazily by getInstance. cancelAutoLogin dereferences it, so getInstance must have run
     * before any cancel.
     */
    private static PassportManager instance = null;
    /**
     * Replaced on every getInstance call. The Facebook callback and TokenLoginRunnable pass it to
     * ThirdLoginTask, which uses it as the dialog host and the activity to finish.
     */
    static Activity currentActivity = null;
    private CallbackManager callbackManager;
    /**
     * Wall-clock milliseconds set by startLogin. GumpLoginTask and QuickLoginTask subtract it to
     * hold their finish until 3 s after the start. If startLogin never ran it stays 0, so the
     * computed delay is negative and clamps to 0.
     */
    long loginStartTime;
    /**
     * Shared cancel flag. cancelAutoLogin sets it and startLogin clears it. Every runnable or task
     * that sees it set also clears it, so one cancel suppresses only the first pending completion
     * that checks it.
     */
    static boolean autoLoginCancelled = false;
    /**
     * The last ThirdLoginTask started. FacebookLoginCallback checks its status to avoid
     * overlapping exchanges.
     */
    ThirdLoginTask thirdLoginTask = null;
    VkLoginBridge thirdPartyHandler;
    /**
     * Bound to the main looper of the activity present at construction, so posted runnables run on
     * the UI thread.
     */
    Handler handler;

    public static void cancelAutoLogin() {
        PassportManager.autoLoginCancelled = true;
        // Also interrupts the bridge, so a third-party login already in progress can stop.
        if (PassportManager.instance.thirdPartyHandler != null) {
            PassportManager.instance.thirdPartyHandler.setInterrupted(true);
        }
    }

    public static PassportManager getInstance(Activity act) {
        // Stored before the singleton check because the constructor reads currentActivity for its
        // looper and context.
        currentActivity = act;
        Logger.debug("Passport", "activity=" + act);

        if (instance == null) {
            instance = new PassportManager();
        }

        // Retargets the bridge to the newest activity on every call, not only the first.
        if (instance.thirdPartyHandler != null) {
            instance.thirdPartyHandler.setActivity(currentActivity);
        }

        return instance;
    }

    private PassportManager() {
        this.handler = new Handler(PassportManager.currentActivity.getMainLooper());
        
        // The app id is set before initialization. The callback registered on callbackManager
        // fires only once handleActivityResult passes results to it.
        FacebookSdk.setApplicationId(SdkConfig.facebookAppId);
        FacebookSdk.sdkInitialize(PassportManager.currentActivity.getApplicationContext());
        this.callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookLoginCallback(this));

        // The bridge exists only when third-party login is enabled in SdkConfig and its class
        // loads. Otherwise thirdPartyHandler stays null and every bridge call in this class is
        // skipped.
        if (SdkConfig.thirdPartyLoginEnabled) {
            this.thirdPartyHandler = createThirdPartyHandler();
            if (this.thirdPartyHandler != null) {
                this.thirdPartyHandler.initVkSdk(currentActivity);
            }
        }
    }

    // The implementation is optional and loaded by name; null when it is absent
    private static VkLoginBridge createThirdPartyHandler() {
        // Any of the three caught reflection failures leaves handler null; the stack trace is
        // printed and not rethrown.
        VkLoginBridge handler = null;
        try {
            handler = (VkLoginBridge) Class.forName("com.lormebex.sdk.bridge.impl.VkLoginBridgeImpl").newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return handler;
    }

    public final void startLogin(Fragment fragment, int loginMethod) {
        // Time and cancel state are reset before dispatch, so state left from an earlier attempt
        // cannot suppress this one.
        this.loginStartTime = System.currentTimeMillis();
        PassportManager.autoLoginCancelled = false;
        if (this.thirdPartyHandler != null) {
            this.thirdPartyHandler.setInterrupted(false);
        }
        // Methods 1 and 4 start their task at once, but their finish runnables still wait out the
        // 3 s window. Methods 5 and 6 wait 3 s before starting, which gives cancelAutoLogin time
        // to stop them. Any other value does nothing.
        switch (loginMethod) {
            case 1: { // gump auto login
                Activity act = fragment.getActivity();
                new GumpLoginTask(this, act).execute();
                break;
            }
            case 5: { // facebook auto login
                TokenLoginRunnable tokenRun = new TokenLoginRunnable(this, fragment);
                this.handler.postDelayed(tokenRun, 3000);
                break;
            }
            case 6: { // third-party auto login
                AutoLoginRunnable autoLoginRun = new AutoLoginRunnable(this, fragment);
                this.handler.postDelayed(autoLoginRun, 3000);
                break;
            }
            case 4: {
                quickLogin(fragment.getActivity(), false);
                break;
            }
        }
    }

    /**
     * Resets neither loginStartTime nor the cancel flag, so the chained quickLogin's delay is
     * measured from the last startLogin.
     */
    public final void quickRegister(Activity act) {
        new QuickRegisterTask(this, act, act).start();
    }

    void quickLogin(Activity activity, boolean autoLogin) {
        // autoLogin goes both to BaseTask and to the finish runnable, where true makes the result
        // ignore a pending cancel.
        new QuickLoginTask(this, activity, autoLogin, activity, autoLogin).start();
    }

    public final void gumpLogin(Activity activity, String username, String passwd) {
        new AccountLoginTask(this, activity, activity, username, passwd).start();
    }

    public static void facebookLogin(Fragment fragment) {
        LoginManager.getInstance().logInWithReadPermissions(fragment, 
                                                            Arrays.asList("public_profile"));
    }

    public final void vkLogin(Fragment fragment) {
        if (this.thirdPartyHandler != null) {
            // Passes true, where AutoLoginRunnable passes false for the automatic path.
            this.thirdPartyHandler.loginWithVk(fragment, true);
        }
    }

    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Both handlers are always called, because each result is computed before the OR. The
        // method returns true when either one consumed the result.
        boolean fbreturn = this.callbackManager.onActivityResult(requestCode, resultCode, data);
        boolean vkreturn = false;
        if (this.thirdPartyHandler != null) {
            vkreturn = this.thirdPartyHandler.handleActivityResult(requestCode, resultCode, data);
        }

        return fbreturn || vkreturn;
    }

    /**
     * Exchanges a Facebook access token with the server. showProgress true, used by the callback,
     * shows a dialog and ignores a cancel. false, used by TokenLoginRunnable, shows no dialog and
     * honours autoLoginCancelled.
     */
    public final class ThirdLoginTask extends AsyncTask {
        private Activity activity;
        private String token;
        private boolean showProgress;
        ProgressDialog progressDialog;

        public ThirdLoginTask(Activity activity, String token, boolean showProgress) {
            this.token = token;
            this.activity = activity;
            this.showProgress = showProgress;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (this.showProgress) {
                this.progressDialog = ProgressDialog.show(this.activity, "", ResourceUtils.getString(this.activity, "loading"));
            }
        }

        @Override
        protected final Object doInBackground(Object... arg0) {
            ApiRequest request = ApiClient.getInstance(this.activity);
            String deviceId = DeviceInfo.getDeviceId(this.activity);

            // Returning null with no device id makes onPostExecute take the failure path and log
            // out of Facebook.
            if (TextUtils.isEmpty(deviceId)) {
                return null;
            }

            return request.setPath("/facebook/loginsdk.do")
                .param("deviceId", deviceId)
                .param("appId", SdkConfig.appId)
                .param("appkey", SdkConfig.appKey)
                .param("token", this.token)
                .param("isAndroid", 1)
                .execute();
        }

        protected final void onPostExecute(Object obj) {
            ApiResponse response = (ApiResponse) obj;
            // The dialog is closed before any outcome branch.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
            if (response != null) {
                Logger.debug("Passport", "/facebook/loginsdk.do response received");
                LoginInfo loginInfo = LoginParser.parse(response.getJson());
                if (loginInfo != null) {
                    // A cancel applies only to the automatic path. On this return the flag is
                    // consumed, the Facebook session is kept and no event is sent.
                    if (!this.showProgress && PassportManager.autoLoginCancelled) {
                        PassportManager.autoLoginCancelled = false;
                        return;
                    }

                    // Login type 5 is both stored and reported, matching startLogin's Facebook
                    // method.
                    AccountManager2.getInstance(this.activity).setLoginType(5);
                    AccountManager2.getInstance(this.activity).setAccount(loginInfo.account);
                    SdkConfig.sessionToken = loginInfo.sessionToken;

                    if (SdkConfig.loginListener != null) {
                        LoginEvent event = new LoginEvent();
                        event.setLoginType(5);
                        event.setUserId(loginInfo.userId);
                        event.setSessionToken(loginInfo.sessionToken);
                        SdkConfig.loginListener.onLogin(event);
                    }

                    if (this.activity != null) {
                        this.activity.finish();
                    }
                    return;
                }
            }

            // Reached for a null response or a body LoginParser rejects. Logging out clears the
            // current token, so TokenLoginRunnable's next run falls back to the interactive flow.
            LoginManager.getInstance().logOut();
            super.onPostExecute(obj);
        }
    }
}
