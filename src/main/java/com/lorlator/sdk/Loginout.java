/*
 * Sends a logout request and reports the outcome to the caller's Handler. On a successful reply it
 * blanks the saved sessid and token in the "game" preferences and posts code 11 with the parsed
 * Msg. Otherwise it posts code 20 with a text message for the caller to show.
 */
package com.lorlator.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorlator.config.AppConfig;
import com.lorlator.http.CallBackString;
import com.lorlator.http.JSONParse;
import com.lorlator.model.Msg;
import com.lorlator.utils.Seference;
import com.lorlator.utils.Utils;

public class Loginout {
	private static Seference seference;
	/** 退出登录 */
	public static void ExitLoginout(Context contex,final Handler handler) {
		// If getAgent or the Seference constructor throws, the error is dropped and the request
		// goes out with an empty ver_id.
		String ver_id="";
		try{
			ver_id=Utils.getAgent(contex);
			seference=new Seference(contex);
		}catch(Exception e){
			
		}
		LorlaTor.get().startLoginout(contex, AppConfig.appId, AppConfig.appKey, ver_id,new CallBackString() {

			@Override
			public void onResponse(String response) {
				if(response!=null){
					try {
						Msg result = (Msg) JSONParse.parseLoginout(response);
						if(result.getResult()){
							// These are the keys InitData.setInit writes, and they are cleared to
							// empty strings.
							seference.savePreferenceData("game", "sessid", "");
							seference.savePreferenceData("game", "token", "");
							sendData(11, result, handler);
						}else{
							sendData(20, result.getMsg(), handler);
						}
					} catch (Exception e) {
						e.printStackTrace();
						sendData(20, "网络连接失败，请检查您的网络连接!" , handler);
					}
				}else{
					sendData(20, "网络连接失败，请检查您的网络连接!" , handler);
				}
			
			}

			@Override
			public void onFailure(int code,String errorMessage) {
				sendData(20, "网络连接失败，请检查您的网络连接!", handler);
			}
		});
	}
	
	/**
	 * 数据发送
	 * @param num
	 * @param data
	 * @param callback
	 */
	public static void sendData(int num, Object data,Handler callback){
		  // The message is queued on the caller's Handler, so codes 11 and 20 are interpreted
		  // there.
		  Message msg=callback.obtainMessage();
		  msg.what=num;
		  msg.obj=data;
		  msg.sendToTarget();
	  }
}
