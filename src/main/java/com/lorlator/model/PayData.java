/*
 * One payment method: a long overdrawn value, a tag and a display name. PaymethodAdapter shows the
 * name and picks the row icon from the tag.
 */
package com.lorlator.model;

/**
 * 支付方式
 * 
 */
public class PayData {

	public long overdrawn;
	public String paychar;// 支付方式标识
	public String payname;// 支付方式名称

	public long getOverdrawn() {
		return overdrawn;
	}

	public void setOverdrawn(long overdrawn) {
		this.overdrawn = overdrawn;
	}

	public String getPaychar() {
		return paychar;
	}

	public void setPaychar(String paychar) {
		this.paychar = paychar;
	}

	public String getPayname() {
		return payname;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}
}
