/*
 * Callback pair that UrlHttpUtil.post invokes on the main thread.
 */
package com.lorlator.http;

/**
 * 网络请求回调，在主线程执行
 */
public abstract class CallBackString {

	public abstract void onResponse(String response);

	public abstract void onFailure(int code, String errorMessage);
}
