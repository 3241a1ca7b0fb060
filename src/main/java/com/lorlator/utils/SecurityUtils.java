/*
 * Hashes text to lowercase hex MD5 and decodes Base64 addresses sent by the server.
 */
package com.lorlator.utils;

import java.security.MessageDigest;

/**
 * 签名与编码工具
 */
public class SecurityUtils {

	// 分享接口签名key
	public static String signkey = "yyshare";

	public static String getMD5Str(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The & 0xff turns each signed byte into 0..255 and %02x pads it to two digits, so
				// the result is always 32 characters; e.g. byte -1 becomes "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 解码服务端下发的地址（Base64）
	 */
	public static String decodeToString(String str) {
		return Base64.decode(str);
	}
}
