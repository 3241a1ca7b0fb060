/*
 * Process-wide static state shared by the SDK: app identity, values returned at init and login,
 * floating-menu switches and new-message flags kept as "1"/"0" strings, payment state and the
 * current account map. This class neither synchronizes nor saves these values; other classes read
 * and write them directly.
 */
package com.lorlator.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk 全局配置与运行数据
 */
public class AppConfig {

	public static int appId;
	/**
	 * Defaults are empty strings rather than null, so calling equals on these fields does not
	 * throw before init fills them.
	 */
	public static String appKey = "";
	public static String ver_id = "";

	// 初始化返回
	public static String Token = "";
	public static String Sessid = "";
	public static Map<String, String> initMap = new HashMap<String, String>();
	public static String FPWD = "";
	public static String TERMSOFSERVICEURL = "";

	// 悬浮窗各项是否显示（"1"显示）
	public static String USERFLOAT = "";
	public static String SERVICEFLOAT = "";
	public static String LIBAOFLOAT = "";
	public static String TUIJIANFLOAT = "";
	public static String SHAREFLOAT = "";
	public static String ANNOUNCEMENTFLOAT = "";

	// 悬浮窗各项是否有新消息（"1"有）
	public static String SERVICENEW = "0";
	public static String LIBAONEW = "0";
	public static String SHARENEW = "0";
	public static String ANNOUNCEMENTNEW = "0";
	public static String CASHNEW = "0";

	// 登录返回
	public static String uid = "";
	public static String userName = "";
	public static String gametoken = "";
	public static String time = "";
	public static String USERURL = "";
	public static String ORDERURL = "";
	public static String LIBAOURL = "";
	public static String SERVICEURL = "";
	public static String TUIJIANURL = "";
	public static String SHAREURL = "";
	public static String ANNOUNCEMENTURL = "";
	public static String ACTIVITYURL = "";
	public static String VISUALS = "";
	public static String AUTHENTICATION = "";
	public static String BIRTHDAY = "";

	// 支付
	public static String PURL = "";
	public static String billno = "";
	public static boolean ispay = false;
	public static boolean isnopay = false;

	public static String verifytype = "1";// 验证码类型：短信
	public static boolean ISACCOUNT = true;// 是否自动登录，切换账号后为false
	public static boolean isShow = false;// 登录后显示悬浮窗
	public static boolean showfloat = false;// 是否启动推送服务
	public static boolean isApkCacheExit = false;

	// 当前登录的账号
	public static Map<String, String> userMap = new HashMap<String, String>();

	public static int resourceId(Context context, String name, String type) {
		// Looks up a resource by name at run time; getIdentifier returns 0 when no resource
		// matches, for example a misspelled layout name.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static void saveMap(String user, String pwd, String uid) {
		// Overwrites the same three keys on each call, so the map only ever holds the latest
		// account.
		userMap.put("user", user);
		userMap.put("pwd", pwd);
		userMap.put("uid", uid);
	}
}
