/*
 * Wraps android.util.Base64: encoding gives one line with no breaks, and decoding reads the bytes
 * back as UTF-8 text.
 */
package com.lorlator.utils;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编码、解码（UTF-8）
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static String decode(String str) {
		try {
			return new String(android.util.Base64.decode(str, android.util.Base64.DEFAULT), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The platform always supports UTF-8, so this branch is not expected to run.
			return "";
		}
	}
}
