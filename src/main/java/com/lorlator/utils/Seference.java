/*
 * Wraps SharedPreferences string storage and keeps a list of saved login accounts in one file,
 * newest first, under keys numbered from 1. saveAccount and removeAccount read the whole list with
 * getContentList and edit it in memory with removeFromList. They then rewrite the file with
 * saveList. Passwords are stored Base64-encoded and decoded again on read.
 */
package com.lorlator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SharedPreferences 存储；已保存账号按最近登录排序：yyaccount_1、yypassword_1、yyuid_1 ...
 */
public class Seference {

	private static final String ACCOUNT_FILE = "yyaccount_file_name";
	private Context context;

	public Seference(Context context) {
		this.context = context;
	}

	public void savePreferenceData(String fileName, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// commit writes at once, so a read right after this sees the new value.
		sp.edit().putString(key, value).commit();
	}

	public String getPreferenceData(String fileName, String key) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * 保存账号，已存在的移到最前
	 */
	public void saveAccount(String user, String pwd, String uid) {
		// getContentList gives null, not an empty list, when nothing is saved.
		List<HashMap<String, String>> list = getContentList();
		if (list == null) {
			list = new ArrayList<HashMap<String, String>>();
		}
		removeFromList(list, user);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("account", user);
		map.put("password", pwd);
		map.put("uid", uid);
		// Index 0 becomes yyaccount_1 after saveList; e.g. saving a, then b, then a again gives
		// the order a, b.
		list.add(0, map);
		saveList(list);
	}

	/**
	 * 删除账号
	 */
	public void removeAccount(String user) {
		List<HashMap<String, String>> list = getContentList();
		if (list != null) {
			removeFromList(list, user);
			saveList(list);
		}
	}

	public boolean isExitData() {
		// Only slot 1 is checked, because saveList fills the slots from 1 with no gaps.
		return !TextUtils.isEmpty(getPreferenceData(ACCOUNT_FILE, "yyaccount_1"));
	}

	/**
	 * @return 已保存账号（account、password、uid），没有时为null
	 */
	public List<HashMap<String, String>> getContentList() {
		if (!isExitData()) {
			return null;
		}
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// Reading stops at the first empty account key, so the numbering must stay gapless for
		// later entries to be found.
		for (int i = 1; !TextUtils.isEmpty(getPreferenceData(ACCOUNT_FILE, "yyaccount_" + i)); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("account", getPreferenceData(ACCOUNT_FILE, "yyaccount_" + i));
			map.put("password", getContentPW("yypassword_" + i));
			map.put("uid", getPreferenceData(ACCOUNT_FILE, "yyuid_" + i));
			list.add(map);
		}
		return list;
	}

	public String getContentPW(String key) {
		return Base64.decode(getPreferenceData(ACCOUNT_FILE, key));
	}

	private void removeFromList(List<HashMap<String, String>> list, String user) {
		// Walks backwards so a removal doesn't shift entries still to be checked; every matching
		// entry is removed, not only the first.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (TextUtils.equals(list.get(i).get("account"), user)) {
				list.remove(i);
			}
		}
	}

	private void saveList(List<HashMap<String, String>> list) {
		// clear() drops the old keys first; without it, shrinking the list from 3 to 2 would leave
		// yyaccount_3 behind for getContentList to read.
		SharedPreferences.Editor editor = context.getSharedPreferences(ACCOUNT_FILE, Context.MODE_PRIVATE).edit().clear();
		for (int i = 0; i < list.size(); i++) {
			editor.putString("yyaccount_" + (i + 1), list.get(i).get("account"));
			// getBytes uses the platform default charset, which is UTF-8 on Android and matches
			// the UTF-8 decoding on read.
			editor.putString("yypassword_" + (i + 1), Base64.encode(String.valueOf(list.get(i).get("password")).getBytes()));
			editor.putString("yyuid_" + (i + 1), list.get(i).get("uid"));
		}
		editor.commit();
	}
}
