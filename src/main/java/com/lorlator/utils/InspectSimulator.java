/*
 * Guesses whether the app runs in an emulator. It checks Build fingerprint, model, manufacturer,
 * hardware and product strings, then looks for any of the listed emulator device and library
 * files. The first match returns true.
 */
package com.lorlator.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * 模拟器检测
 */
public class InspectSimulator {

	private static final String[] QEMU_FILES = { "/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so", "/system/bin/qemu-props" };

	public static boolean isSimulator(Context context) {
		if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("vbox") || Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
				|| Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") || "google_sdk".equals(Build.PRODUCT)) {
			return true;
		}
		// These file probes run only when no Build property matched.
		for (String path : QEMU_FILES) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
