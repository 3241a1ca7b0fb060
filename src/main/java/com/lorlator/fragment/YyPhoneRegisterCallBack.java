/*
 * Handles the server reply to a phone registration. A successful reply is parsed into a
 * LoginMessage. Its session, URL and profile fields are copied into the static AppConfig, the
 * account is saved, and message code 4 goes to the fragment's handler. Every failure path sends
 * code 20 with an error text instead, so the fragment's handler carries each outcome back to the
 * screen.
 */
package com.lorlator.fragment;

import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.http.CallBackString;
import com.lorlator.http.JSONParse;
import com.lorlator.model.LoginMessage;
import com.lorlator.utils.Utils;

import org.json.JSONException;

/**
 * register call back
 */

class YyPhoneRegisterCallBack extends CallBackString {

	private final YyPhoneRegisterFragment fragment;
	/**
	 * Kept from the request because the saved account and the reported login use the name the user
	 * typed, not one read from the response.
	 */
	private final String userName;


	YyPhoneRegisterCallBack(YyPhoneRegisterFragment yyPhoneRegisterFragment, String username) {
		this.fragment = yyPhoneRegisterFragment;
		this.userName = username;
	}

	@Override
	public void onResponse(String response) {
		if (response != null) {
			try {
				LoginMessage result = (LoginMessage) JSONParse.parseRegister(response);
				if (result.getResult()) {
					AppConfig.gametoken = result.getGametoken();
					AppConfig.time = result.getTime();
					AppConfig.uid = result.getUid();
					AppConfig.userName = userName;
					AppConfig.USERURL = result.getUserurl();
					AppConfig.ORDERURL = result.getOrderurl();
					AppConfig.LIBAOURL = result.getLibaourl();
					AppConfig.SERVICEURL = result.getServiceurl();
					AppConfig.TUIJIANURL = result.getTuijianurl();
					AppConfig.SHAREURL = result.getShareurl();
					AppConfig.ANNOUNCEMENTURL = result.getAnnouncementurl();
					AppConfig.VISUALS = result.getVisuals();
					AppConfig.AUTHENTICATION = result.getAuthentication();
					AppConfig.BIRTHDAY = result.getBirthday();
					AppConfig.ACTIVITYURL = result.getActivityurl();
					// save account
					fragment.mSeference.saveAccount(userName, result.getPwd(), result.getUid());
					AppConfig.saveMap(userName, result.getPwd(), result.getUid());
					// Reports the login with the current AppConfig.Sessid, which this callback
					// never sets itself.
					fragment.wrapaLoginInfo("success", result.getMsg(), userName, result.getUid(), result.getTime(), result.getGametoken(), AppConfig.Sessid);
					// These saves use fragment.mActivity and run only when hasExist() holds; the
					// handler's case 4 calls saveUserToSd again.
					if (fragment.hasExist()) {
						Utils.saveSeferencegameuser(fragment.mActivity, result);
						if (Utils.hasPermission(fragment.mActivity)) {
							YyApi.saveUserToSd(fragment.mActivity);
						}
					}
					fragment.sendData(4, result, fragment.handler);
				} else {
					fragment.sendData(20, result.getMsg(), fragment.handler);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Unparseable JSON is treated like a network failure: the login is reported as
				// "fail" with every other field empty.
				fragment.wrapaLoginInfo("fail", "", "", "", "", "", "");
				fragment.sendData(20, "网络连接失败，请检查您的网络连接!", fragment.handler);
			}
		} else {
			fragment.wrapaLoginInfo("fail", "", "", "", "", "", "");
			fragment.sendData(20, "网络连接失败，请检查您的网络连接!", fragment.handler);
		}
	}

	@Override
	public void onFailure(int code, String errorMessage) {
		// Unlike the null and parse-error branches, this path appends the failure code to the
		// message and reports no login info.
		fragment.sendData(20, "网络连接失败，请检查您的网络连接!"+ code, fragment.handler);
	}
}
