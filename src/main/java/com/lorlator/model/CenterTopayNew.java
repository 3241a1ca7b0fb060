/*
 * Holds the reply to placing a payment order: a success flag, message and uid, plus whether to use
 * the SDK's own pay page and that page's address. Each accessor only reads or writes its field.
 */
package com.lorlator.model;

/**
 * 新版支付下单返回
 * 
 */
public class CenterTopayNew {

	public boolean result;
	public String msg;
	public String uid;
	public String payself;// 是否走自有支付页面
	public String purl;// 支付页面地址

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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPayself() {
		return payself;
	}

	public void setPayself(String payself) {
		this.payself = payself;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}
}
