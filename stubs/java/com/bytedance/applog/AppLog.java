package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Toutiao (Bytedance) AppLog analytics SDK, which no registry here serves.
 * It sends nothing: it logs each call under the tag "AppLog" and keeps the OAID observer.
 */
public class AppLog {
	static final String TAG = "AppLog";
	private static IOaidObserver oaidObserver;

	public static void init(Context context, InitConfig config) {
		Log.i(TAG, "init appid=" + config.aid + " channel=" + config.channel);
	}

	public static void setEnableLog(boolean enable) {
		Log.i(TAG, "setEnableLog " + enable);
	}

	/** This host has no OAID to give, so the observer is kept and never called. */
	public static void setOaidObserver(IOaidObserver observer) {
		oaidObserver = observer;
		Log.i(TAG, "setOaidObserver " + (observer != null));
	}
}
