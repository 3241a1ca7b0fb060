/*
 * A bound-service stub whose onBind returns null, so no client gets a binder.
 */
package com.lorlator.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送服务
 */
public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
