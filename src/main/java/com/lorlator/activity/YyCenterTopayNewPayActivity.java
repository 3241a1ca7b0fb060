/*
 * Shows a payment web page from the intent's "url" extra in a WebView. Payment-app schemes are
 * sent to external apps, and "close" is reported through PayDataRequest.callBack when the user
 * closes the page or presses back. The static billno and mQresultdialog are shared across
 * instances: onResume shows a result dialog while billno is non-empty. onDestroy clears
 * AppConfig.ispay, queries the order in AppConfig.billno through LorlaTor checkPay, and on success
 * reports the purchase and schedules two delayed Journal reports. The static context set in
 * onCreate is what Journal later uses.
 */
package com.lorlator.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.applog.GameReportHelper;
import com.lorlator.config.AppConfig;
import com.lorlator.http.CallBackString;
import com.lorlator.http.JSONParse;
import com.lorlator.model.PayResult;
import com.lorlator.sdk.PayDataRequest;
import com.lorlator.sdk.LorlaTor;
import com.lorlator.utils.JsInterface;
import com.lorlator.utils.ToastUtil;
import com.lorlator.utils.Utils;
import com.lorlator.view.FilletWebView;
import com.lorlator.view.ResultDialog;

import org.json.JSONException;

@SuppressWarnings("deprecation")
public class YyCenterTopayNewPayActivity extends Activity implements View.OnClickListener {
	/**
	 * Sent to handler when page progress reaches 100; handler treats it as a no-op.
	 */
	private static final int FLAG_WEB_SUCCESS = 22;  //web请求成功回调
	private LinearLayout progress;  
	private FilletWebView webView;  
	private String url = "";
	private ImageView ivclose;
	private Boolean isalipay  = false;
////////////////////成功之后查询结果信息/////////////////////////
	private static ResultDialog mQresultdialog;
	
	/**
	 * Static. When non-empty, onResume shows the result dialog, and onDestroy resets it to "". It
	 * is not assigned anywhere else in this class.
	 */
	public static String billno="";
	/**
	 * Application context set in onCreate. Journal depends on it, so Journal needs an earlier
	 * onCreate to have run.
	 */
	static Context context; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starting intent must carry extras; with none, getExtras returns null and reading
		// "url" fails.
		Bundle bundle = getIntent().getExtras();// 得到Extra
		int mCurrentOrientation=getResources().getConfiguration().orientation;
		// Only portrait and landscape pick a layout; any other orientation sets no content view.
		if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
		  setContentView(AppConfig.resourceId(this, "yysdkpay_portrait", "layout"));
		  // This second call replaces the layout from the line above, so the portrait webview
		  // layout is the one shown.
		  setContentView(getResources().getIdentifier("yysdkcentertopaynewwebview_portrait", "layout", getPackageName()));
		} else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
		  setContentView(getResources().getIdentifier("yysdkcentertopaynewwebview", "layout", getPackageName()));
		}  
		url = bundle.getString("url");
		context = getApplicationContext();
		// initPage must run first because it looks up webView, which initWebView configures.
		initPage();
		initWebView();
	}
	private void initWebView() {
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		// Exposes a JsInterface bound to this activity to page JavaScript under the name
		// "AndroidWebView".
		webView.addJavascriptInterface(new JsInterface(
				YyCenterTopayNewPayActivity.this), "AndroidWebView");
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.requestFocus(View.FOCUS_DOWN);
		// Takes focus on down/up so the page keeps input focus. Returning false lets the WebView
		// still handle the touch.
		webView.setOnTouchListener(new View.OnTouchListener() {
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
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				 // Any SSL error cancels the load instead of proceeding.
				 handler.cancel();
			}
			@Override
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) 
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
			// true means the WebView does not load the URL itself; only the http/https branch
			// hands the decision back to super.
			boolean override = true;
			// Parsed with URI_INTENT_SCHEME, and component and selector are cleared so the intent
			// resolves only as an implicit BROWSABLE intent. Failures are only printed.
			if(url.startsWith("intent://")||url.startsWith("alipays://")){
				try {
					isalipay = true;
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
		            intent.addCategory("android.intent.category.BROWSABLE");
		            intent.setComponent(null);
		            intent.setSelector(null);
		            startActivityIfNeeded(intent, -1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				// Once isalipay is set, the URL is loaded explicitly while override stays true.
				if (isalipay) {
					view.loadUrl(url);
				}
				else {
					if (url.startsWith("weixin://")) {
						Intent intent1;
						try {
							intent1 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							intent1.addCategory("android.intent.category.BROWSABLE");
							intent1.setComponent(null);
							intent1.setSelector(null);
							view.getContext().startActivity(intent1);
						} catch (Exception e) {
							new ToastUtil(YyCenterTopayNewPayActivity.this).showToast("请安装微信");
							e.printStackTrace();
						}  
					}else if (url.startsWith("weixin://")||url.startsWith("http:") || url.startsWith("https:")) { 
						// The default WebViewClient returns false here, so http/https pages load
						// inside the WebView.
						override = super.shouldOverrideUrlLoading(view, url); 
					} else {
					// 其他协议交给系统打开
					Intent intenturl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intenturl);
					} catch (Exception e) {
						e.printStackTrace();
					}
		        } 
			}
			}
		    return override; 
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Fires on each progress update; only the value 100 posts FLAG_WEB_SUCCESS.
				if (newProgress == 100) {
					//加载完成
					Message msg = new Message();
	                msg.what = FLAG_WEB_SUCCESS;
	                handler.sendMessage(msg);
                }
			}
		});
		
		webhtml(url);
	}
	/**
	 * Wraps loadUrl and prints any exception instead of propagating it.
	 */
	private void webhtml(String url){
		try {
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	private void initPage() {
		// Stays true while the payment page is open; onDestroy sets it back to false.
		AppConfig.ispay = true;
		// Views are found by resource name at runtime through getIdentifier rather than by R
		// constants.
		webView = (FilletWebView) findViewById(getResources().getIdentifier("webview", "id", getPackageName()));
		ivclose = (ImageView) findViewById(getResources().getIdentifier("ivclose", "id", getPackageName()));
		ivclose.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Compares against the ivclose id resolved by name, the same way initPage found it.
		if(v.getId()==getResources().getIdentifier("ivclose", "id", getPackageName())){
			PayDataRequest.callBack("close");
			this.finish();
		}
	}

	 /**
	  * Created during instance setup on the main thread, so it uses the main Looper. Every
	  * message, including FLAG_WEB_SUCCESS, is ignored.
	  */
	 private Handler handler = new Handler() {  
		 @Override  
		 public void handleMessage(Message msg) {  
			 switch(msg.what) {  
			 case FLAG_WEB_SUCCESS:
				 break;
			 default:
				 break;
			 }
		 }
	 }; 
	 
	@Override
	protected void onResume() {
		super.onResume();
		//恢复
		if(!TextUtils.isEmpty(billno)){
			if(mQresultdialog==null){
				mQresultdialog=new ResultDialog(this,
						getResources().getIdentifier("lorlator_MyDialog", "style", getPackageName()),"支付页面关闭，支付结果请查看订单记录!",new ResultDialog.ResultListener() {
					
					@Override
					public void onClick(String str) {
						// Only "close" dismisses the dialog, reports "close" and finishes.
						if(str.equals("close")){
							if(mQresultdialog!=null){
								mQresultdialog.dismiss();
							}
							PayDataRequest.callBack("close");
							finish();
						}
					}
				});
			if (mQresultdialog != null) {
				// Non-cancelable, so back or outside taps cannot dismiss it; only the "close"
				// callback does.
				mQresultdialog.setCancelable(false);  
				mQresultdialog.show();  
			}
		}
		}
	}
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Reports "close" on back, then defers to super, which finishes the activity by default.
		if (keyCode == KeyEvent.KEYCODE_BACK ) { 
			PayDataRequest.callBack("close");    
        }  
        return super.onKeyDown(keyCode, event);  
    }  
	/**
	 * Null-tolerant dismiss used by the checkPay callbacks.
	 */
	public void CloseDialog(ResultDialog wxQresultdialog) {
		if (wxQresultdialog != null) {
			wxQresultdialog.dismiss();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppConfig.ispay = false;
		// Checks AppConfig.billno, not this class's static billno.
		if(!TextUtils.isEmpty(AppConfig.billno)){
			// Query with an empty info string. If the callback runs after mQresultdialog is nulled
			// below, CloseDialog receives null and does nothing.
			LorlaTor.get().checkPay(this, AppConfig.appId, AppConfig.appKey, Utils.getAgent(YyCenterTopayNewPayActivity.this), AppConfig.billno, "", new CallBackString() {
				
				@Override
				public void onResponse(String description) {
					if (!(description == null)) {
						try {
							// A JSONException is printed and swallowed, and in that case the
							// dialog is not closed.
							PayResult payResult = (PayResult) JSONParse.parsePayResult(description);
							if (payResult.getResult()) {
								
								String payname = "";
								// payname stays "" when pay_classic contains neither substring.
								if (payResult.getPay_classic().contains("alipay")) {
									payname = "支付宝支付";
								}
								else if (payResult.getPay_classic().contains("wechat")) {
									payname = "微信支付";
								}
								// Schedules a report tagged "YyPay_1:" after 8000 ms; a second,
								// tagged "YyPay_2:", follows after 16000 ms.
								YyCenterTopayNewPayActivity.Journal("YyPay_1:"+description,8000L,AppConfig.billno);
								// The subject serves as both content type and name, with count 1,
								// currency "RMB" and success true. The last argument is the amount
								// rounded to an int: for example "6.5" gives Math.round(6.5) = 7.
								GameReportHelper.onEventPurchase(payResult.getSubject(),payResult.getSubject(),Utils.subZeroAndDot(payResult.getAmount())+"",1,payname,"RMB",true,(int) Math.round(Double.parseDouble(Utils.subZeroAndDot(payResult.getAmount()))));
								Log.i("kk", "-----yp--shangbao---------"+payResult.getSubject()+"---------"+Utils.subZeroAndDot(payResult.getAmount())+"----------"+payname+"---------"+(int) Math.round(Double.parseDouble(Utils.subZeroAndDot(payResult.getAmount()))));
								YyCenterTopayNewPayActivity.Journal("YyPay_2:"+description,16000L,AppConfig.billno);
								// Cleared only after both reports are scheduled, and only on a
								// successful result.
								Utils.cleanCheckPayData(AppConfig.billno);
								CloseDialog(mQresultdialog);  
							}else {
								CloseDialog(mQresultdialog);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else {
						CloseDialog(mQresultdialog);
					}
				}

				@Override
				public void onFailure(int code, String msg) {
					CloseDialog(mQresultdialog);  
				}
			});
			
		}
		// Dismisses and resets the shared static state so the next instance starts with no dialog
		// and an empty billno.
		if(mQresultdialog!=null&&mQresultdialog.isShowing()){
			mQresultdialog.dismiss();
		}
		mQresultdialog = null;
		billno = "";
		if(mQresultdialog!=null){
		if(mQresultdialog.isShowing()){
			mQresultdialog.dismiss();
			}
		}
	}
	
	/**
	 * @param info
	 * @param time
	 * @param billno
	 * @Description: 延时上报计费信息
	 */
	public static void Journal(final String info, long time, final String billno) {
		// new Handler() binds to the calling thread's Looper, so Journal must be called on a
		// thread that has one.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Uses the static application context, so it still works after the activity is
				// destroyed; both callbacks ignore the response.
				LorlaTor.get().checkPay(context, AppConfig.appId, AppConfig.appKey, Utils.getAgent(context), billno, info, new CallBackString() {
					
					@Override
					public void onResponse(String description) {
						
					}
					
					@Override
					public void onFailure(int code, String msg) {
						
					}
				});
			}
		},time);
	}
}
