/*
 * Static entry point that the game calls for init, login, payment, role reporting, WX sharing,
 * exit and Activity lifecycle hooks, all sharing static fields such as the listeners, mContext,
 * map and bitmap. Results come back through the static handler, whose msg.what code picks
 * apiListenerInfo, userlistenerinfo or mExitListener as the receiver. While AppConfig.billno is
 * non-empty, checkPay is run from payment, from a growing delay in setExtData, and from a
 * repeating loop that onResume starts; a successful check reports the purchase and clears the bill
 * data. Sharing runs from shareToWX (opens the page) to getShareContent (fetch and parse), then
 * share (image and checks), then message 22 (send to WX), and back as message 23 (result).
 */
package com.lorlator.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.applog.GameReportHelper;
import com.lorlator.activity.YyCenterTopayNewPayActivity;
import com.lorlator.activity.YyLoginActivity;
import com.lorlator.activity.YyNoticePicActivity;
import com.lorlator.activity.YyUserinfoActivity;
import com.lorlator.config.AppConfig;
import com.lorlator.http.CallBackString;
import com.lorlator.http.JSONParse;
import com.lorlator.model.Msg;
import com.lorlator.model.PayResult;
import com.lorlator.model.PaymentInfo;
import com.lorlator.model.Shareinfo;
import com.lorlator.push.PushService;
import com.lorlator.sdk.InitData;
import com.lorlator.sdk.Loginout;
import com.lorlator.sdk.PayDataRequest;
import com.lorlator.sdk.LorlaTor;
import com.lorlator.utils.FloatManager;
import com.lorlator.utils.Seference;
import com.lorlator.utils.ToastUtil;
import com.lorlator.utils.UserInfo;
import com.lorlator.utils.Utils;
import com.lorlator.view.Exitdialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;

/**
 * 使用说明
 * {@link #initInterface}
 * {@link #login}
 * {@link #setUserListener(UserApiListenerInfo)}
 * {@link #setExtData}
 * {@link #payment(Activity, PaymentInfo, ApiListenerInfo)}
 * {@link #exit(Activity, ExitListener)}
 * {@link #onCreate(Activity)}
 * {@link #onStop(Activity)}
 * {@link #onDestroy(Activity)}
 * {@link #onPause(Activity)}
 * {@link #onResume(Activity)}
 * {@link #onActivityResult(Activity, int, int, Intent)}
 */
public class YyApi {
	/**
	 * Share thumbnail cached for the whole process; share only loads it while this is null, and
	 * handler case 22 waits until it is set.
	 */
	static Bitmap bitmap;
	public static ApiListenerInfo apiListenerInfo;
	public static UserApiListenerInfo userlistenerinfo;

	static ExitListener mExitListener;
	static Context mContext;
	public static WXShareManager mWXShareManager;
	public static Timer timer;
	static Shareinfo shareinfo;
	/**
	 * Share parameters (username, rid, shareType, ext) built by shareToWX and read later by
	 * handler cases 22 and 23.
	 */
	public static Map<String, Object> map;
	/**
	 * Count of non-null checkPay responses from the onResume loop; runnable stops rescheduling
	 * once it reaches 3.
	 */
	public static int checkPay_num = 0;
	/**
	 * Count of non-null checkPay responses triggered by setExtData; scheduling stops once it
	 * reaches 4.
	 */
	public static int RoleinfocheckPay_num = 0;
	/**
	 * True while the onResume polling loop is active, so onResume does not start a second loop.
	 */
	public static boolean ischeckPay = false;
	/**
	 * Delay in ms for the next setExtData check; it grows by 10000 per scheduled check and resets
	 * to 10000 when the cap is hit.
	 */
	public static long RoleinfocheckPay_time = 10000;
	/**
	 * Passed as the first argument to shareUrlToWX to pick the share scene.
	 */
	public static boolean WXSceneTimeline = false; // 微信分享、微信好友or朋友圈
	private static Exitdialog exitdialog;
	/**
	 * Created when the class loads, so it is bound to the looper of that thread; the onResume
	 * polling loop runs on it.
	 */
	private static Handler checkPayHandler = new Handler();

	/**
	 * 初始化接口
	 * 
	 * @param context
	 * @param appid
	 * @param appkey
	 * @param listener
	 */
	public static void initInterface(Context context, int appid, String appkey, InitListener listener) {
		try {
			AppConfig.appId = appid;
			AppConfig.appKey = appkey;
			// The agent string from Utils.getAgent goes to InitData together with the listener;
			// any exception raised while building it is reported as listener.fail("fail").
			new InitData(context, Utils.getAgent(context), true, listener);
		} catch (Exception e) {
			e.printStackTrace();
			listener.fail("fail");
		}
	}

	/**
	 * 
	 * @param context
	 * @return gcid
	 */
	public static int getGcid(Activity context) {
		// Reads the manifest meta-data key "POOLSDK_CHANNEL_ID" as an int.
		return Utils.getMetaGcidValueint(context, "POOLSDK_CHANNEL_ID");
	}

	/**
	 * 
	 * @param context
	 *            activity
	 * @param appid
	 *            游戏id
	 * @param appkey
	 *            游戏key
	 * @param listener
	 */
	public static void login(final Activity context, final int appid, final String appkey, final ApiListenerInfo listener) {
		// new Handler() uses the caller's looper, so this must be called from a thread that has
		// one; the login screen opens 500 ms later.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					AppConfig.appId = appid;
					AppConfig.appKey = appkey;
					Intent intent = new Intent(context, YyLoginActivity.class);
					// Stored before the login Activity starts so that handler codes 1 and 2 can
					// reach this listener; any exception in this block is dropped.
					apiListenerInfo = listener;
					context.startActivity(intent);
				} catch (Exception e) {

				}
			}
		}, 500);
	}

	/**
	 * 额外信息 roleinfo
	 * 
	 * @param scene_Id
	 *            场景
	 * @param roleId
	 *            角色ID
	 * @param roleName
	 *            角色名
	 * @param roleLevel
	 *            RoleLevel角色等级
	 * @param zoneId
	 *            服务器ID
	 * @param zoneName
	 *            服务器名称
	 * @param balance
	 *            游戏币余额
	 * @param Vip
	 *            Vip等级
	 * @param partyName
	 * @param roleCTime
	 * @param roleLevelMTime
	 *            升级时间
	 */
	public static void setExtData(Context context, final String scene_Id, final String roleId, final String roleName, final String roleLevel,
			final String zoneId, final String zoneName, String balance, String Vip, String partyName, String roleCTime, String roleLevelMTime) {
		// The role data is sent to the server first; the reply is ignored.
		getRoleinfo(context, scene_Id, roleId, roleName, roleLevel, zoneId, zoneName, balance, Vip, partyName, roleCTime, roleLevelMTime);
		if (mContext == null) {
			mContext = context.getApplicationContext();
		}
		Log.i("yy", "额外信息场景" + scene_Id + "角色id" + roleId + "角色名" + roleName + "角色等级" + roleLevel + "服务器id" + zoneId + "服务器名" + zoneName + "游戏币余额"
				+ balance + "Vip等级" + Vip + "帮派" + partyName + "创建时间" + roleCTime + "升级时间" + roleLevelMTime + "角色战力");
		// A pending bill schedules another check at a growing delay: with RoleinfocheckPay_num
		// still 0, three calls schedule checks at 10000, 20000 and 30000 ms. After 4 counted
		// responses, the delay resets instead.
		if (!TextUtils.isEmpty(AppConfig.billno)) {
			if (YyApi.RoleinfocheckPay_num < 4) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						checkPay("setExtData");
					}
				}, RoleinfocheckPay_time);
				RoleinfocheckPay_time += 10000;
			} else {
				RoleinfocheckPay_time = 10000;
			}
		}
	}

	/**
	 * 支付接口
	 * 
	 * @param activity
	 * @param payInfo
	 *            支付信息
	 * @param listener
	 */

	public static void payment(final Activity activity, PaymentInfo payInfo, final ApiListenerInfo listener) {
		if (mContext == null) {
			mContext = activity.getApplicationContext();
		}
		// Checks a previous unfinished bill before starting the new payment.
		if (!TextUtils.isEmpty(AppConfig.billno)) {
			checkPay("payment");
		}
		try {
			AppConfig.appId = payInfo.getAppid();
			AppConfig.appKey = payInfo.getAppKey();
			payInfo.setAgent(Utils.getAgent(activity));
			YyApi.apiListenerInfo = listener;
			// AppConfig and apiListenerInfo are updated from payInfo and listener before the
			// request is handed to PayDataRequest; exceptions are only printed.
			PayDataRequest.getInstatnce(activity, payInfo, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onCreate(Activity activity) {
		Log.i("yy", "onCreate");
	}

	public static void onStop(Activity activity) {
		Log.i("yy", "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.i("yy", "onDestroy");
	}

	public static void onResume(Activity activity) {
		Log.i("yy", "onResume");
		// The push service starts only once, because showfloat is cleared right after.
		if (AppConfig.showfloat) {
			Intent pushIntent = new Intent(activity, PushService.class);
			activity.startService(pushIntent);
			AppConfig.showfloat = false;
		}
		if (AppConfig.isShow) {
			FloatManager.showFloat();
		}
		if (mContext == null) {
			mContext = activity.getApplicationContext();
		}
		// Starts the payment polling loop 6.5 s after resume, only if it is not already running;
		// removeCallbacks drops any earlier pending start first.
		if (!ischeckPay && !(TextUtils.isEmpty(AppConfig.billno))) {
			checkPayHandler.removeCallbacks(YyApi.runnable);
			checkPayHandler.postDelayed(YyApi.runnable, 6500);
		}
	}

	public static void onPause(Activity activity) {
		Log.i("yy", "onPause");
		// Hides the float window while paused; onResume shows it again when AppConfig.isShow is
		// set.
		FloatManager.hideFloat();
	}

	public static void onRestart(Activity activity) {
		Log.i("yy", "onRestart");
	}

	public static void onNewIntent(Intent intent) {
		Log.i("kk", "onNewIntent");

	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i("yy", "onActivityResult");
	}

	public static void setUserListener(UserApiListenerInfo listener) {
		userlistenerinfo = listener;
	}

	public static void switchAccount() {
		Log.i("yy", "触发切换账号");
		// Does nothing until setUserListener has been called; otherwise it clears pay-check data,
		// marks the account as gone, notifies onLogout and hides the float window.
		if (userlistenerinfo != null) {
			Utils.cleanCheckPayData("");
			AppConfig.ISACCOUNT = false;
			userlistenerinfo.onLogout("logout");
			AppConfig.isShow = false;
			FloatManager.hideFloat();
		}
	}

	public static void saveUserToSd(Context context) {
		if (context != null) {
			Seference seference = new Seference(context);
			UserInfo creatFile = new UserInfo();
			// Each saved account is written as account:password:uid followed by "#"; for example,
			// two entries give "a:p1:u1#b:p2:u2#". If the list is null, nothing is saved.
			List<HashMap<String, String>> mUserList = seference.getContentList();
			String data = "";
			if (mUserList != null) {
				for (int i = 0; i < mUserList.size(); i++) {
					String tempUser = mUserList.get(i).get("account");
					String tempPwd = mUserList.get(i).get("password");
					String tempUid = mUserList.get(i).get("uid");
					data = data + tempUser + ":" + tempPwd + ":" + tempUid + "#";

				}
				creatFile.saveUserInfo("", "", "", data);
			}
		}
		return;
	}

	/**
	 * @param context
	 */
	public static void applicationInit(Context context) {
		Log.i("yy", "applicationInit");
	}

	public static void exit(final Activity activity, ExitListener exitlistener) {
		Log.i("yy", "---exit--");
		// The exit button hands the static handler to Loginout.ExitLoginout, and handler codes 11
		// and 20 call mExitListener.ExitSuccess. The cancel button calls fail at once.
		mExitListener = exitlistener;
		exitdialog = new Exitdialog(activity, AppConfig.resourceId(activity, "lorlator_MyDialog", "style"), new Exitdialog.Exitdialoglistener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == AppConfig.resourceId(activity, "dialog_exit", "id")) {
					Loginout.ExitLoginout(activity, handler);
					exitdialog.dismiss();
				} else if (v.getId() == AppConfig.resourceId(activity, "dialog_cancel", "id")) {
					exitlistener.fail("fail");
					exitdialog.dismiss();
				}
			}
		});
		exitdialog.show();

	}

	/**
	 * Delivers SDK results back to the game by msg.what. Codes 1 and 2 go to
	 * apiListenerInfo.onSuccess and code 3 to userlistenerinfo.onLogout; 11 and 20 end exit; 22
	 * sends a share; 23 reports a share result. Any exception is dropped.
	 */
	public static Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {

				case 2:
					try {
						apiListenerInfo.onSuccess(msg.obj);
					} catch (Exception e) {

					}
					break;
				case 3:
					try {
						userlistenerinfo.onLogout(msg.obj);
					} catch (Exception e) {

					}
					break;
				case 1:
					apiListenerInfo.onSuccess(msg.obj);
					break;
				case 11:
				case 20:
					mExitListener.ExitSuccess("exit");
					break;
				case 22:
					if (shareinfo == null) {
						sendMsg(false, "获取分享内容失败");
					} else {
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Waits for the image download started by share by re-posting 22
								// every 200 ms until bitmap is set.
								if (bitmap == null) {
									handler.sendEmptyMessageDelayed(22, 200);
								} else {
									// For shareType "1", "ext" is removed, so the link only
									// carries username, rid and shareType.
									if (TextUtils.equals(map.get("shareType").toString(), "1")) {
										map.remove("ext");
									}
									String url = Utils.appendUrl(shareinfo.getLink(), map);
									Log.i("yy", url);
									mWXShareManager.shareUrlToWX(WXSceneTimeline, url, bitmap, shareinfo.getTitle(), shareinfo.getDesc());
								}
							}
						}).start();
					}

					break;
				case 23:
					apiListenerInfo.onSuccess(msg.obj);
					// On a successful share, the server is told with the stored username and
					// shareType, and an open YyUserinfoActivity is refreshed.
					if (((Msg) msg.obj).getResult()) {
						LorlaTor.get().getshareSucc(mContext, map.get("username").toString(), map.get("shareType").toString(), new CallBackString() {

							@Override
							public void onResponse(String response) {
								if (mContext instanceof YyUserinfoActivity) {
									YyUserinfoActivity.refresh();
								}
							}

							@Override
							public void onFailure(int code, String errorMessage) {
							}
						});
					}

					break;
				}
			} catch (Exception e) {

			}
		};
	};

	/**
	 * Sends role data with AppConfig.appId, appKey and uid plus the agent string; both callbacks
	 * ignore the result and exceptions are swallowed.
	 */
	private static void getRoleinfo(final Context context, String scene_id, String roleId, String roleName, String roleLevel, String zoneid, String zoneName,
			String balance, String Vip, String partyName, String roleCTime, String roleLevelMTime) {
		try {
			String ver_id = Utils.getAgent(context);
			Utils.getSeferencegame(context);
			LorlaTor.get().startRoleinfo(context, AppConfig.appId, AppConfig.appKey, ver_id, AppConfig.uid, zoneid, zoneName, roleId, roleName, roleLevel, Vip,
					roleCTime, roleLevelMTime, new CallBackString() {

						@Override
						public void onResponse(String response) {
						}

						@Override
						public void onFailure(int code, String errorMessage) {
						}
					});
		} catch (Exception e) {
		}
	}

	public static String getGameurl(Activity activity) {
		return Utils.getGameurlSeference(activity);
	}

	public static void shareToWX(Context context, String username, String rid, String shareType, String ext, ApiListenerInfo listener) {

		apiListenerInfo = listener;
		// The caller's context replaces mContext, and case 23 later checks whether it is a
		// YyUserinfoActivity.
		mContext = context;
		if (map != null) {
			map.clear();
		}
		// The previous map is cleared before it is replaced, so any holder of the old reference
		// sees it empty.
		map = new HashMap<String, Object>();
		map.put("username", username);
		map.put("rid", rid);
		map.put("shareType", shareType);
		map.put("ext", ext);
		// An empty AppConfig.SHAREURL means sharing is not enabled, and only a toast is shown.
		if (TextUtils.isEmpty(AppConfig.SHAREURL)) {
			new ToastUtil(context).showToast("此功能暂未开通");
		} else {
			Intent intent = new Intent();
			intent.putExtra("url", AppConfig.SHAREURL);
			intent.putExtra("JumpType", "1");
			intent.setClass(mContext, YyNoticePicActivity.class);
			mContext.startActivity(intent);
			// When called from inside YyNoticePicActivity, the old page is closed so only the
			// newly started one remains.
			if (mContext instanceof YyNoticePicActivity) {
				((Activity) mContext).finish();
			}
		}
	}

	public static void getShareContent(final Context context, String username, String rid, String shareType) {

		if (mWXShareManager == null) {
			// Created lazily and reused for later shares.
			mWXShareManager = WXShareManager.getInstance(context);
		}

		LorlaTor.get().getShareUrl(context, shareType, new CallBackString() {

			@Override
			public void onResponse(String response) {
				if (response != null) {
					try {
						// A null parse result ends the flow with no message sent; a parse
						// exception or null response reports failure as message 23.
						shareinfo = (Shareinfo) JSONParse.parseGetShareInfo(response);
						if (shareinfo != null) {
							share(shareinfo, context);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						sendMsg(false, "获取分享内容失败");
					}
				} else {
					sendMsg(false, "获取分享内容失败");
				}
			}

			@Override
			public void onFailure(int code, String errorMessage) {
				sendMsg(false, "网络连接失败，请检查您的网络连接!" + code);
			}
		});

	}

	private static void share(Shareinfo shareinfo, Context context) {
		// A false status from the server ends with "分享失败".
		if (shareinfo.getStatus()) {
			if (bitmap == null) {
				if (!TextUtils.isEmpty(shareinfo.getImage())) {
					// A network image is used when the share info has one; otherwise the bundled
					// lorlator_floatlogo drawable is used.
					bitmap = returnBitMap(context, shareinfo.getImage());
				} else {
					bitmap = BitmapFactory.decodeResource(context.getResources(), AppConfig.resourceId(context, "lorlator_floatlogo", "drawable"));
				}
			}
			if (TextUtils.isEmpty(shareinfo.getLink())) {
				sendMsg(false, "分享链接不能为空");
			} else {
				if (Utils.isWeixinAvilible(context)) {
					// Posts message 22 after 200 ms so the send happens through the handler.
					handler.sendEmptyMessageDelayed(22, 200);
				} else {
					sendMsg(false, "请安装微信");
				}
			}
		} else {
			sendMsg(false, "分享失败");
		}
	}

	/**
	 * Downloads on a new thread that writes the static bitmap field, falling back to
	 * lorlator_floatlogo on any error. The method returns whatever bitmap holds when it returns,
	 * so callers rely on handler case 22 to wait.
	 */
	public static Bitmap returnBitMap(final Context context, final String url) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				URL imageurl = null;

				try {
					imageurl = new URL(url);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				try {
					HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (Exception e) {
					bitmap = BitmapFactory.decodeResource(context.getResources(), AppConfig.resourceId(context, "lorlator_floatlogo", "drawable"));
					e.printStackTrace();
				}
			}
		}).start();
		return bitmap;
	}

	/**
	 * Wraps result and text in a Msg and posts it as code 23, so every share outcome goes back to
	 * apiListenerInfo.
	 */
	public static void sendMsg(Boolean result, String msgstr) {
		Msg msg = new Msg();
		msg.setResult(result);
		msg.setMsg(msgstr);
		Message mssg = new Message();
		mssg.obj = msg;
		mssg.what = 23;
		handler.sendMessage(mssg);

	}

	public static String getBirthday() {
		return AppConfig.BIRTHDAY;
	}

	/**
	 * 检查支付
	 * 
	 * @param fromtype
	 *            调用来源
	 */
	 private static void checkPay(String fromtype) {  
	        // Asks the server about AppConfig.billno, using mContext for the agent string.
	        if (!TextUtils.isEmpty(AppConfig.billno)) {  
	            LorlaTor.get().checkPay(mContext, AppConfig.appId, AppConfig.appKey, Utils.getAgent(mContext), AppConfig.billno, "", new CallBackString() {  
	  
	                @Override  
	                public void onResponse(String response) {  
	                    if (response != null) { 
	                    	// Counters rise for any non-null response, before parsing, so unpaid
	                    	// or unparsable replies still use up the poll limits.
	                    	if(fromtype.equals("onResume")){
	                    		checkPay_num++;
	                    	}
	                    	if(fromtype.equals("setExtData")){
	                    		RoleinfocheckPay_num++;
	                    	}
	                        try {  
	                            PayResult payResult = (PayResult) JSONParse.parsePayResult(response);  
	                            if (payResult.getResult()) { // 支付成功  
	                                String payname = "";  
	                                // The pay method name comes from pay_classic: "alipay" maps to
	                                // 支付宝支付 and "wechat" to 微信支付; anything else leaves it empty.
	                                if (payResult.getPay_classic().contains("alipay")) {  
	                                    payname = "支付宝支付";  
	                                } else if (payResult.getPay_classic().contains("wechat")) {  
	                                    payname = "微信支付";  
	                                }  
	                                YyCenterTopayNewPayActivity.Journal("YyApi_1:" + response, 1000 * 8, AppConfig.billno);  
	                                // The purchase event gets the amount as a string and also
	                                // rounded to int; for example, "6.5" is reported as 7 by
	                                // Math.round.
	                                GameReportHelper.onEventPurchase(payResult.getSubject(), payResult.getSubject(), Utils.subZeroAndDot(payResult.getAmount()) + "", 1, payname, "RMB",true,  (int) Math.round(Double.parseDouble(Utils.subZeroAndDot(payResult.getAmount()))));  
	                              
	                                Log.i("kk","-----ya--shangbao---------"+payResult.getSubject()+"---------"+Utils.subZeroAndDot(payResult.getAmount())+"----------"+payname+"---------"+ (int) Math.round(Double.parseDouble(Utils.subZeroAndDot(payResult.getAmount()))));  
	                                YyCenterTopayNewPayActivity.Journal("YyApi_2:" + response, 1000 * 16, AppConfig.billno);  
	                                // Clearing the bill data after success stops further checks
	                                // for this bill.
	                                Utils.cleanCheckPayData(AppConfig.billno);  
	                            }  
	                        } catch (JSONException e) {  
	                            e.printStackTrace();  
	                        }  
	                    }  
	                }  
	  
	                @Override  
	                public void onFailure(int code, String errorMessage) {  
	  
	                }  
	            });  
	        }  
	    }  
	 
	  /**
	   * Polls the pending bill every 180000 ms (3 minutes) on checkPayHandler. It stops and clears
	   * ischeckPay once checkPay_num reaches 3 counted responses.
	   */
	  static Runnable runnable=new Runnable(){  
		    @Override  
		    public void run() {  
		    	if (checkPay_num < 3) {  
	                ischeckPay = true;  
	                checkPay("onResume");  
	                checkPayHandler.postDelayed(this, 180000);  
	            } else {  
	                ischeckPay = false;  
	            }  
		       
		    }  
		}; 
}
