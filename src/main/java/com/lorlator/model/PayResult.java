/*
 * Holds the reply to a payment result query: a result flag, message, and string fields for first
 * charge, product name, amount and payment method, with plain accessors.
 */
package com.lorlator.model;

/**
 * 支付结果查询返回
 * 
 */
public class PayResult {

	public boolean result;
	public String msg;
	/**
	 * A string flag; callers compare its text.
	 */
	public String firstcharge;// 是否首充
	public String subject;// 商品名称
	/**
	 * Text rather than a number, unlike Reward.amount, which is an int; parse it before doing
	 * arithmetic.
	 */
	public String amount;// 支付金额
	public String pay_classic;// 支付方式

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

	public String getFirstcharge() {
		return firstcharge;
	}

	public void setFirstcharge(String firstcharge) {
		this.firstcharge = firstcharge;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPay_classic() {
		return pay_classic;
	}

	public void setPay_classic(String pay_classic) {
		this.pay_classic = pay_classic;
	}
}
