/*
 * Holds the order-placing reply: a result flag, message, the payment address and the platform bill
 * number, with plain accessors.
 */
package com.lorlator.model;

/**
 * 下单返回
 * 
 */
public class PayMsg {

	public boolean result;
	public String msg;
	public String payUrl;// 支付地址
	/**
	 * AppConfig also has a static billno; this class does not write to it.
	 */
	public String billno;// 平台订单号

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

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}
}
