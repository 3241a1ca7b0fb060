/*
 * Holds the reply to login or registration: a boolean result and message, the values gametoken,
 * time and uid, the account name and password, a set of page addresses and several string flags.
 * Each getter and setter reads or writes the same-named public field with no checks, so direct
 * field access and the accessors behave the same.
 */
package com.lorlator.model;

/**
 * 登录注册返回
 * 
 */
public class LoginMessage {

	/**
	 * The only boolean in the class; every other value, flags included, is a String and stays null
	 * until set.
	 */
	public boolean result;
	public String msg;
	public String gametoken;
	public String time;
	public String uid;
	/**
	 * AppConfig has static fields with the same names in capitals: USERURL, ORDERURL, LIBAOURL,
	 * SERVICEURL, TUIJIANURL, SHAREURL, ANNOUNCEMENTURL and ACTIVITYURL. This class does not copy
	 * its values into them.
	 */
	public String userurl;// 用户中心地址
	public String orderurl;// 个人订单地址
	public String uname;// 用户名
	public String pwd;// 密码
	public String libaourl;// 礼包地址
	public String serviceurl;// 客服地址
	public String tuijianurl;// 推荐有好礼地址
	public String valid;// 实名认证地址
	public String gameurl;
	/**
	 * Kept as a string, so callers compare its text rather than test a boolean.
	 */
	public String is_mobile;// 是否绑定手机
	public String bindmobileurl;// 绑定手机地址
	public String activityurl;// 活动地址
	public String shareurl;// 好友分享地址
	public String announcementurl;// 公告地址
	/**
	 * AppConfig has a static VISUALS field of the same name; nothing in this class ties the two
	 * together.
	 */
	public String visuals;
	/**
	 * AppConfig also has AUTHENTICATION and BIRTHDAY statics; these fields are separate copies
	 * only if other code assigns them.
	 */
	public String authentication;// 实名认证
	public String birthday;// 生日
	public String simulatorurl;// 模拟器提示地址
	/**
	 * AppConfig keeps CASHNEW as a "1"/"0" string defaulting to "0"; this field is null until set.
	 */
	public String cashnew;

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getGametoken() {
		return gametoken;
	}

	public void setGametoken(String gametoken) {
		this.gametoken = gametoken;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserurl() {
		return userurl;
	}

	public void setUserurl(String userurl) {
		this.userurl = userurl;
	}

	public String getOrderurl() {
		return orderurl;
	}

	public void setOrderurl(String orderurl) {
		this.orderurl = orderurl;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getLibaourl() {
		return libaourl;
	}

	public void setLibaourl(String libaourl) {
		this.libaourl = libaourl;
	}

	public String getServiceurl() {
		return serviceurl;
	}

	public void setServiceurl(String serviceurl) {
		this.serviceurl = serviceurl;
	}

	public String getTuijianurl() {
		return tuijianurl;
	}

	public void setTuijianurl(String tuijianurl) {
		this.tuijianurl = tuijianurl;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getGameurl() {
		return gameurl;
	}

	public void setGameurl(String gameurl) {
		this.gameurl = gameurl;
	}

	public String getIs_mobile() {
		return is_mobile;
	}

	public void setIs_mobile(String is_mobile) {
		this.is_mobile = is_mobile;
	}

	public String getBindmobileurl() {
		return bindmobileurl;
	}

	public void setBindmobileurl(String bindmobileurl) {
		this.bindmobileurl = bindmobileurl;
	}

	public String getActivityurl() {
		return activityurl;
	}

	public void setActivityurl(String activityurl) {
		this.activityurl = activityurl;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getAnnouncementurl() {
		return announcementurl;
	}

	public void setAnnouncementurl(String announcementurl) {
		this.announcementurl = announcementurl;
	}

	public String getVisuals() {
		return visuals;
	}

	public void setVisuals(String visuals) {
		this.visuals = visuals;
	}

	public String getAuthentication() {
		return authentication;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSimulatorurl() {
		return simulatorurl;
	}

	public void setSimulatorurl(String simulatorurl) {
		this.simulatorurl = simulatorurl;
	}

	public String getCashnew() {
		return cashnew;
	}

	public void setCashnew(String cashnew) {
		this.cashnew = cashnew;
	}
}
