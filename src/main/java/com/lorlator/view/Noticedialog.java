/*
 * A dialog that loads a URL into a WebView with JavaScript enabled and a JsInterface bridge
 * attached. Its back image, the back key and a tap outside all end in the same onClick. That
 * onClick reports "back" to the listener and clears AppConfig.isnopay. The constructor sets that
 * flag to true, so the flag stays true from construction until the dialog is closed through one of
 * these paths.
 */
package com.lorlator.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lorlator.config.AppConfig;
import com.lorlator.utils.JsInterface;

public class Noticedialog extends Dialog implements android.view.View.OnClickListener{

	public View mView;
	
	public ImageView mImageview;
	
	public Context mContext;
	
	public WebView mWebvView;
	
	public String mUrl;
	
	/**
	 * The listener is static and shared by all instances, so each new Noticedialog replaces the
	 * listener used by any earlier one still showing.
	 */
	public static NoticeListener mNoticeListener;
	
	public interface NoticeListener{
		void onClick(String msg);
	}
	
	public Noticedialog(Context context, int theme,String url,NoticeListener mNoticeListener) {
		super(context, theme);
		this.mContext = context;
		this.mUrl = url;
		Noticedialog.mNoticeListener = mNoticeListener;
		AppConfig.isnopay = true;
		mView = LayoutInflater.from(context).inflate(AppConfig.resourceId(context, "yysdkuserinfo", "layout"), null);
	}

	@Override
	public void onClick(View v) {
		// The listener only receives the fixed string "back". Dismissing the dialog is left to the
		// listener, since this method does not call dismiss.
		mNoticeListener.onClick("back");
		AppConfig.isnopay = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);
		mImageview = (ImageView) findViewById(AppConfig.resourceId(mContext, "iphoneback", "id"));
		mWebvView = (WebView) findViewById(AppConfig.resourceId(mContext, "webview", "id"));
		mWebvView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebvView.setVerticalScrollBarEnabled(false);
		mWebvView.getSettings().setSupportZoom(false);
		mWebvView.getSettings().setSaveFormData(false);
		mWebvView.getSettings().setSavePassword(false);
		mWebvView.getSettings().setJavaScriptEnabled(true);
		mWebvView.getSettings().setBuiltInZoomControls(false);
		mWebvView.getSettings().setJavaScriptEnabled(true);
		mWebvView.getSettings().setSupportZoom(false);
		// Page scripts reach the JsInterface methods under the global name AndroidWebView. The
		// page must use exactly that name.
		mWebvView.addJavascriptInterface(new JsInterface(mContext), "AndroidWebView");
		mWebvView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebvView.requestFocus(View.FOCUS_DOWN);
		mWebvView.loadUrl(mUrl);
		mImageview.setOnClickListener(this);
		// 返回键或点击外部关闭时，与点击返回按钮相同
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Noticedialog.this.onClick(mImageview);
			}
		});
	}
}
