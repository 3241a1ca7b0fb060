/*
 * Holds the server's answer to a real-name check: a success flag, a message and the verification
 * page address, each with a getter and setter.
 */
package com.lorlator.model;

/**
 * 实名认证返回
 * 
 */
public class Valid {

	public boolean result;
	public String msg;
	public String valid;// 实名认证地址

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

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}
}
