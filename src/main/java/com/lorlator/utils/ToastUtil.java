/*
 * Shows short plain toasts, or long toasts at the top of the screen with a drawable to the left of
 * the text.
 */
package com.lorlator.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 提示框
 */
public class ToastUtil {

	private Context mContext;

	public ToastUtil(Context context) {
		mContext = context;
	}

	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 带图标的提示
	 */
	public void showToastWithImg(String msg, Drawable drawable) {
		Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		TextView textView = new TextView(mContext);
		textView.setText(msg);
		// The drawable is drawn at its intrinsic size; passing null shows the text alone.
		textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		layout.addView(textView);
		// The custom layout replaces the default toast look, so the message is shown again through
		// textView.
		toast.setView(layout);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
	}
}
