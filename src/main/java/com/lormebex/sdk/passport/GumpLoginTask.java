/*
 * Logs in with the email and password stored in AccountManager2. The request runs in the
 * background; the result, back on the UI thread, either schedules GumpLoginFinishRunnable on the
 * manager's handler or shows a toast chosen by the server's code. The delay reads
 * manager.loginStartTime, which startLogin sets before starting this task.
 */
package com.lormebex.sdk.passport;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lormebex.sdk.AccountManager2;
import com.lormebex.sdk.SdkConfig;
import com.lormebex.sdk.SdkConstants;
import com.lormebex.sdk.http.api.ApiClient;
import com.lormebex.sdk.http.api.ApiResponse;
import com.lormebex.sdk.json.JsonParams;
import com.lormebex.sdk.model.LoginInfo;
import com.lormebex.sdk.parser.LoginParser;
import com.lormebex.sdk.util.DeviceInfo;
import com.lormebex.sdk.util.Logger;
import com.lormebex.sdk.util.ResourceUtils;

final class GumpLoginTask extends AsyncTask {
    final PassportManager manager;
    private final Activity activity;

    GumpLoginTask(PassportManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        ApiClient request = ApiClient.getInstance(this.activity);
        String username = AccountManager2.getInstance(this.activity).getEmail();
        String passwd = AccountManager2.getInstance(this.activity).getPassword();
        // The value returned here is what onPostExecute casts to ApiResponse, and it may be null.
        return request.setPath("/gump/login.do")
            .param("deviceId", DeviceInfo.getDeviceId(this.activity))
            .param(SdkConstants.Params.APP_ID, SdkConfig.appId)
            .param(SdkConstants.Params.APP_KEY, SdkConfig.appKey)
            .param("email", username)
            .param("passwd", passwd)
            .execute();
    }

    protected final void onPostExecute(Object object) {
        ApiResponse response = (ApiResponse) object;
        super.onPostExecute(response);
        if (response != null) {
            Logger.debug("Passport", "response received");
            JsonParams json = response.getJson();
            // A response without a JSON body falls through with no toast, unlike a null response.
            if (json != null) {
                int code = json.getInt("code");
                // Only this code leads to parsing, and if LoginParser returns null nothing is
                // shown.
                if (code == 100000) {
                    LoginInfo loginInfo = LoginParser.parse(json);
                    if (loginInfo != null) {
                        // The session token is stored at once, before the delayed finish, so it
                        // stays set even if a later cancel suppresses the finish.
                        SdkConfig.sessionToken = loginInfo.sessionToken;
                        // finish no earlier than 3 s after the login started
                        long delay = 3000 - (System.currentTimeMillis() - manager.loginStartTime);
                        // Example: a login started 1200 ms ago gives 3000 - 1200 = 1800 ms. One
                        // started 4500 ms ago gives -1500, which is clamped to 0 so the runnable
                        // is posted at once.
                        if (delay < 0) {
                            delay = 0;
                        }
                        manager.handler.postDelayed(new GumpLoginFinishRunnable(this, loginInfo, activity), delay);
                    }
                } else if (code == 100010) {
                    Toast.makeText(this.activity, 
                                   ResourceUtils.getString(this.activity, "illegal_pwd_invalid"), 
                                   Toast.LENGTH_SHORT)
                         .show();
                } else if (code == 100012) {
                    Toast.makeText(this.activity, 
                                   ResourceUtils.getString(this.activity, "illegal_user_not_exist"), 
                                   Toast.LENGTH_SHORT)
                         .show();
                } else {
                    // Every other code falls back to the generic login_fail text, the same text
                    // used for a null response.
                    Toast.makeText(this.activity, ResourceUtils.getString(this.activity, "login_fail"), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this.activity, ResourceUtils.getString(this.activity, "login_fail"), Toast.LENGTH_SHORT).show();
        }
    }
}
