/*
 * Holds the decoded reply to the SDK's start-up request: a success flag and message, session
 * credentials, contact fields, and a set of string switches for the floating-window features.
 * InitData gets it from JSONParse.parseInitMsg and branches on isResult. On success,
 * InitData.setInit copies many of the fields into AppConfig and saves sessid and token to
 * preferences. Fields are public and also have getter/setter pairs, so both access paths read the
 * same value.
 */
package com.lorlator.model;

/**
 * 初始化返回
 * 
 */
public class InitMsg {

	/**
	 * InitData checks this first. When it is false, msg goes out under code 20, which shows a
	 * toast and calls the listener's fail callback.
	 */
	public boolean result;
	public String msg;
	/**
	 * token and sessid are stored in AppConfig and in the "game" preferences. AppConfig.initMap
	 * stores them through String.valueOf, so a null here becomes the text "null" in that map.
	 */
	public String token;
	public String sessid;
	public String qq;
	public String phone;
	public String fpwd;
	public String dscret;

	public String userfloat;// 是否显示用户中心悬浮窗
	public String orderfloat;// 是否显示个人订单悬浮窗
	public String servicefloat;//设置客服是否有新消息item是否高亮
	public String libaofloat;// 是否显示礼包
	public String tuijianfloat;//是否显示推荐有好礼
	public String sharefloat;//好友分享
	public String announcementfloat;//是否显示公告
	public String hbfloat;//是否显示和包
	
	/**
	 * servicenew and libaonew are copied unchanged into AppConfig.SERVICENEW and
	 * AppConfig.LIBAONEW. Nothing here parses them.
	 */
	public String servicenew;
	public String libaonew;
	public String termsofservice;
	/**
	 * The accessors below add no checks, so null and empty strings pass through exactly as given.
	 */
	public boolean isResult() {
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
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSessid() {
		return sessid;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFpwd() {
		return fpwd;
	}

	public void setFpwd(String fpwd) {
		this.fpwd = fpwd;
	}

	public String getDscret() {
		return dscret;
	}

	public void setDscret(String dscret) {
		this.dscret = dscret;
	}

	public String getUserfloat() {
		return userfloat;
	}

	public void setUserfloat(String userfloat) {
		this.userfloat = userfloat;
	}

	public String getOrderfloat() {
		return orderfloat;
	}

	public void setOrderfloat(String orderfloat) {
		this.orderfloat = orderfloat;
	}
	public String getLibaofloat() {
		return libaofloat;
	}

	public void setLibaofloat(String libaofloat) {
		this.libaofloat = libaofloat;
	}


	public String getServicefloat() {
		return servicefloat;
	}

	public void setServicefloat(String servicefloat) {
		this.servicefloat = servicefloat;
	}

	public String getServicenew() {
		return servicenew;
	}

	public void setServicenew(String servicenew) {
		this.servicenew = servicenew;
	}

	public String getLibaonew() {
		return libaonew;
	}

	public void setLibaonew(String libaonew) {
		this.libaonew = libaonew;
	}

	public String getTuijianfloat() {
		return tuijianfloat;
	}

	public void setTuijianfloat(String tuijianfloat) {
		this.tuijianfloat = tuijianfloat;
	}

	public String getTermsofservice() {
		return termsofservice;
	}

	public void setTermsofservice(String termsofservice) {
		this.termsofservice = termsofservice;
	}

	public String getSharefloat() {
		return sharefloat;
	}

	public void setSharefloat(String sharefloat) {
		this.sharefloat = sharefloat;
	}

	public String getAnnouncementfloat() {
		return announcementfloat;
	}

	public void setAnnouncementfloat(String announcementfloat) {
		this.announcementfloat = announcementfloat;
	}

	public String getHbfloat() {
		return hbfloat;
	}

	public void setHbfloat(String hbfloat) {
		this.hbfloat = hbfloat;
	}
}
