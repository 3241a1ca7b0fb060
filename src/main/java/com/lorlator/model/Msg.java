/*
 * Generic server reply with a boolean result and a message, and plain accessors for both.
 */
package com.lorlator.model;

/**
 * 通用返回信息
 * 
 */
public class Msg {

	public boolean result;
	public String msg;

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
}
