/*
 * Posts the typed e-mail and password to /gump/login.do with the device id and app credentials,
 * off the main thread. Back on the main thread, an answer with login data is stored in
 * AccountManager2, sets the session token in SdkConfig, runs onLoginSuccess, tells the listener
 * and finishes the activity. Any other answer shows a toast and leaves the screen open.
 */
package com.lormebex.sdk.passport;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lormebex.sdk.AccountManager2;
import com.lormebex.sdk.BaseTask;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.SdkConstants;
import com.lormebex.sdk.http.api.ApiClient;
import com.lormebex.sdk.http.api.ApiResponse;
import com.lormebex.sdk.json.JsonParams;
import com.lormebex.sdk.model.LoginEvent;
import com.lormebex.sdk.model.LoginInfo;
import com.lormebex.sdk.parser.LoginParser;
import com.lormebex.sdk.util.DeviceInfo;
import com.lormebex.sdk.util.ResourceUtils;

/**
 * Logs in with the e-mail and password that the user typed, with GumpLoginTask's codes and
 * messages. A success stores them as login type 1, so the next start logs in with them.
 */
public class AccountLoginTask extends BaseTask {
    final PassportManager manager;
    private final Activity activity;
    private final String email;
    private final String passwd;

    public AccountLoginTask(PassportManager manager, Context context, Activity activity, String email, String passwd) {
        super(context);
        this.manager = manager;
        this.activity = activity;
        this.email = email;
        this.passwd = passwd;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        return ApiClient.getInstance(this.activity)
            .setPath("/gump/login.do")
            .param("deviceId", DeviceInfo.getDeviceId(this.activity))
            .param(SdkConstants.Params.APP_ID, SdkConfig.appId)
            .param(SdkConstants.Params.APP_KEY, SdkConfig.appKey)
            .param("email", this.email)
            .param("passwd", this.passwd)
            .execute();
    }

    protected final void onPostExecute(Object object) {
        ApiResponse response = (ApiResponse) object;
        // super runs first so the loading dialog closes on every outcome, including the early
        // return on failure.
        super.onPostExecute(response);
        JsonParams json = response == null ? null : response.getJson();
        int code = json == null ? 0 : json.getInt("code");
        // A 100000 code whose body has no userId still fails here, because LoginParser then
        // returns null.
        LoginInfo loginInfo = code == 100000 ? LoginParser.parse(json) : null;
        if (loginInfo == null) {
            // A null response or a non-JSON body leaves code at 0, which gives login_fail, as does
            // any code other than 100010 or 100012.
            String message = code == 100010 ? "illegal_pwd_invalid"
                : code == 100012 ? "illegal_user_not_exist" : "login_fail";
            Toast.makeText(this.activity, ResourceUtils.getString(this.activity, message), Toast.LENGTH_SHORT).show();
            return;
        }
        AccountManager2 accounts = AccountManager2.getInstance(this.activity);
        accounts.setLoginType(1);
        accounts.setAccount(this.email);
        accounts.setPassword(this.passwd);
        SdkConfig.sessionToken = loginInfo.sessionToken;
        onLoginSuccess();
        if (SdkConfig.loginListener != null) {
            // The event carries only the session token, user id and type; its token field stays
            // unset.
            LoginEvent event = new LoginEvent();
            event.setSessionToken(loginInfo.sessionToken);
            event.setUserId(loginInfo.userId);
            event.setLoginType(1);
            SdkConfig.loginListener.onLogin(event);
        }
        // Finishing comes last, after the listener has run, so the login screen closes only on
        // success.
        this.activity.finish();
    }

    /**
     * Runs on a successful login, before the listener is told.
     */
    protected void onLoginSuccess() {
    }
}
