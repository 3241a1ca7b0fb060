/*
 * Keeps at most one YYFloatView in a static field and sends show, hide and destroy calls to it.
 * Show and hide do nothing before intview has run or after destroyFloat.
 */
package com.lorlator.utils;

import android.content.Context;

import com.lorlator.view.YYFloatView;

/**
 * 悬浮窗管理
 */
public class FloatManager {

	private static YYFloatView mFloatView;

	/**
	 * 创建悬浮窗，默认隐藏
	 */
	public static void intview(Context context) {
		// Destroys any earlier view first, so repeated calls never leave two floating views alive.
		destroyFloat();
		mFloatView = new YYFloatView(context);
		mFloatView.hide();
	}

	public static void showFloat() {
		if (mFloatView != null) {
			mFloatView.show();
		}
	}

	public static void hideFloat() {
		if (mFloatView != null) {
			mFloatView.hide();
		}
	}

	public static void destroyFloat() {
		if (mFloatView != null) {
			mFloatView.destroy();
			mFloatView = null;
		}
	}
}
