/*
 * Logs in to the device's quick account with the stored password. On success it stores the session
 * token and posts QuickLoginFinishRunnable on the manager's handler; on any failure it shows a
 * toast. The isAutoLogin value comes from quickLogin and decides whether the finish honours a
 * cancel.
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
import com.lormebex.sdk.model.LoginInfo;
import com.lormebex.sdk.parser.LoginParser;
import com.lormebex.sdk.util.DeviceInfo;
import com.lormebex.sdk.util.Logger;
import com.lormebex.sdk.util.ResourceUtils;

final class QuickLoginTask extends BaseTask {
    final PassportManager manager;
    private final Activity activity;
    private final boolean isAutoLogin;

    /**
     * Of the two flags, the first goes to BaseTask and the second is kept for the finish runnable.
     * quickLogin passes the same value to both.
     */
    QuickLoginTask(PassportManager manager, Context context, boolean isAutoLogin, Activity activity, boolean isAutoLogin2) {
        super(context, isAutoLogin);
        this.manager = manager;
        this.activity = activity;
        this.isAutoLogin = isAutoLogin2;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        ApiClient request = ApiClient.getInstance(this.activity);
        String passwd = AccountManager2.getInstance(this.activity).getPassword();
        // Sends device id, app id and password only; unlike GumpLoginTask, it sends no app key or
        // email.
        return request.setPath("/quick/login.do")
            .param("deviceId", DeviceInfo.getDeviceId(this.activity))
            .param(SdkConstants.Params.APP_ID, SdkConfig.appId)
            .param("passwd", passwd)
            .execute();
    }

    protected final void onPostExecute(Object object) {
        ApiResponse response = (ApiResponse) object;
        super.onPostExecute(response);
        // A null response and a null LoginInfo both end in the same quick_login_err toast.
        if (response != null) {
            Logger.debug("Passport", "response received");
            LoginInfo loginInfo = LoginParser.parse(response.getJson());
            if (loginInfo != null) {
                SdkConfig.sessionToken = loginInfo.sessionToken;
                // finish no earlier than 3 s after the login started
                long delay = 3000 - (System.currentTimeMillis() - manager.loginStartTime);
                // Example: if registration finished 700 ms after startLogin, the delay is 2300 ms.
                // If startLogin never ran, loginStartTime is 0 and the delay clamps to 0.
                if (delay < 0) {
                    delay = 0;
                }
                manager.handler.postDelayed(new QuickLoginFinishRunnable(this, isAutoLogin, loginInfo, activity), delay);
                return;
            }
        }
        Toast.makeText(this.activity, ResourceUtils.getString(this.activity, "quick_login_err"), Toast.LENGTH_SHORT).show();
    }
}
