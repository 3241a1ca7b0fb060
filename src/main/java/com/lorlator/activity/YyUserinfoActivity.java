/*
 * Shows a web page, such as the user center, from the Intent's "url" extra, in a layout chosen by
 * the current orientation. The WebView is held in a static field so that refresh() can reload the
 * open page from elsewhere without a reference to the activity. onDestroy clears that field only
 * when it still points at this instance's view.
 */
package com.lorlator.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lorlator.config.AppConfig;
import com.lorlator.utils.JsInterface;

/**
 * 用户中心等网页（extra "url"）
 */
public class YyUserinfoActivity extends YyBaseActivity implements View.OnClickListener {
	private static WebView mWebview;
	private ImageView mIvback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait uses the _portrait layout; landscape and undefined orientations both use the
		// other one.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(AppConfig.resourceId(this, "yysdkuserinfo_portrait", "layout"));
		} else {
			setContentView(AppConfig.resourceId(this, "yysdkuserinfo", "layout"));
		}
		mIvback = (ImageView) findViewById(AppConfig.resourceId(this, "iphoneback", "id"));
		mIvback.setOnClickListener(this);
		mWebview = (WebView) findViewById(AppConfig.resourceId(this, "webview", "id"));
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setDomStorageEnabled(true);
		mWebview.getSettings().setSupportZoom(false);
		mWebview.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
		mWebview.setWebViewClient(new WebViewClient());
		mWebview.setWebChromeClient(new WebChromeClient());
		mWebview.loadUrl(getIntent().getStringExtra("url"));
	}

	/**
	 * 刷新当前页面
	 */
	public static void refresh() {
		// Does nothing when no page is open or after onDestroy has cleared the field.
		if (mWebview != null) {
			mWebview.reload();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppConfig.resourceId(this, "iphoneback", "id")) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first; on the first page it falls through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
			mWebview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If a newer instance has already replaced the static view, this check keeps the older
		// instance's destroy from clearing it.
		if (mWebview == findViewById(AppConfig.resourceId(this, "webview", "id"))) {
			mWebview = null;
		}
	}
}
