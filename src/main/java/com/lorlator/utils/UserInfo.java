/*
 * Keeps saved user entries in one file under external storage, encoded with Base64.encode. The
 * constructor sets the static path and name that the static Filetime also reads, so an instance
 * must exist before Filetime looks at the right file. saveUserInfo writes the file, readUserInfo
 * decodes it back, userMap splits the decoded text on '#', and isFile treats a week-old or
 * unreadable file as absent.
 */
package com.lorlator.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class UserInfo {

	private File file;
	private File file_name;
	private static String path = "";
	private static String name = "";

	public UserInfo() {
		// Static, so every construction overwrites the location shared with Filetime.
		path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/lorlator/";
		name = "lorlator";
		file = new File(path);
		file_name = new File(path + name);
	}

	// 判断User信息文件是否存在
	public boolean isFile(Context context) {
		boolean flag = false; // 默认 文件不存在
		String userInfo = null;
		if (context!=null){
			// A null context skips the permission check entirely.
			if (!Utils.hasPermission(context)){
				return false;
			}
		}
		// 用户信息文件一个星期有效
		if (Filetime()) {
			Log.i("kk", "文件超时了");
		} else {
			if (file_name.exists()) {
				userInfo = readUserInfo();
			}
			// readUserInfo returns null on any read or decode failure, and such a file is deleted
			// so later calls see no file.
			if (file_name.exists() && userInfo != null) {
				flag = true;
			} else if (file_name.exists() && userInfo == null) {
				file_name.delete();
			}
		}
		return flag;
	}

	// 保存用户信息到文件
	public void saveUserInfo(String user_name, String user_pwd,
			String merchant_id, String result) {
		String info = "";

		// A non-empty result is stored as is; otherwise all three fields are required, e.g.
		// "a","b","c" becomes "a:b:c#".
		if (!"".equals(result)) {
			info = result;

		} else {
			if ("".equals(user_name) || "".equals(user_pwd)
					|| "".equals(merchant_id)) {
				return;
			}

			info = user_name + ":" + user_pwd + ":" + merchant_id + "#";
		}

		// 编码
		info = Base64.encode(info.getBytes());
		// 判断目录是否存在

		if (!file.exists()) {
			file.mkdirs();
		}

		FileOutputStream outStream;
		// Overwrites the whole file, replacing any earlier entries.
		String filename = path + name;
		try {
			String str =info;
			outStream = new FileOutputStream(filename);
			byte[] buf = str.getBytes();
			outStream.write(buf);
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds new file content with user_info first, where the user is the text before its first
	 * ':'. When that user is new and three entries exist, user0 and user1 are kept and user2
	 * dropped.
	 */
	private String verfyInfo(String user_info) {
		System.out.println("----verfyInfo-----" + user_info);
		String result = "";
		String[] mess = user_info.split(":");
		String user = mess[0];
		int i = 0;
		int j = 0;
		String savedata = readUserInfo();
		Map<String, String> data = userMap();
		if (savedata.contains(user)) {
			for (i = 0; i < data.size(); i++) {
				if (data.get("user" + i).contains(user)) {
					j = i;
					data.remove("user" + j);
					break;
				}
			}
			if (j == 0) {
				result = user_info;
			}
			if (j == 1) {
				if (data.size() == 1) {
					result = user_info + data.get("user" + 0) + "#";
				}
				if (data.size() == 2) {
					result = user_info + data.get("user" + 0) + "#"
							+ data.get("user" + 2) + "#";
				}

			}
			if (j == 2) {
				result = user_info + data.get("user" + 0) + "#"
						+ data.get("user" + 1) + "#";
			}
		} else {
			if (data.size() == 3) {
				result = user_info + data.get("user" + 0) + "#"
						+ data.get("user" + 1) + "#";
			} else {
				result = user_info + savedata;
			}
		}
		return result;
	}

	// 读取文件里的数据
	public String readUserInfo() {
		String result = "";

		try {
			InputStream inputStream = new FileInputStream(file_name);
			InputStreamReader inputReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputReader);

			// 逐行读取文件内容
			String line = ""; // A single line from the raw file.

			// Lines are joined without separators, so line breaks are dropped before decoding.
			StringBuffer text = new StringBuffer();

			while ((line = bufferedReader.readLine()) != null) {
				text.append(line);
			}

			result = text.toString();
			result = Base64.decode(result);
			bufferedReader.close();
			inputReader.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	// 将多个用户信息put到map集合
	public Map<String, String> userMap() {
		Map<String, String> result = new HashMap<String, String>();
		try {
			String data_info = readUserInfo();
			// 以#为分隔符再次获得用户名和密码信息，分别放到相应数组中
			String[] arrInfo = data_info.split("#");
			for (int i = 0; i < arrInfo.length; i++) {
				result.put("user" + i, arrInfo[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Writes write_str without encoding; exceptions are caught and printed, so the declared
	 * IOException is not thrown from this body.
	 */
	public void writeFileSdcardFile(String fileName, String write_str)
			throws IOException {
		try {
			FileOutputStream fout = new FileOutputStream(fileName);
			byte[] bytes = write_str.getBytes();
			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public static boolean Filetime() {
		boolean x = false;
		FileInputStream fis = null;
		File f = new File(path + name);
		if (f.exists()) {
			try {
				fis = new FileInputStream(f);
				fis.close();

				// 7*24*60*60*1000L is 604,800,000 ms; a failed open above returns false instead.
				if (System.currentTimeMillis() - f.lastModified() > 7 * 24 * 60 * 60 * 1000L) {
					x = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				x = false;
			}
		}
		return x;
	}

}
