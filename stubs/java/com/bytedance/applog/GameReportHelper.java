package com.bytedance.applog;

import android.util.Log;

/**
 * Stand-in for the AppLog SDK's game event reports (see AppLog): each event is logged under the tag "AppLog".
 */
public class GameReportHelper {

	public static void onEventRegister(String method, boolean isSuccess) {
		Log.i(AppLog.TAG, "register method=" + method + " success=" + isSuccess);
	}

	public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber, String paymentChannel,
			String currency, boolean isSuccess, int currencyAmount) {
		Log.i(AppLog.TAG, "purchase type=" + contentType + " name=" + contentName + " id=" + contentId + " number=" + contentNumber + " channel="
				+ paymentChannel + " currency=" + currency + " success=" + isSuccess + " amount=" + currencyAmount);
	}
}
