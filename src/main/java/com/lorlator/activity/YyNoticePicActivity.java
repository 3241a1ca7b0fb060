package com.lorlator.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.utils.JsInterface;
import com.lorlator.utils.ToastUtil;
import com.lorlator.utils.Utils;

public class YyNoticePicActivity extends YyBaseActivity implements
		View.OnClickListener {
	private String murl;
	private RelativeLayout ll_blank;
	/**
	 * The default "0" is overwritten in onCreate and becomes null when the extra is absent.
	 */
	private String JumpType = "0";
	private WebView mWebview;
	private RelativeLayout rl_noticepiceview;
	private RelativeLayout rl_shareview;
	private WebView share_webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(this, "yysdknoticepic", "layout"));
		murl = getIntent().getStringExtra("url");
		JumpType = getIntent().getStringExtra("JumpType");
		ll_blank = (RelativeLayout) findViewById(AppConfig.resourceId(this, "ll_blank", "id"));
		ll_blank.setOnClickListener(this);
		rl_noticepiceview = (RelativeLayout) findViewById(AppConfig.resourceId(this, "rl_noticepiceview", "id"));
		rl_shareview = (RelativeLayout) findViewById(AppConfig.resourceId(this, "rl_shareview", "id"));
		// With a null or empty JumpType neither container is set up, and only the blank-area tap
		// works.
		if (!TextUtils.isEmpty(JumpType)) {
			if (TextUtils.equals(JumpType, "0")) {
				intView();
			}else {
				intShareView();
			}
		}
	}

	/**
	 * @Description: 显示公告页面
	 */
	private void intView() {
		rl_shareview.setVisibility(View.GONE);
		rl_noticepiceview.setVisibility(View.VISIBLE);
		// mWebview is set up only on the "0" path and share_webview only on the other; onKeyDown
		// picks the one matching JumpType.
		mWebview =  (WebView) findViewById(AppConfig.resourceId(this, "webview", "id"));
		mWebview.setOnClickListener(this);
		mWebview.setVerticalScrollBarEnabled(false);
		mWebview.getSettings().setSupportZoom(false);// 不支持缩放
		mWebview.getSettings().setSaveFormData(false);// 不保存表单数据
		mWebview.getSettings().setSavePassword(false);// 不保存密码
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setBuiltInZoomControls(false);
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setSupportZoom(false);
		mWebview.getSettings().setAppCacheEnabled(true);
		mWebview.getSettings().setDomStorageEnabled(true);
		mWebview.getSettings().setAllowFileAccess(true);
		// Color 0 is fully transparent, so the layout behind the page shows through.
		mWebview.setBackgroundColor(0);
		// Exposes a JsInterface bound to this activity to page JavaScript as "AndroidWebView".
		mWebview.addJavascriptInterface(new JsInterface(
				YyNoticePicActivity.this), "AndroidWebView");
		mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebview.requestFocus(View.FOCUS_DOWN);
		// Takes focus on down/up and returns false so the WebView still handles the touch.
		mWebview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		mWebview.setWebViewClient(new WebViewClient() {
			// 拦截url回调
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean override = true;
				if (url.startsWith("weixin://wap/pay")) {
					Intent intent;
					try {
						intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory("android.intent.category.BROWSABLE");
						intent.setComponent(null);
						intent.setSelector(null);
						view.getContext().startActivity(intent);
					} catch (Exception e) {

						e.printStackTrace();
					}
				} else {
					override = super.shouldOverrideUrlLoading(view, url);
				}
				return override;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load.
				handler.cancel();
			}
		});
		mWebview.setWebChromeClient(new WebChromeClient());

		// When Utils.checkMemory returns true, a toast is shown and nothing is loaded, leaving the
		// page empty.
		if (Utils.checkMemory(YyNoticePicActivity.this)) {
			new ToastUtil(YyNoticePicActivity.this).showToast("运行内存不足，无法打开页面");
		}else {
			mWebview.loadUrl(murl);
		}
	}
	
	/**
	 * @Description: 分享转发
	 */
	private void intShareView() {
		rl_noticepiceview.setVisibility(View.GONE);
		rl_shareview.setVisibility(View.VISIBLE);
		// Same settings as the notice WebView; only the container and the URL source differ.
		share_webview =  (WebView) findViewById(AppConfig.resourceId(this, "share_webview", "id"));
		share_webview.setOnClickListener(this);
		share_webview.setVerticalScrollBarEnabled(false);
		share_webview.getSettings().setSupportZoom(false);// 不支持缩放
		share_webview.getSettings().setSaveFormData(false);// 不保存表单数据
		share_webview.getSettings().setSavePassword(false);// 不保存密码
		share_webview.getSettings().setJavaScriptEnabled(true);
		share_webview.getSettings().setBuiltInZoomControls(false);
		share_webview.getSettings().setJavaScriptEnabled(true);
		share_webview.getSettings().setSupportZoom(false);
		share_webview.getSettings().setAppCacheEnabled(true);
		share_webview.getSettings().setDomStorageEnabled(true);
		share_webview.getSettings().setAllowFileAccess(true);
		share_webview.setBackgroundColor(0);
		share_webview.addJavascriptInterface(new JsInterface(
				YyNoticePicActivity.this), "AndroidWebView");
		share_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		share_webview.requestFocus(View.FOCUS_DOWN);
		share_webview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		share_webview.setWebViewClient(new WebViewClient() {
			// 拦截url回调
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean override = true;
				if (url.startsWith("weixin://wap/pay")) {
					Intent intent;
					try {
						intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory("android.intent.category.BROWSABLE");
						intent.setComponent(null);
						intent.setSelector(null);
						view.getContext().startActivity(intent);
					} catch (Exception e) {

						e.printStackTrace();
					}
				} else {
					override = super.shouldOverrideUrlLoading(view, url);
				}
				return override;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load.
				handler.cancel();
			}
		});
		share_webview.setWebChromeClient(new WebChromeClient());

		if (Utils.checkMemory(YyNoticePicActivity.this)) {
			new ToastUtil(YyNoticePicActivity.this).showToast("运行内存不足，无法打开页面");
		}else {
			// A JumpType other than "1" or "2" shows the share container but loads no page.
			if (TextUtils.equals(JumpType, "1")) {//加载分享地址
				share_webview.loadUrl(AppConfig.SHAREURL);
			}else if(TextUtils.equals(JumpType, "2")){//如果是分享游戏页面，load传过来的url
			share_webview.loadUrl(murl);
			}
		}
	}
	@Override
	public void onClick(View v) {
		// The id is resolved by name and compared with the clicked view.
		if (v.getId() == AppConfig.resourceId(this, "ll_blank", "id")) {
			if (TextUtils.equals(JumpType, "1")) {
				// Only share mode "1" sends YyApi.sendMsg(false, ...) before finishing.
				YyApi.sendMsg(false, "取消分享");//发送取消分享信息
			}
			finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the matching WebView has history, back goes one page back and the key is consumed.
		// Otherwise, or with an empty JumpType, super handles it and by default finishes the
		// activity.
		if (!TextUtils.isEmpty(JumpType)) {
			if (TextUtils.equals(JumpType, "0")) {//公告
				if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
					mWebview.goBack();// 返回前一个页面
					return true;
				}
			}else {//转发
				if ((keyCode == KeyEvent.KEYCODE_BACK) && share_webview.canGoBack()) {
					share_webview.goBack();// 返回前一个页面
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
