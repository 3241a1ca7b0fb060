/*
 * Holds the reply to a verification-code request: a result flag, message, the code and a
 * registered flag, with plain field accessors.
 */
package com.lorlator.model;

/**
 * 获取验证码返回
 * 
 */
public class CodeMsg {

	public boolean result;
	public String msg;
	public String code;// 验证码
	/**
	 * Kept as a string, so callers compare its text rather than test a boolean.
	 */
	public String is_register;// 手机号是否已注册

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIs_register() {
		return is_register;
	}

	public void setIs_register(String is_register) {
		this.is_register = is_register;
	}
}
