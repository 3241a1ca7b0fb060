/*
 * Holds the server's answer to a version check. It carries a success flag and message, whether to
 * show an announcement and its address, and whether a newer version exists, with its download
 * address, change text and update type. Every field is public and also has a plain getter and
 * setter, so both paths read and write the same value.
 */
package com.lorlator.model;

/**
 * 版本更新返回
 * 
 */
public class UpdateApp {

	public boolean result;
	public String msg;
	public boolean announcemenstatus;// 是否显示公告
	public String announcementurl;// 公告地址
	public String updatecontent;// 更新内容
	public boolean newversion;// 是否有新版本
	public String versionurl;// 新版本下载地址
	/**
	 * Kept as the raw server string; nothing in this class interprets its values.
	 */
	public String updatetype;// 更新类型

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

	public boolean getAnnouncemenstatus() {
		return announcemenstatus;
	}

	public void setAnnouncemenstatus(boolean announcemenstatus) {
		this.announcemenstatus = announcemenstatus;
	}

	public String getAnnouncementurl() {
		return announcementurl;
	}

	public void setAnnouncementurl(String announcementurl) {
		this.announcementurl = announcementurl;
	}

	public String getUpdatecontent() {
		return updatecontent;
	}

	public void setUpdatecontent(String updatecontent) {
		this.updatecontent = updatecontent;
	}

	public boolean getNewversion() {
		return newversion;
	}

	public void setNewversion(boolean newversion) {
		this.newversion = newversion;
	}

	public String getVersionurl() {
		return versionurl;
	}

	public void setVersionurl(String versionurl) {
		this.versionurl = versionurl;
	}

	public String getUpdatetype() {
		return updatetype;
	}

	public void setUpdatetype(String updatetype) {
		this.updatetype = updatetype;
	}
}
