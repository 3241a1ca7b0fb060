/*
 * Reads the channel id from the comment of the installed APK's zip file, trimmed. It falls back to
 * defValue when the comment is empty or the file can't be opened.
 */
package com.lorlator.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.zip.ZipFile;

/**
 * 多渠道打包：渠道号写在APK的zip注释中
 */
public class MCPTool {

	/**
	 * @param context
	 * @param password 注释的密码，未加密时为""
	 * @param defValue 没有渠道号时的返回值
	 */
	public static String getChannelId(Context context, String password, String defValue) {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
			String comment = zipFile.getComment();
			return TextUtils.isEmpty(comment) ? defValue : comment.trim();
		} catch (Exception e) {
			return defValue;
		} finally {
			// Closing in finally releases the APK file handle on every return path; a failed close
			// is ignored because the result is already decided.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
