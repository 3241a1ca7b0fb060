/*
 * Stores one shared set of payment parameters and runs three server calls through LorlaTor, each
 * turning its callback into a Handler message. handleData must run first, since it sets the
 * context, handler and every value the request methods read. initRequest posts what 6 with a
 * PayConfig or 7 with text. CentertoMSMPayRequest posts 21 with an MsmPay or 9 with text.
 * CenterToPayRequest posts 8 or 7 when paytarget is "5" or "1", and 18 or 9 otherwise. Parse
 * errors and network failures are all reported as the same connection-error text.
 */
package com.lorlator.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorlator.http.CallBackString;
import com.lorlator.http.JSONParse;
import com.lorlator.model.MsmPay;
import com.lorlator.model.PayConfig;

import org.json.JSONException;

public class PayRequest {
	
	 private static PayRequest instance;
	 private String appKey = "",serverId = "",billNo = "",amount = "",extraInfo = "",subject = "";
	 private String uid = "",isTest = "";
	 private Context context;
	 private Handler handler;
	 private int appId;
	 private String onlyPay = "";
	 private String cardType = "";
	 private String paychar;
	 private String pt = "";
	 private String ver,paytarget;
	 private String rolename,level,roleid;
	 private String pw;

	private PayRequest(){}
	/**
	 * The instance is created on the first call and reused after that, so values from an earlier
	 * handleData stay in the fields until the next call overwrites them.
	 */
	public static PayRequest get(){
		if(instance==null){
			instance = new PayRequest();
		}
		return instance;
	}
	
	/**
	 * 处理接进来的数据
	 */
	public void handleData(Context context,int appId,String appKey,
			String ver,String billNo,String uid,String amount,
			String paytarget,String paychar,String serverId,String extraInfo,String subject,String isTest,
			String rolename,String level,String gameuid,String roleid,String pw,
			Handler handler){
		// Only overwrites the fields. No request is sent until one of the request methods is
		// called.
		this.context = context;
		this.appId = appId;
		this.ver = ver;
		this.appKey = appKey;
		this.paytarget = paytarget;
		this.serverId = serverId;
		this.billNo = billNo;
		this.amount = amount;
		this.paychar = paychar;
		this.extraInfo = extraInfo;
		this.subject = subject;
		this.uid = uid;
		this.isTest = isTest;
		this.handler = handler;
		this.rolename = rolename;
		this.level = level;
		this.roleid = roleid;
		this.pw = pw;
	}
	
	/**
	 * Takes a Message from the handler's pool, sets what and obj, and queues it to that handler's
	 * thread. The handler must be non-null, or obtainMessage throws.
	 */
	public static void sendData(int num,Object data,Handler handler){
		 Message msg = handler.obtainMessage();
         msg.what = num;
         msg.obj = data;
         msg.sendToTarget();
	}
	
	/**
	 * 获取pay_进来的配置参数
	 */
	public void initRequest(){
        LorlaTor.get().startGetPay(context, appId, appKey, ver,paytarget, new CallBackString() {
        	@Override
			public void onResponse(String result) {
				if (result != null) {			
					PayConfig pConfig;
					try {
						pConfig = (PayConfig) JSONParse
								.parseGetPay(result);
						// When the result flag is false, the server's message is posted as text.
						// The ""+ prefix turns a null message into the string "null".
						if(pConfig.isResult()){
							sendData(6,pConfig, handler);
						}else{
							sendData(7,""+pConfig.getMsg(), handler);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A response that can't be parsed gets the same text as having no network,
						// so callers can't tell the two apart.
						sendData(7,"网络连接失败，请检查您的网络连接", handler);
					}
					
				} else {
					
					sendData(7,"网络连接失败，请检查您的网络连接", handler);
				}
			}
	        	
	        	@Override
				public void onFailure(int errorCode, String msg) {
	        		// The error code is appended to the text, so code 500 gives the connection
	        		// message ending in "500".
	        		sendData(7,"网络连接失败，请检查您的网络连接"+errorCode, handler);
				}
        	});
    }
	
	
	//走中心rq频道计费点计费
	public void CentertoMSMPayRequest(){
		
		LorlaTor.get().startsmsPay(context, appId, appKey,ver, uid, amount, paytarget,paychar, pw, billNo, extraInfo, subject,
				 serverId,isTest,rolename,level,roleid, new CallBackString() {
						
						@Override
						public void onResponse(String result) {
							if (result != null) {
								

								MsmPay pMsg = null;
								try {
									pMsg = (MsmPay) JSONParse
											.parseCenteMsmPay(result);
									// A successful charge here posts 21, a code the other two
									// request methods never use.
									if(pMsg.isResult()){
										sendData(21, pMsg, handler);
									}else{
										sendData(9, pMsg.getMsg(), handler);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									sendData(9,"网络连接失败，请检查您的网络连接", handler);
								}
							} else {
								sendData(9,"网络连接失败，请检查您的网络连接", handler);
							}
						}
						
						@Override
						public void onFailure(int errorCode, String msg) {
							sendData(9,"网络连接失败，请检查您的网络连接"+errorCode, handler);
						}
					});
	}

	
	//中心步计费点计费
	public void CenterToPayRequest() {
		LorlaTor.get().startCenterToPay(context, appId, appKey,ver, uid, amount,
				paytarget, paychar, pw,
				billNo, extraInfo, subject,serverId, isTest,rolename,level,roleid,
				new CallBackString() {

					@Override
					public void onResponse(String result) {
						if (result != null) {
							
							// The single | evaluates both equals calls. For target "5" or "1",
							// success is 8 and failure is 7. Any other target uses 18 and 9. For
							// example, paytarget "3" with a true result posts 18.
							if(paytarget.equals("5")| paytarget.equals("1")){
								MsmPay pMsg = null;
								try {
									pMsg = (MsmPay) JSONParse
											.parseCenteMsmPay(result);
									if(pMsg.isResult()){
										sendData(8, pMsg, handler);
									}else{
										sendData(7, ""+pMsg.getMsg(), handler);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									sendData(7,"网络连接失败，请检查您的网络连接", handler);
								}
							}else{
								MsmPay pMsg = null;
								try {
									pMsg = (MsmPay) JSONParse
											.parseCenteMsmPay(result);
									if(pMsg.isResult()){
										sendData(18, pMsg, handler);
									}else{
										sendData(9, ""+pMsg.getMsg(), handler);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									sendData(9,"网络连接失败，请检查您的网络连接", handler);
								}
							}
							
						} else {
							// A null response always posts 9, even for the "5" and "1" targets
							// that otherwise report failure as 7.
							sendData(9,"网络连接失败，请检查您的网络连接", handler);
						}

					}

					@Override
					public void onFailure(int errorCode, String msg) {
						// Unlike the other two failure handlers, this one does not append
						// errorCode.
						sendData(9,"网络连接失败，请检查您的网络连接", handler);
					}
				});
	}
	
}
