/*
 * Base callback whose onLogout does nothing unless a subclass overrides it.
 */
package com.lorlator.common;

/**
 * 切换账号（注销）回调，由游戏重写
 */
public class UserApiListenerInfo {

	public void onLogout(Object obj) {
	}
}
