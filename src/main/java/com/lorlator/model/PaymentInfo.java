/*
 * Carries the details of one payment request, from app identity and user through amount and bill
 * number to server and role fields. It implements Parcelable so it can travel in an Intent or
 * Bundle. writeToParcel writes the int appid and then twelve strings, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.lorlator.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付信息
 * 
 */
public class PaymentInfo implements Parcelable {

	public int appid;// 应用ID
	public String appKey;// 应用密钥
	public String agent;// 渠道号
	public String uid;// 用户ID
	public String amount;// 支付金额
	public String billno;// 游戏订单号
	public String extrainfo;// 透传参数
	public String subject;// 商品名称
	public String serverid;// 区服ID
	public String istest;// 是否测试
	public String rolename;// 角色名
	public String rolelevel;// 角色等级
	public String roleid;// 角色ID

	/**
	 * Used by callers that fill the object through setters; every field stays null or 0 until set.
	 */
	public PaymentInfo() {
	}

	/**
	 * Reads must match writeToParcel field for field. A Parcel carries no names, so swapping two
	 * lines or adding a field to only one side shifts every value after it.
	 */
	protected PaymentInfo(Parcel in) {
		appid = in.readInt();
		appKey = in.readString();
		agent = in.readString();
		uid = in.readString();
		amount = in.readString();
		billno = in.readString();
		extrainfo = in.readString();
		subject = in.readString();
		serverid = in.readString();
		istest = in.readString();
		rolename = in.readString();
		rolelevel = in.readString();
		roleid = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// appid goes first as an int. Each other field is a string that may be null, and
		// writeString and readString carry null through unchanged.
		dest.writeInt(appid);
		dest.writeString(appKey);
		dest.writeString(agent);
		dest.writeString(uid);
		dest.writeString(amount);
		dest.writeString(billno);
		dest.writeString(extrainfo);
		dest.writeString(subject);
		dest.writeString(serverid);
		dest.writeString(istest);
		dest.writeString(rolename);
		dest.writeString(rolelevel);
		dest.writeString(roleid);
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	/**
	 * Android looks up this static field to rebuild objects from a Parcel; newArray builds arrays
	 * for typed array reads.
	 */
	public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
		@Override
		public PaymentInfo createFromParcel(Parcel in) {
			return new PaymentInfo(in);
		}

		@Override
		public PaymentInfo[] newArray(int size) {
			return new PaymentInfo[size];
		}
	};

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getExtrainfo() {
		return extrainfo;
	}

	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getIstest() {
		return istest;
	}

	public void setIstest(String istest) {
		this.istest = istest;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}
}
