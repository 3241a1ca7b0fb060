/*
 * Carries the fields of a payment order reply: a success flag and message, platform and merchant
 * order numbers, amount, signature, callback and pay URLs, and a session id. Every field except
 * result is a public String, and each field has a plain getter and setter with no validation or
 * conversion.
 */
package com.lorlator.model;

public class MsmPay {
	
	public String msg;
	public boolean result;
	public String billno;// 平台订单（=mdorder）
	public String spurl;//商品回调地址
	public String spid;//应用ID
	public String oid;//订单号
	public String sessid;
	/**
	 * The amount is kept as text, and nothing in this class converts or range-checks it. A caller
	 * that needs a number parses it itself.
	 */
	public String mz;//订单钱数
	public String sign;//签名
	public String wzm;
	public String payurl;
	
	
	/**
	 * The accessors below only read or assign their field, so a null set here is returned
	 * unchanged.
	 */
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public String getBillno() {
		return billno;
	}
	public void setBillno(String billno) {
		this.billno = billno;
	}
	public String getPayurl() {
		return payurl;
	}
	public void setPayurl(String payurl) {
		this.payurl = payurl;
	}
	public String getMz() {
		return mz;
	}
	public void setMz(String mz) {
		this.mz = mz;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public String getSessid() {
		return sessid;
	}
	public void setSessid(String sessid) {
		this.sessid = sessid;
	}
	public String getSpid() {
		return spid;
	}
	public void setSpid(String spid) {
		this.spid = spid;
	}
	public String getSpurl() {
		return spurl;
	}
	public void setSpurl(String spurl) {
		this.spurl = spurl;
	}
	public String getWzm() {
		return wzm;
	}
	public void setWzm(String wzm) {
		this.wzm = wzm;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
