/*
 * Holds the login outcome handed to the game: result text, message, time, gametoken, uid and
 * sessid. YyBaseActivity.wrapaLoginInfo fills all six fields and posts the object as Message.obj
 * with what = 1.
 */
package com.lorlator.model;

/**
 * 返回给游戏的登录信息
 * 
 */
public class LoginMessageinfo {

	/**
	 * Text, not a boolean; only the exact "success" makes wrapaLoginInfo set AppConfig.isShow.
	 */
	public String result;// success 或 fail
	public String msg;
	public String time;
	public String gametoken;
	public String uid;
	public String sessid;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGametoken() {
		return gametoken;
	}

	public void setGametoken(String gametoken) {
		this.gametoken = gametoken;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSessid() {
		return sessid;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}
}
