package com.lorlator.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.lorlator.config.AppConfig;
import com.lorlator.config.WebApi;
import com.lorlator.http.CallBackString;
import com.lorlator.utils.DeviceInfo;
import com.lorlator.utils.InspectSimulator;
import com.lorlator.utils.SecurityUtils;
import com.lorlator.utils.Utils;

import java.util.HashMap;

public class LorlaTor {

	private static LorlaTor instance;
	public static String LOGTAG = "SDK";
	private static int DEVICE = 1;
	DeviceInfo deviceInfo;
	private String serverName="";
	
	private LorlaTor() {

	}

	public static LorlaTor get() {

		if (instance == null) {

			instance = new LorlaTor();

		}

		return instance;

	}

	public void startInit(Context context, int appId, String appKey, String ver, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_INIT;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("udid", new StringBuilder(String.valueOf(deviceInfo.getUuid())).toString());
		lista.put("imei", new StringBuilder(String.valueOf(deviceInfo.getImei())).toString());
		lista.put("screen", new StringBuilder(String.valueOf(deviceInfo.getDeviceScreen())).toString());
		lista.put("serial", new StringBuilder(String.valueOf(deviceInfo.getSerialId())).toString());
		lista.put("mobile", new StringBuilder(String.valueOf(deviceInfo.getNativePhoneNumber())).toString());
		lista.put("systeminfo", new StringBuilder(String.valueOf(deviceInfo.getSystemInfo())).toString());
		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		lista.put("sysversion", new StringBuilder(String.valueOf(deviceInfo.getSystemVer())).toString());
		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
		lista.put("model", new StringBuilder(String.valueOf(deviceInfo.getModel())).toString());
		lista.put("imsi", new StringBuilder(String.valueOf(deviceInfo.getImsi())).toString());
		lista.put("mac", new StringBuilder(String.valueOf(deviceInfo.getMac())).toString());
		lista.put("idfa", "");
		lista.put("idfv", "");
		lista.put("iscrack", "1");
		lista.put("ua", "");
		lista.put("packagename", Utils.getPackageName(context));
		lista.put("simulator", new StringBuilder(String.valueOf(InspectSimulator.isSimulator(context))).toString());

		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	public void startUpdateApp(Context context, int appId, String appKey, String ver, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_UPDATE;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
		lista.put("token", AppConfig.Token);
		
		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	

	public void startRequestSMS(Context context, int appId, String appKey, String ver, String mobile,String type,
			CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_SMS;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("udid", new StringBuilder(String.valueOf(deviceInfo.getUuid())).toString());
		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
		lista.put("token", new StringBuilder(String.valueOf(AppConfig.Token)).toString());
		lista.put("mobile", new StringBuilder(String.valueOf(mobile)).toString());
		lista.put("type", new StringBuilder(String.valueOf(type)).toString());
		
		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	
	public void startSMSSEND(Context context, int appId, String appKey, String ver, String mobile,String type,
			CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_SMSSEND;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("udid", new StringBuilder(String.valueOf(deviceInfo.getUuid())).toString());
		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
		lista.put("token", new StringBuilder(String.valueOf(AppConfig.Token)).toString());
		lista.put("mobile", new StringBuilder(String.valueOf(mobile)).toString());
		lista.put("type", new StringBuilder(String.valueOf(type)).toString());
		
		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}

	public void startRegister(Context context, int appId, String appKey, String ver, String username, String password,
			String verifycode, String visitor, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_REGISTER;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("udid", new StringBuilder(String.valueOf(deviceInfo.getUuid())).toString());
		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
		lista.put("token", new StringBuilder(String.valueOf(AppConfig.Token)).toString());
		lista.put("uname", new StringBuilder(String.valueOf(username)).toString());
		lista.put("password", new StringBuilder(String.valueOf(password)).toString());
		lista.put("verifycode", new StringBuilder(String.valueOf(verifycode)).toString());
		lista.put("visitor", new StringBuilder(String.valueOf(visitor)).toString());
		lista.put("verifytype", AppConfig.verifytype);
		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}

	public void startLogon(Context context, int appId, String appKey, String ver, String username, String password,
			String verifycode, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_LOGON;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("udid", new StringBuilder(String.valueOf(deviceInfo.getUuid())).toString());
		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
		lista.put("token", new StringBuilder(String.valueOf(AppConfig.Token)).toString());
		lista.put("uname", new StringBuilder(String.valueOf(username)).toString());
		lista.put("password", new StringBuilder(String.valueOf(password)).toString());
		lista.put("verifytype", AppConfig.verifytype);
		lista.put("verifycode", verifycode);
		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}

	public void startGetPay(Context context, int appId, String appKey, String ver, String platform,
			CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_GETPAY;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("udid", new StringBuilder(String.valueOf(deviceInfo.getUuid())).toString());
		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		lista.put("platform", new StringBuilder(String.valueOf(platform)).toString());
		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
		lista.put("token", new StringBuilder(String.valueOf(AppConfig.Token)).toString());

		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}

	public void startCenterToPay(Context context, int appId, String appKey, String ver, String uid, String amount,
			String paytarget, String paychar, String pwd, String billno, String extrainfo, String subject,
			String serverid, String istest, String rolename, String rolelevel, String roleid, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_CENTERTOPAY;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("udid", new StringBuilder(String.valueOf(deviceInfo.getUuid())).toString());
		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
		lista.put("token", new StringBuilder(String.valueOf(AppConfig.Token)).toString());
		lista.put("uid", new StringBuilder(String.valueOf(uid)).toString());
		lista.put("amount", new StringBuilder(String.valueOf(amount)).toString());
		lista.put("paytarget", new StringBuilder(String.valueOf(paytarget)).toString());
		lista.put("paychar", new StringBuilder(String.valueOf(paychar)).toString());
		lista.put("pwd", new StringBuilder(String.valueOf(pwd)).toString());
		lista.put("billno", new StringBuilder(String.valueOf(billno)).toString());
		lista.put("extrainfo", new StringBuilder(String.valueOf(extrainfo)).toString());
		lista.put("subject", new StringBuilder(String.valueOf(subject)).toString());
		lista.put("serverid", new StringBuilder(String.valueOf(serverid)).toString());
		lista.put("serverName", new StringBuilder(String.valueOf(serverName)).toString());
		lista.put("istest", new StringBuilder(String.valueOf(istest)).toString());
		lista.put("rolename", new StringBuilder(String.valueOf(rolename)).toString());
		lista.put("rolelevel", new StringBuilder(String.valueOf(rolelevel)).toString());
		lista.put("roleid", new StringBuilder(String.valueOf(roleid)).toString());

		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}

	public void startLoginout(Context context, int appId, String appKey, String ver, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_LOGINOUT;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("udid", new StringBuilder(String.valueOf(deviceInfo.getUuid())).toString());
		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
		lista.put("token", new StringBuilder(String.valueOf(AppConfig.Token)).toString());
		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	public void startResetPwd(Context context, int appId, String appKey, String ver,String mobile,String verifycode, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_RESETPWD;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("udid", new StringBuilder(String.valueOf(deviceInfo.getUuid())).toString());
		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
		lista.put("token", new StringBuilder(String.valueOf(AppConfig.Token)).toString());
		lista.put("mobile", new StringBuilder(String.valueOf(mobile)).toString());
		lista.put("verifycode", new StringBuilder(String.valueOf(verifycode)).toString());
		
		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	public void startRoleinfo(Context context, int appId, String appKey, String ver,String uid, String serverid,String servername,String roleid,String rolename,String rolelevel,String Vip,String roleCTime,String roleLevelMTime,CallBackString listener) {
		serverName=servername;
		// api地址
		String url = WebApi.ACTION_ROLEINFO;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("udid", new StringBuilder(String.valueOf(deviceInfo.getUuid())).toString());
		lista.put("serverid", new StringBuilder(String.valueOf(serverid)).toString());
		lista.put("servername", new StringBuilder(String.valueOf(servername)).toString());
		lista.put("roleid", new StringBuilder(String.valueOf(roleid)).toString());
		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
		lista.put("uid", new StringBuilder(String.valueOf(uid)).toString());
		lista.put("idfa", "");
		lista.put("rolename", new StringBuilder(String.valueOf(rolename)).toString());
		lista.put("rolelevel", new StringBuilder(String.valueOf(rolelevel)).toString());
		lista.put("viplevel", new StringBuilder(String.valueOf(Vip)).toString());
		lista.put("roleCTime", new StringBuilder(String.valueOf(roleCTime)).toString());
		lista.put("roleLevelMTime", new StringBuilder(String.valueOf(roleLevelMTime)).toString());
		
		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	public void startsmsPay(Context context, int appId, String appKey, String ver, String uid, String amount,
			String paytarget, String paychar, String pwd, String billno, String extrainfo, String subject,
			String serverid, String istest, String rolename, String rolelevel, String roleid, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_CENTERTOPAY;

		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("udid", new StringBuilder(String.valueOf(deviceInfo.getUuid())).toString());
		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
		lista.put("token", new StringBuilder(String.valueOf(AppConfig.Token)).toString());
		lista.put("uid", new StringBuilder(String.valueOf(uid)).toString());
		lista.put("amount", new StringBuilder(String.valueOf(amount)).toString());
		lista.put("paytarget", new StringBuilder(String.valueOf(paytarget)).toString());
		lista.put("paychar", new StringBuilder(String.valueOf(paychar)).toString());
		lista.put("pwd", new StringBuilder(String.valueOf(pwd)).toString());
		lista.put("billno", new StringBuilder(String.valueOf(billno)).toString());
		lista.put("extrainfo", new StringBuilder(String.valueOf(extrainfo)).toString());
		lista.put("subject", new StringBuilder(String.valueOf(subject)).toString());
		lista.put("serverid", new StringBuilder(String.valueOf(serverid)).toString());
		lista.put("serverName", new StringBuilder(String.valueOf(serverName)).toString());
		lista.put("istest", new StringBuilder(String.valueOf(istest)).toString());
		lista.put("rolename", new StringBuilder(String.valueOf(rolename)).toString());
		lista.put("rolelevel", new StringBuilder(String.valueOf(rolelevel)).toString());
		lista.put("roleid", new StringBuilder(String.valueOf(roleid)).toString());
		
		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	public void startShiming(Context context, int appId, String appKey, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_SHIMING;

		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
		lista.put("token", new StringBuilder(String.valueOf(AppConfig.Token)).toString());

		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	 
    /**
     * 分享链接
     */
    public void getShareUrl(Context mContext,final String shareType,CallBackString listener) {
		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("share_id", new StringBuilder(String.valueOf(Utils.getShare_ID(mContext,"SHARE_ID"))).toString());
	    lista.put("type", new StringBuilder(String.valueOf(DEVICE)).toString());
	    lista.put("stype", shareType);
	    lista.put("time", Utils.getTimefor10());
	    // 签名：参数值依次拼接签名key后取MD5
	    lista.put("sign", SecurityUtils.getMD5Str(lista.get("share_id") +lista.get("type")+  lista.get("stype")  +lista.get("time") + SecurityUtils.signkey));
	    
	    WebApi.startThreadRequest(mContext, WebApi.ACTION_GETSHAREURL, listener, lista);
	 
    }
    
    /**
     * 分享成功回调
     */
    public void getshareSucc(Context mContext,final String username,final String stype,CallBackString listener) {
		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(AppConfig.appId)).toString());
		lista.put("username", username);
		lista.put("time", Utils.getTimefor10());
	    lista.put("stype", stype);
	    lista.put("deplatform", new StringBuilder(String.valueOf(DEVICE)).toString());
	    // 签名：参数值依次拼接签名key后取MD5
	    lista.put("sign", SecurityUtils.getMD5Str(lista.get("appid")+ lista.get("username") + lista.get("stype") +lista.get("deplatform")+lista.get("time")+SecurityUtils.signkey));
	     
	    WebApi.startThreadRequest(mContext, WebApi.ACTION_SHARESUCC, listener, lista);
	 
    }
    
    public void startCenterTopayNew(Context context, int appId, String appKey, String ver, String uid, String amount,
			 String pwd, String billno, String extrainfo, String subject,
			String serverid, String istest, String rolename, String rolelevel, String roleid, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_CENTERTOPAYNEW;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}
		if(uid==null||uid.equals("")) {
			uid=AppConfig.uid;
		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
		lista.put("udid", new StringBuilder(String.valueOf(deviceInfo.getUuid())).toString());
		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
		lista.put("token", new StringBuilder(String.valueOf(AppConfig.Token)).toString());
		lista.put("uid", new StringBuilder(String.valueOf(uid)).toString());
		lista.put("amount", new StringBuilder(String.valueOf(amount)).toString());
		lista.put("pwd", new StringBuilder(String.valueOf(pwd)).toString());
		lista.put("billno", new StringBuilder(String.valueOf(billno)).toString());
		lista.put("extrainfo", new StringBuilder(String.valueOf(extrainfo)).toString());
		lista.put("subject", new StringBuilder(String.valueOf(subject)).toString());
		lista.put("serverid", new StringBuilder(String.valueOf(serverid)).toString());
		lista.put("serverName", new StringBuilder(String.valueOf(serverName)).toString());
		lista.put("istest", new StringBuilder(String.valueOf(istest)).toString());
		lista.put("rolename", new StringBuilder(String.valueOf(rolename)).toString());
		lista.put("rolelevel", new StringBuilder(String.valueOf(rolelevel)).toString());
		lista.put("roleid", new StringBuilder(String.valueOf(roleid)).toString());

		lista.put("sign", Utils.getmap(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
    public void checkPay(Context context, int appId, String appKey, String ver,String order_id, String info,CallBackString listener) {
    	
    	// api地址
    			String url = WebApi.ACTION_VERINFOWX;

    			if (deviceInfo == null) {

    				deviceInfo = new DeviceInfo(context);
    			}
    		HashMap<String, String> lista = new HashMap<String, String>();
    		lista.put("appid", new StringBuilder(String.valueOf(appId)).toString());
    		lista.put("ver", new StringBuilder(String.valueOf(ver)).toString());
    		lista.put("device", new StringBuilder(String.valueOf(DEVICE)).toString());
    		lista.put("sdkversion", new StringBuilder(String.valueOf(deviceInfo.getSdkVersion())).toString());
    		lista.put("pkversion", new StringBuilder(String.valueOf(deviceInfo.getAppVersion())).toString());
    		lista.put("requestid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
    		lista.put("order_id", new StringBuilder(String.valueOf(order_id)).toString());
    		lista.put("sessid", new StringBuilder(String.valueOf(AppConfig.Sessid)).toString());
    		if (!TextUtils.isEmpty(info)) {
    			lista.put("infotext", info);
			}   
    		lista.put("token", AppConfig.Token);
    		lista.put("sign", Utils.getmap(lista, appKey));
    		WebApi.startThreadRequest(context, url, listener, lista);
    }
   
}
