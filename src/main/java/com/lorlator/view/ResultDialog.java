/*
 * Shows a payment result: the given text and one button. Clicking the button calls the listener
 * with the fixed string "close". The dialog doesn't dismiss itself, so closing it is up to the
 * listener.
 */
package com.lorlator.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorlator.config.AppConfig;

/**
 * 支付结果提示
 */
public class ResultDialog extends Dialog implements android.view.View.OnClickListener {

	private Context mContext;

	private View mView;

	private String mText;

	private ResultListener mListener;

	public interface ResultListener {
		void onClick(String str);
	}

	public ResultDialog(Context context, int theme, String text, ResultListener mListener) {
		super(context, theme);
		this.mContext = context;
		this.mText = text;
		this.mListener = mListener;
		mView = LayoutInflater.from(context).inflate(AppConfig.resourceId(context, "yysdkrecharge_result", "layout"), null);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is ignored; the listener only ever receives "close".
		mListener.onClick("close");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the text and button are looked up inside it.
		setContentView(mView);
		((TextView) findViewById(AppConfig.resourceId(mContext, "result", "id"))).setText(mText);
		((Button) findViewById(AppConfig.resourceId(mContext, "resultbutton", "id"))).setOnClickListener(this);
	}
}
