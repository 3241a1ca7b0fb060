/*
 * One recharge reward tier: an int recharge amount and a double award, with plain accessors.
 */
package com.lorlator.model;

/**
 * 充值奖励
 * 
 */
public class Reward {

	public int amount;// 充值金额
	public double award;// 奖励

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public double getAward() {
		return award;
	}

	public void setAward(double award) {
		this.award = award;
	}
}
