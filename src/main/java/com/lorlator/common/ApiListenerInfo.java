/*
 * Base callback whose onSuccess does nothing unless a subclass overrides it.
 */
package com.lorlator.common;

/**
 * 登录、支付、分享结果回调，由游戏重写
 */
public class ApiListenerInfo {

	public void onSuccess(Object obj) {
	}
}
