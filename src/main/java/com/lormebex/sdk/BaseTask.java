package com.lormebex.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lormebex.sdk.util.ResourceUtils;

/**
 * A passport request off the main thread. A visible task shows the "loading" dialog until its
 * result; an auto-login task is silent.
 */
public abstract class BaseTask extends AsyncTask<Object, Void, Object> {
	private final Context context;
	private final boolean autoLogin;
	private ProgressDialog progressDialog;

	public BaseTask(Context context) {
		this(context, false);
	}

	public BaseTask(Context context, boolean autoLogin) {
		this.context = context;
		this.autoLogin = autoLogin;
	}

	public final void start() {
		execute();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!autoLogin) {
			progressDialog = ProgressDialog.show(context, "",
					ResourceUtils.getString(context, "loading"));
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		super.onPostExecute(result);
	}
}
