/*
 * Hosts a payment page in a WebView, with the URL and an int "type" taken from the launching
 * Intent. http and https links stay inside the view, and any other scheme is handed to the system.
 * Closing by the back button or the back key returns "type" as the result code, together with a
 * fixed "result" message.
 */
package com.lorlator.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lorlator.config.AppConfig;
import com.lorlator.utils.JsInterface;
import com.lorlator.utils.ToastUtil;

/**
 * 网页支付（extra "url"、"type"），关闭时把结果交回充值界面
 */
public class YyPaywebActivity extends YyBaseActivity implements View.OnClickListener {
	public int type;
	private WebView mWebview;
	private ImageView mIvback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.resourceId(this, "yysdkrechargewebview", "layout"));
		// Defaults to 0 when the extra is absent; close() uses it as the result code, not as data.
		type = getIntent().getIntExtra("type", 0);
		mIvback = (ImageView) findViewById(AppConfig.resourceId(this, "web_backbtn", "id"));
		mIvback.setOnClickListener(this);
		mWebview = (WebView) findViewById(AppConfig.resourceId(this, "webview", "id"));
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setDomStorageEnabled(true);
		// Pages reach the JsInterface methods under the JavaScript name AndroidWebView.
		mWebview.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
		mWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load web links itself.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					return false;
				}
				// 支付宝、微信等交给系统打开
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					// Any failure to start the activity, for example no app registered for the
					// scheme, shows this same install-WeChat toast whatever the scheme was.
					new ToastUtil(YyPaywebActivity.this).showToast("请安装微信");
				}
				return true;
			}
		});
		mWebview.setWebChromeClient(new WebChromeClient());
		mWebview.loadUrl(getIntent().getStringExtra("url"));
	}

	private void close() {
		Intent intent = new Intent();
		// The message is fixed, so the result tells the caller only that the page closed, not how
		// the payment went.
		intent.putExtra("result", "支付页面关闭，支付结果请查看订单记录!");
		setResult(type, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppConfig.resourceId(this, "web_backbtn", "id")) {
			close();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
