/*
 * Reads device and app properties from system services and Build constants, so callers can report
 * device details. The phone-state getters check READ_PHONE_STATE first and also catch any
 * exception, returning "" instead of throwing. The MAC and app-version getters catch their
 * failures the same way. One TelephonyManager is fetched at construction and reused by the
 * phone-state getters.
 */
package com.lorlator.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息，缺少权限的项返回""
 */
@SuppressLint({ "HardwareIds", "MissingPermission" })
public class DeviceInfo {

	private Context context;
	private TelephonyManager tm;

	public DeviceInfo(Context context) {
		this.context = context;
		// Fetched once so each phone-state getter reuses the same manager.
		this.tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getUuid() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getImei() {
		try {
			// Without the permission the call would throw SecurityException; the check avoids
			// that, and the catch covers anything the manager still throws.
			return hasPhoneState() ? tm.getDeviceId() : "";
		} catch (Exception e) {
			return "";
		}
	}

	public String getDeviceScreen() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The size in pixels for the current orientation, e.g. "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public String getSerialId() {
		return Build.SERIAL;
	}

	public String getNativePhoneNumber() {
		try {
			return hasPhoneState() ? tm.getLine1Number() : "";
		} catch (Exception e) {
			return "";
		}
	}

	public String getSystemInfo() {
		return Build.DISPLAY;
	}

	public String getSystemVer() {
		return Build.VERSION.RELEASE;
	}

	public String getSdkVersion() {
		return Utils.getSdkVersion(context);
	}

	public String getAppVersion() {
		try {
			// Flag 0 asks for no extra package data; only the version name is needed.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getImsi() {
		try {
			return hasPhoneState() ? tm.getSubscriberId() : "";
		} catch (Exception e) {
			return "";
		}
	}

	public String getMac() {
		try {
			// The service is looked up on the application context, not on whatever context the
			// caller passed.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wm.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	private boolean hasPhoneState() {
		// This also counts a permission held by an IPC caller; within the app's own process it
		// checks the app itself.
		return context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
	}
}
