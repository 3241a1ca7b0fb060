package com.bytedance.applog;

/**
 * Stand-in for the AppLog SDK's start settings (see AppLog).
 */
public class InitConfig {
	final String aid;
	final String channel;

	public InitConfig(String aid, String channel) {
		this.aid = aid;
		this.channel = channel;
	}

	public void setUriConfig(int config) {
	}

	public void setEnablePlay(boolean enable) {
	}
}
