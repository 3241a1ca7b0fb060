/*
 * Holds the server endpoint URLs the SDK posts to and a helper that sends one POST through
 * UrlHttpUtil. Each URL is a fixed path appended to one of two base hosts. Both hosts come from
 * system properties, with built-in defaults when the properties are unset.
 */
package com.lorlator.config;

import android.content.Context;

import com.lorlator.http.CallBackString;
import com.lorlator.http.UrlHttpUtil;

import java.util.HashMap;
import java.util.Map;

public class WebApi {

	/**
	 * HTTP接口
	 */
	public static Map<String, String> HttpTypeMap = new HashMap<String, String>();

	private static final String LOGTAG = "WebApi";
	/**
	 * Read once when the class loads, so setting lorlator.host later changes neither HOST nor any
	 * URL built from it. Every ACTION_ URL below is built on this host except ACTION_ROLEINFO,
	 * which uses ROLEINFOHOST.
	 */
	public static final String HOST = System.getProperty("lorlator.host", "https://api.gamesdk.example");


    //角色收集接口
	public static final String ROLEINFOHOST=System.getProperty("lorlator.datahost", "https://data.gamesdk.example");

	/**
	 * 初始化
	 */
	public static final String ACTION_INIT = HOST + "/Api/Common/SdkInit";

	/**
	 * SDK更新接口
	 */
	public static final String ACTION_UPDATE = HOST + "/Api/Common/SdkUpdate";

	/**
	 * 登陆接口
	 */
	public static final String ACTION_LOGON = HOST + "/Api/Common/Login";

	/**
	 * 注册新用户
	 */
	public static final String ACTION_REGISTER = HOST
			+ "/Api/Common/Register";

	/**
	 * 充值接口
	 */
	public static final String ACTION_CENTERTOPAY = HOST + "/Api/Member/CenterToPay";

	/**
	 * 新充值接口
	 */
	public static final String ACTION_CENTERTOPAYNEW = HOST + "/Api/Member/CenterTopayNew";

	public static final String ACTION_GETPAY = HOST + "/Api/Member/GetPay";

	public static final String ACTION_VERINFOWX = HOST + "/Api/Member/verifyOrder";
	/**
	 * 角色收集接口
	 */
	public static final String ACTION_ROLEINFO = ROLEINFOHOST + "/Api/Rolemember/Roleinfo";

	/**
	 * 退出登陆
	 */
	public static final String ACTION_LOGINOUT = HOST + "/Api/Member/Loginout";

	/**
	 * 获取短信验证码
	 */
	public static final String ACTION_SMS = HOST + "/Api/Common/RequestSMS";

	/**
	 * 获取验证码
	 */
	public static final String ACTION_SMSSEND = HOST + "/Api/Common/SmsSend";
	// 重置密码
	public static final String ACTION_RESETPWD = HOST + "/Api/Common/ResetPwd";

	/**
	 * 未成年查询
	 */
	public static final String ACTION_SHIMING = HOST + "/Api/Member/Isshiming";

	/**
	 * 分享接口
	 * */
	public static final String ACTION_GETSHAREURL = HOST + "/Api/Yy/getShare";
	/**
	 * 分享成功接口
	 * */
	public static final String ACTION_SHARESUCC = HOST + "/Api/Yy/shareSucc";

	/**
	 * Starts no thread itself: it passes the URL, params and listener straight to
	 * UrlHttpUtil.post, so threading and the timing of the callback depend on that method. Pass
	 * one of the ACTION_ constants as webApi.
	 */
	public static void startThreadRequest(Context context,String webApi, CallBackString listener, HashMap<String,String> params) {
		UrlHttpUtil.post(context, webApi, params, listener);
	}


}
