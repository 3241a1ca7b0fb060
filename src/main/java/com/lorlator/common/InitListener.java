/*
 * Declares the callback pair through which SDK initialisation reports success or failure.
 */
package com.lorlator.common;

/**
 * sdk 初始化回调接口
 */
public interface InitListener {
	void Success(String msg);
	void fail(String msg);
}
