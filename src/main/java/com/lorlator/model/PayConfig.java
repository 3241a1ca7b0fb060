/*
 * Holds the payment configuration reply: result and message, the int fields glod, money and rate,
 * a text activity field, the list of payment methods and the list of recharge rewards.
 */
package com.lorlator.model;

import java.util.List;

/**
 * 支付配置返回
 * 
 */
public class PayConfig {

	public boolean result;
	public String msg;
	public int glod;
	public int money;
	public int rate;// 兑换比例
	public String activity;
	/**
	 * PaymethodAdapter can bind this list directly, and it treats a null list as empty.
	 */
	public List<PayData> paylist;// 支付方式列表
	/**
	 * Both lists stay null until set; the setters keep the caller's list object rather than
	 * copying it.
	 */
	public List<Reward> reward;// 充值奖励列表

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

	public int getGlod() {
		return glod;
	}

	public void setGlod(int glod) {
		this.glod = glod;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public List<PayData> getPaylist() {
		return paylist;
	}

	public void setPaylist(List<PayData> paylist) {
		this.paylist = paylist;
	}

	public List<Reward> getReward() {
		return reward;
	}

	public void setReward(List<Reward> reward) {
		this.reward = reward;
	}
}
