/*
 * Asks the server to create a quick account for this device, then chains into a quick login. On
 * success it stores login type 4, the account and the password in AccountManager2, then calls
 * manager.quickLogin with autoLogin true. On failure it shows a toast.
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

final class QuickRegisterTask extends BaseTask {
    final PassportManager manager;
    private final Activity activity;

    QuickRegisterTask(PassportManager manager, Context context, Activity activity) {
        super(context);
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        return ApiClient.getInstance(this.activity)
            .setPath("/quick/reg.do")
            .param("deviceId", DeviceInfo.getDeviceId(this.activity))
            .param(SdkConstants.Params.APP_ID, SdkConfig.appId)
            .param(SdkConstants.Params.APP_KEY, SdkConfig.appKey)
            .execute();
    }

    protected final void onPostExecute(Object object) {
        ApiResponse response = (ApiResponse) object;
        super.onPostExecute(response);
        if (response != null) {
            Logger.debug("Passport", "response received");
            LoginInfo loginInfo = LoginParser.parse(response.getJson());
            if (loginInfo != null) {
                // These stores must come before quickLogin, because QuickLoginTask reads the
                // password back from AccountManager2 for its request.
                AccountManager2.getInstance(this.activity).setLoginType(4);
                AccountManager2.getInstance(this.activity).setAccount(loginInfo.account);
                AccountManager2.getInstance(this.activity).setPassword(loginInfo.password);
                // autoLogin true makes the resulting finish ignore autoLoginCancelled.
                manager.quickLogin(this.activity, true);
                return;
            }
        }
        // Reached for a null response or a body LoginParser rejects; no quick login is attempted.
        Toast.makeText(this.activity, ResourceUtils.getString(this.activity, "gen_quick_acc_err"), Toast.LENGTH_SHORT).show();
    }
}
