/*
 * Runs a payment in steps through one static Handler. getInstatnce stores the context, listener
 * and PaymentInfo in static fields and posts INIT, which sends a real-name verification request.
 * If verification passes, a notice dialog is shown, and a click on it posts PAY. If it fails, the
 * code goes straight to pay. pay asks the server how to pay and opens either a URL-based pay
 * activity or the built-in payment activity. On request failure pay shows a toast and sends
 * "close" to YyApi.handler through callBack.
 */
package com.lorlator.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorlator.activity.YyCenterTopayNewPayActivity;
import com.lorlator.activity.YyPaymentActivity;
import com.lorlator.common.ApiListenerInfo;
import com.lorlator.common.YyApi;
import com.lorlator.config.AppConfig;
import com.lorlator.http.CallBackString;
import com.lorlator.http.JSONParse;
import com.lorlator.model.CenterTopayNew;
import com.lorlator.model.PaymentInfo;
import com.lorlator.model.Valid;
import com.lorlator.utils.SecurityUtils;
import com.lorlator.utils.ToastUtil;
import com.lorlator.view.Noticedialog;

import org.json.JSONException;

public class PayDataRequest {
	private static Context mContext;
	
	private static Noticedialog mNoticedialog;
	
	private static PaymentInfo mPayInfo;
	
	private static ApiListenerInfo mListener;
	
	/**
	 * There is one shared instance, but its data lives in static fields, so each new call replaces
	 * the previous payment's context, listener and order.
	 */
	private static PayDataRequest mPayData;
	
	private ApiListenerInfo listener;
	
	/**
	 * Code 20 is also used literally, for error toasts.
	 */
	private static final int INIT = 1001;// 实名认证请求
	private static final int INIT_SUCCESS = 1002;// 初始化
	private static final int PAY = 1003;//支付
	private static final int SHIAMING = 1004;//实名认证未通过，直接支付

	/**
	 * Overwrites the static state on every call, even when the instance already exists, and then
	 * starts the flow by posting INIT.
	 */
	public static PayDataRequest getInstatnce(Context mActivity, PaymentInfo payInfo,
			ApiListenerInfo listener) {
		if(mPayData ==null){
			mPayData = new PayDataRequest();
		}
		mContext = mActivity;
		mListener = listener;
		mPayInfo = payInfo;
		
		handler.sendEmptyMessage(INIT);
		return mPayData;
	}

	public static void Init(){
		initHttp();
	}
	
	/** 执行实名认证请求 */
	public static void initHttp() {
		LorlaTor.get().startShiming(mContext, AppConfig.appId, AppConfig.appKey, new CallBackString() {

			@Override
			public void onResponse(String response) {
				if (response != null) {
					try {
						Valid result = (Valid) JSONParse.parseRequestshiming(response);
						// A true result shows the notice dialog first. A false result posts
						// SHIAMING, which goes straight to pay.
						if (result.getResult()) {
							sendData(INIT_SUCCESS, result, handler);
						} else {
							sendData(SHIAMING, result.getMsg(), handler);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Errors here only show a toast. No payment screen opens and callBack is
						// not sent.
						sendData(20, "网络连接失败，请检查您的网络连接!", handler);
					}
				} else {
					sendData(20, "网络连接失败，请检查您的网络连接!", handler);
				}
			}

			@Override
			public void onFailure(int code, String errorMessage) {
				sendData(20, "网络连接失败，请检查您的网络连接!", handler);
			}
		});
	}
	
	/**
	 * The static Handler is built without a Looper argument, so it binds to the Looper of the
	 * thread that first loads this class.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INIT_SUCCESS:
				Valid valid = (Valid) msg.obj;
				//弹出温馨提示框
				showNoticedialog(valid.getValid());
				break;
			case SHIAMING:
				pay();			
				break;
			case 20:
				new ToastUtil(mContext).showToast((String) msg.obj);
				break;
			case PAY:
				pay();			
				break;
			case INIT:
				Init();			
				break;
			}

		};
	};
	
	public static void sendData(int num, Object data, Handler callback) {
		Message msg = callback.obtainMessage();
		msg.what = num;
		msg.obj = data;
		msg.sendToTarget();
	}
	
	/**
	 * With an empty URL nothing is shown and no PAY is posted. An existing dialog is reused with
	 * its old URL. It is cleared to null after a click, so the next payment builds a fresh one.
	 */
	public static void showNoticedialog(String url){
		if (!TextUtils.isEmpty(url)) {
			if(mNoticedialog == null){
				mNoticedialog = new Noticedialog(mContext, AppConfig.resourceId(mContext, "lorlator_MyDialog", "style"),url, new Noticedialog.NoticeListener() {
					
					@Override
					public void onClick(String url) {
						// PAY is posted before the dialog is dismissed and released. pay then runs
						// on a later pass of the Handler.
						handler.sendEmptyMessage(PAY);
						mNoticedialog.dismiss();
						mNoticedialog = null;
					}
				});	
			}
			mNoticedialog.show();
        } 		
	}
	
	public static void pay(){
		// The values come from mPayInfo, with an empty string in the seventh slot.
		LorlaTor.get().startCenterTopayNew(mContext, mPayInfo.getAppid(), mPayInfo.getAppKey(), mPayInfo.getAgent(), mPayInfo.getUid(), mPayInfo.getAmount() , "", mPayInfo.getBillno(), mPayInfo.getExtrainfo(), mPayInfo.getSubject() , mPayInfo.getServerid() ,mPayInfo.getIstest(),mPayInfo.getRolename(),mPayInfo.getRolelevel(),mPayInfo.getRoleid(),new CallBackString() {

			@Override
			public void onResponse(String response) {
				if (response != null) {
					try {
						CenterTopayNew centerTopayNew = (CenterTopayNew) JSONParse
								.parseCenterTopayNew(response);
						
						// Only a true result together with payself "1" opens the URL page, whose
						// purl is decoded by SecurityUtils. Every other reply, including result
						// false, opens YyPaymentActivity with the PaymentInfo as a parcelable
						// under "pay_info".
						if (centerTopayNew.isResult() && centerTopayNew.getPayself().equals("1")) {
							Intent urlIntent = new Intent();
							urlIntent.putExtra("url", SecurityUtils.decodeToString(centerTopayNew.getPurl()));
							urlIntent.setClass(mContext, YyCenterTopayNewPayActivity.class);
							mContext.startActivity(urlIntent);
						} else { 
							Intent payIntent = new Intent(mContext, YyPaymentActivity.class);
							Bundle bd = new Bundle();
							bd.putParcelable("pay_info", mPayInfo);
							payIntent.putExtras(bd);
							mContext.startActivity(payIntent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						sendData(20, "网络连接失败，请检查您的网络连接!", handler);
						// A parse error also ends the payment with "close".
						callBack("close");
					}
				} else {
					sendData(20, "网络连接失败，请检查您的网络连接!", handler);
					callBack("close");
				}
			}

			@Override
			public void onFailure(int code, String errorMessage) {
				sendData(20, "网络连接失败，请检查您的网络连接!", handler);
				callBack("close");
			}
		});
	}
	
	/**
	 * 支付返回
	 * 
	 * @param billo
	 */
	public static void callBack(String billo) {
		// Sends code 2 with the given text to YyApi.handler and clears AppConfig.ispay before
		// queueing the message.
		Message mssg = new Message();
		mssg.obj = billo;
		mssg.what = 2;
		AppConfig.ispay = false;
		YyApi.handler.sendMessage(mssg);
	}
}
