package com.lormebex.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Acknowledges a push: each start sends one push_ack event.
 */
public class PushService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new PushAckThread(this).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
