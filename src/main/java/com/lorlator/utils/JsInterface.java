/*
 * Exposes methods annotated with @JavascriptInterface so a WebView page can open screens, save
 * account data, share, copy text and close its host screen. Most methods cast mContext to
 * Activity, so the context passed in must be the Activity showing the page. JavaScriptgetCheckPay
 * further requires that Activity to be a YyPaywebActivity. State is shared with the rest of the
 * SDK through static fields on AppConfig, YyApi, Noticedialog and YyCenterTopayNewPayActivity,
 * which these methods both read and write.
 */
package com.lorlator.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.lorlator.activity.YyCenterTopayNewPayActivity;
import com.lorlator.activity.YyNoticePicActivity;
import com.lorlator.activity.YyPaywebActivity;
import com.lorlator.activity.YyUserinfoActivity;
import com.lorlator.common.ApiListenerInfo;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.model.Msg;
import com.lorlator.view.Noticedialog;

public class JsInterface {
	private Context mContext;
	private Seference mSeference;

	public JsInterface(Context context) {
		mContext = context;
		mSeference = new Seference(context);
	}

	// webview注册js事件

	// 跳转到安全中心
	@JavascriptInterface
	public void JavaScriptToJumppassword() {
		Intent intent = new Intent();
		intent.putExtra("url", AppConfig.USERURL);
		intent.setClass(mContext, YyUserinfoActivity.class);
		mContext.startActivity(intent);
	}

	// 保存帐号密码
	@JavascriptInterface
	public void JavaScriptSavepassword(String user, String pwd, String uid) {
		// Credentials are written to three places in turn: Seference storage, the in-memory
		// AppConfig map, and then YyApi.saveUserToSd.
		mSeference.saveAccount(user, pwd, uid);
		// u,p,uid
		AppConfig.saveMap(user, pwd, uid);
		YyApi.saveUserToSd(mContext);
	}

	// 跳转到登录
	@JavascriptInterface
	public void JavaScriptToJumpLogin() {

		// In no-pay mode with a notice listener registered, closing is handed to that listener as
		// "close" instead of finishing this Activity.
		if (AppConfig.isnopay && Noticedialog.mNoticeListener != null) {
			Noticedialog.mNoticeListener.onClick("close");
		} else if (mContext != null) {
			((Activity) mContext).finish();
		}
	}

	//调用APK Down的时候 下载APK
	@JavascriptInterface
	public void JavascriptToDown(String url){
		// The system picks a handler for the URL, such as a browser for http links. If nothing can
		// handle it, startActivity throws ActivityNotFoundException.
		Intent viewIntent = new Intent(
				"android.intent.action.VIEW", Uri.parse(url));
		mContext.startActivity(viewIntent);
	}

	// 游戏状态条切换账号
	@JavascriptInterface
	public void JavascriptSwitchUser() {

		// Account switching is refused with a toast while AppConfig.ispay is set, and also when
		// the game has not registered a user listener.
		if (AppConfig.ispay) {
			new ToastUtil(mContext).showToast("此处不支持切换账号");
		} else {
			if (YyApi.userlistenerinfo == null) {
				new ToastUtil(mContext).showToast("请实现切换账号接口");
			} else {
				// The account flag is cleared before the game's listener gets "logout". The
				// floating view is then hidden and the page closed.
				AppConfig.ISACCOUNT = false;
				YyApi.userlistenerinfo.onLogout("logout");
				AppConfig.isShow = false;
				FloatManager.hideFloat();
				((Activity) mContext).finish();
			}
		}

	}

	// 调用外部浏览器
	@JavascriptInterface
	public void JavascriptGoToout(String url) {
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		mContext.startActivity(intent);

	}

	// 关闭页面
	@JavascriptInterface
	public void JavaScriptgetCheckPay(String order_id) {
		// Runs only while the Activity is still open. It returns YyPaywebActivity.type as the
		// result code, with a note to check order records.
		if (mContext != null && !((Activity) mContext).isFinishing()) {
			Intent intent = new Intent();
			intent.putExtra("result", "支付页面关闭，支付结果请查看订单记录!");
			((Activity) mContext).setResult(((YyPaywebActivity) mContext).type, intent);
			((Activity) mContext).finish();
		}
	}

	// 公告分享
	@JavascriptInterface
	public void JavascriptShare(String username) {
		if (mSeference == null) {
			mSeference = new Seference(mContext);
		}
		
		// The uid passed to the share call is read from the "yyaccount_file_name" preference file
		// under key "yyuid_1". On success, the returned Msg text is toasted.
		YyApi.shareToWX(mContext,
				mSeference.getPreferenceData("yyaccount_file_name", "yyuid_1"), "",
				"1", "", new ApiListenerInfo() {

					@Override
					public void onSuccess(Object obj) {
						super.onSuccess(obj);
						if (obj != null) {
							Msg msg = (Msg) obj;
							new ToastUtil(mContext).showToast(msg.getMsg());
								
						}

					}
				});

	}

	// 活动详情
	@JavascriptInterface
	public void JavascriptActivityDetails(String activityDetails) {
		// An empty or null URL does nothing.
		if (!TextUtils.isEmpty(activityDetails)) {

			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", activityDetails);
			intent.setClass(mContext, YyUserinfoActivity.class);
			mContext.startActivity(intent);

			// When opened from the notice-picture screen, that screen is closed so the detail page
			// replaces it.
			if (mContext instanceof YyNoticePicActivity) {
				((Activity) mContext).finish();
			}
		}

	}

	// 分享到朋友圈
	@JavascriptInterface // 必须
	public void JavascriptWXSceneTimeline(String username) {
		// The flag selects timeline over session sharing. "username", "rid" and "shareType" must
		// all be present in YyApi.map, or toString on a missing value throws.
		YyApi.WXSceneTimeline = true;
		YyApi.getShareContent(mContext, YyApi.map.get("username").toString(),
				YyApi.map.get("rid").toString(), YyApi.map.get("shareType")
						.toString());
		((Activity) mContext).finish();

	}

	// 分享给好友
	@JavascriptInterface
	public void JavascriptWXSceneSession(String username) {
		YyApi.WXSceneTimeline = false;
		YyApi.getShareContent(mContext, YyApi.map.get("username").toString(),
				YyApi.map.get("rid").toString(), YyApi.map.get("shareType")
						.toString());
		((Activity) mContext).finish();
	}

	// 复制微信公众号到剪切板
	@JavascriptInterface
	public void CopyToClipboard(String text) {
		// Copies the text to the system clipboard, then confirms with a toast that names the
		// copied text.
		ClipboardManager clip = (ClipboardManager) mContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(text);
		new ToastUtil(mContext).showToast("公众号"+text+"已复制剪切板");
	}

	// 跳转到微信
	@JavascriptInterface
	public void GoToWX(String text) {
		if (Utils.isWeixinAvilible(mContext)) {
			Uri uri = Uri.parse("weixin://");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			mContext.startActivity(intent);

		} else {
			new ToastUtil(mContext).showToast("请安装微信");

		}
	}

	// 调用H5 关闭页面的方法  开启弹框
	@JavascriptInterface
	public void JavaScriptCloseAuthentication(String birthday) {
		// The birthday is stored first. If an activity URL is set, the notice-picture screen opens
		// with JumpType "0". The current page then closes either way.
		AppConfig.BIRTHDAY = birthday;
		
		if (!TextUtils.isEmpty(AppConfig.ACTIVITYURL)) {

			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", AppConfig.ACTIVITYURL);
			intent.putExtra("JumpType", "0");
			intent.setClass(mContext, YyNoticePicActivity.class);
			mContext.startActivity(intent);
		}
		
		if (mContext != null) {
			((Activity) mContext).finish();
		}

	}
	
	// 获取订单号
		@JavascriptInterface
		public void JavaScriptGetBillno(String billno){
			// Pending check-pay data is cleared before the new order number is stored, so
			// AppConfig.billno and the activity's static billno hold the same value.
			Utils.cleanCheckPayData("");
			AppConfig.billno = billno;
			YyCenterTopayNewPayActivity.billno = billno;
		}

}
