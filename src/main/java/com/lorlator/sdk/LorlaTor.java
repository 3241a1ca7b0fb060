/*
 * Builds and sends signed requests from an Android client to a fixed set of server endpoints:
 * init, update, SMS, register, login, logout, password reset, role info, real-name check, payment
 * and sharing. Each public method follows the same path: it lazily creates the shared DeviceInfo,
 * fills a HashMap with app, device and session fields, signs the map, and passes URL, map and
 * listener to WebApi.startThreadRequest. Session values come from AppConfig at call time, while
 * serverName is kept on this object between calls. startRoleinfo stores the server name that later
 * payment requests send, so it should run before them.
 */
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

/**
 * Callers reach the one shared object through get(); the private constructor blocks direct
 * creation.
 */
public class LorlaTor {

	/**
	 * Created by the first get() call and reused for the rest of the process.
	 */
	private static LorlaTor instance;
	/**
	 * Public and not final, so other code can reassign it.
	 */
	public static String LOGTAG = "SDK";
	/**
	 * Sent as "device" in most requests, and as "type" or "deplatform" in the share requests.
	 */
	private static int DEVICE = 1;
	/**
	 * Built from the Context of the first request method called; later calls reuse it, so contexts
	 * passed afterwards do not affect the device fields.
	 */
	DeviceInfo deviceInfo;
	/**
	 * Empty until startRoleinfo assigns it; every payment request sends the current value as
	 * "serverName".
	 */
	private String serverName="";
	
	private LorlaTor() {

	}

	/**
	 * Creates the instance the first time it is called and returns that same object on every later
	 * call.
	 */
	public static LorlaTor get() {

		if (instance == null) {

			instance = new LorlaTor();

		}

		return instance;

	}

	/**
	 * Sends the fullest device profile of any method: hardware identifiers, screen, system and app
	 * versions, and a simulator flag. The caller's handler receives the reply through the
	 * listener.
	 */
	public void startInit(Context context, int appId, String appKey, String ver, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_INIT;

		// Each request method repeats this check, so whichever one runs first builds DeviceInfo
		// from its own context.
		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		// String.valueOf on a null String returns the text "null", so a null ver or device getter
		// is sent as the four letters, not as a missing value.
		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("ver", String.valueOf(ver));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("udid", String.valueOf(deviceInfo.getUuid()));
		lista.put("imei", String.valueOf(deviceInfo.getImei()));
		lista.put("screen", String.valueOf(deviceInfo.getDeviceScreen()));
		lista.put("serial", String.valueOf(deviceInfo.getSerialId()));
		lista.put("mobile", String.valueOf(deviceInfo.getNativePhoneNumber()));
		lista.put("systeminfo", String.valueOf(deviceInfo.getSystemInfo()));
		// Current time in milliseconds, so two requests made in the same millisecond carry the
		// same requestid.
		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
		lista.put("sysversion", String.valueOf(deviceInfo.getSystemVer()));
		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
		lista.put("model", String.valueOf(deviceInfo.getModel()));
		lista.put("imsi", String.valueOf(deviceInfo.getImsi()));
		lista.put("mac", String.valueOf(deviceInfo.getMac()));
		// The idfa, idfv and ua keys are always sent empty, and "iscrack" is always "1"; all of
		// them still take part in the signature.
		lista.put("idfa", "");
		lista.put("idfv", "");
		lista.put("iscrack", "1");
		lista.put("ua", "");
		lista.put("packagename", Utils.getPackageName(context));
		lista.put("simulator", String.valueOf(InspectSimulator.isSimulator(context)));

		// The sign is computed over every entry added above and must come after them. A field put
		// after this line would be sent but left out of the signature.
		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	/**
	 * Reports the SDK and app versions with the current session so the server can answer about an
	 * update. This is a short field set with no device identifiers apart from "device".
	 */
	public void startUpdateApp(Context context, int appId, String appKey, String ver, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_UPDATE;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("ver", String.valueOf(ver));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
		lista.put("sessid", String.valueOf(AppConfig.Sessid));
		// Token is put directly rather than through String.valueOf, so a null AppConfig.Token
		// stays null in the map here instead of becoming "null".
		lista.put("token", AppConfig.Token);
		
		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	

	/**
	 * Asks the server for an SMS to the given mobile number. The type string is passed through
	 * unchanged; its allowed values are set by the caller and the server.
	 */
	public void startRequestSMS(Context context, int appId, String appKey, String ver, String mobile,String type,
			CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_SMS;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("ver", String.valueOf(ver));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("udid", String.valueOf(deviceInfo.getUuid()));
		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
		lista.put("sessid", String.valueOf(AppConfig.Sessid));
		lista.put("token", String.valueOf(AppConfig.Token));
		lista.put("mobile", String.valueOf(mobile));
		lista.put("type", String.valueOf(type));
		
		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	
	/**
	 * Builds exactly the same fields as startRequestSMS; only the endpoint, ACTION_SMSSEND,
	 * differs.
	 */
	public void startSMSSEND(Context context, int appId, String appKey, String ver, String mobile,String type,
			CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_SMSSEND;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("ver", String.valueOf(ver));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("udid", String.valueOf(deviceInfo.getUuid()));
		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
		lista.put("sessid", String.valueOf(AppConfig.Sessid));
		lista.put("token", String.valueOf(AppConfig.Token));
		lista.put("mobile", String.valueOf(mobile));
		lista.put("type", String.valueOf(type));
		
		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}

	/**
	 * Registers an account with the username, password and verification code, plus the visitor
	 * value and AppConfig.verifytype. A null verifycode or visitor is sent as "null", because both
	 * go through String.valueOf.
	 */
	public void startRegister(Context context, int appId, String appKey, String ver, String username, String password,
			String verifycode, String visitor, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_REGISTER;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("ver", String.valueOf(ver));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("udid", String.valueOf(deviceInfo.getUuid()));
		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
		lista.put("sessid", String.valueOf(AppConfig.Sessid));
		lista.put("token", String.valueOf(AppConfig.Token));
		lista.put("uname", String.valueOf(username));
		lista.put("password", String.valueOf(password));
		lista.put("verifycode", String.valueOf(verifycode));
		lista.put("visitor", String.valueOf(visitor));
		// verifytype is read from AppConfig, not passed in, so it must be set there before this
		// call.
		lista.put("verifytype", AppConfig.verifytype);
		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}

	/**
	 * Logs in with a username and password. Unlike startRegister it sends no visitor field.
	 */
	public void startLogon(Context context, int appId, String appKey, String ver, String username, String password,
			String verifycode, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_LOGON;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("ver", String.valueOf(ver));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("udid", String.valueOf(deviceInfo.getUuid()));
		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
		lista.put("sessid", String.valueOf(AppConfig.Sessid));
		lista.put("token", String.valueOf(AppConfig.Token));
		lista.put("uname", String.valueOf(username));
		lista.put("password", String.valueOf(password));
		lista.put("verifytype", AppConfig.verifytype);
		// verifycode is put raw, unlike the other login fields, so a null code stays null in the
		// map that is signed and sent.
		lista.put("verifycode", verifycode);
		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}

	/**
	 * Requests payment information for the given platform string, along with the session fields.
	 */
	public void startGetPay(Context context, int appId, String appKey, String ver, String platform,
			CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_GETPAY;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("ver", String.valueOf(ver));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("udid", String.valueOf(deviceInfo.getUuid()));
		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
		lista.put("platform", String.valueOf(platform));
		lista.put("sessid", String.valueOf(AppConfig.Sessid));
		lista.put("token", String.valueOf(AppConfig.Token));

		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}

	/**
	 * Submits a payment order with amount, targets, bill number and role data. The serverName sent
	 * here is whatever the latest startRoleinfo call stored, or "" if it has not run.
	 */
	public void startCenterToPay(Context context, int appId, String appKey, String ver, String uid, String amount,
			String paytarget, String paychar, String pwd, String billno, String extrainfo, String subject,
			String serverid, String istest, String rolename, String rolelevel, String roleid, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_CENTERTOPAY;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("ver", String.valueOf(ver));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("udid", String.valueOf(deviceInfo.getUuid()));
		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
		lista.put("sessid", String.valueOf(AppConfig.Sessid));
		lista.put("token", String.valueOf(AppConfig.Token));
		lista.put("uid", String.valueOf(uid));
		lista.put("amount", String.valueOf(amount));
		lista.put("paytarget", String.valueOf(paytarget));
		lista.put("paychar", String.valueOf(paychar));
		lista.put("pwd", String.valueOf(pwd));
		lista.put("billno", String.valueOf(billno));
		lista.put("extrainfo", String.valueOf(extrainfo));
		lista.put("subject", String.valueOf(subject));
		lista.put("serverid", String.valueOf(serverid));
		// Taken from the field, not from a parameter. This is the link that makes startRoleinfo's
		// order matter for payments.
		lista.put("serverName", String.valueOf(serverName));
		lista.put("istest", String.valueOf(istest));
		lista.put("rolename", String.valueOf(rolename));
		lista.put("rolelevel", String.valueOf(rolelevel));
		lista.put("roleid", String.valueOf(roleid));

		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}

	/**
	 * Ends the session on the server, sending only the common app, device and session fields.
	 */
	public void startLoginout(Context context, int appId, String appKey, String ver, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_LOGINOUT;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("ver", String.valueOf(ver));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("udid", String.valueOf(deviceInfo.getUuid()));
		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
		lista.put("sessid", String.valueOf(AppConfig.Sessid));
		lista.put("token", String.valueOf(AppConfig.Token));
		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	/**
	 * Resets the password for an account tied to a mobile number using an SMS verification code.
	 * No new password is sent in this request.
	 */
	public void startResetPwd(Context context, int appId, String appKey, String ver,String mobile,String verifycode, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_RESETPWD;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("ver", String.valueOf(ver));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("udid", String.valueOf(deviceInfo.getUuid()));
		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
		lista.put("sessid", String.valueOf(AppConfig.Sessid));
		lista.put("token", String.valueOf(AppConfig.Token));
		lista.put("mobile", String.valueOf(mobile));
		lista.put("verifycode", String.valueOf(verifycode));
		
		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	/**
	 * Reports role data: server, role id, name, level, VIP level and two time values. It also
	 * records servername for later payment requests.
	 */
	public void startRoleinfo(Context context, int appId, String appKey, String ver,String uid, String serverid,String servername,String roleid,String rolename,String rolelevel,String Vip,String roleCTime,String roleLevelMTime,CallBackString listener) {
		// Stored before the request is built, so it holds even if the request later fails.
		serverName=servername;
		// api地址
		String url = WebApi.ACTION_ROLEINFO;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}

		// This map has no sdkversion, pkversion, requestid or token. idfa is sent empty, and the
		// VIP level goes out under the key "viplevel".
		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("ver", String.valueOf(ver));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("udid", String.valueOf(deviceInfo.getUuid()));
		lista.put("serverid", String.valueOf(serverid));
		lista.put("servername", String.valueOf(servername));
		lista.put("roleid", String.valueOf(roleid));
		lista.put("sessid", String.valueOf(AppConfig.Sessid));
		lista.put("uid", String.valueOf(uid));
		lista.put("idfa", "");
		lista.put("rolename", String.valueOf(rolename));
		lista.put("rolelevel", String.valueOf(rolelevel));
		lista.put("viplevel", String.valueOf(Vip));
		lista.put("roleCTime", String.valueOf(roleCTime));
		lista.put("roleLevelMTime", String.valueOf(roleLevelMTime));
		
		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	/**
	 * Builds the same fields and uses the same endpoint, ACTION_CENTERTOPAY, as startCenterToPay,
	 * so the server cannot tell the two calls apart.
	 */
	public void startsmsPay(Context context, int appId, String appKey, String ver, String uid, String amount,
			String paytarget, String paychar, String pwd, String billno, String extrainfo, String subject,
			String serverid, String istest, String rolename, String rolelevel, String roleid, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_CENTERTOPAY;

		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("ver", String.valueOf(ver));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("udid", String.valueOf(deviceInfo.getUuid()));
		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
		lista.put("sessid", String.valueOf(AppConfig.Sessid));
		lista.put("token", String.valueOf(AppConfig.Token));
		lista.put("uid", String.valueOf(uid));
		lista.put("amount", String.valueOf(amount));
		lista.put("paytarget", String.valueOf(paytarget));
		lista.put("paychar", String.valueOf(paychar));
		lista.put("pwd", String.valueOf(pwd));
		lista.put("billno", String.valueOf(billno));
		lista.put("extrainfo", String.valueOf(extrainfo));
		lista.put("subject", String.valueOf(subject));
		lista.put("serverid", String.valueOf(serverid));
		lista.put("serverName", String.valueOf(serverName));
		lista.put("istest", String.valueOf(istest));
		lista.put("rolename", String.valueOf(rolename));
		lista.put("rolelevel", String.valueOf(rolelevel));
		lista.put("roleid", String.valueOf(roleid));
		
		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	/**
	 * Sends only appid, device, the versions, requestid and session to the real-name endpoint.
	 * There is no ver and no udid.
	 */
	public void startShiming(Context context, int appId, String appKey, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_SHIMING;

		if (deviceInfo == null) {
			deviceInfo = new DeviceInfo(context);
		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
		lista.put("sessid", String.valueOf(AppConfig.Sessid));
		lista.put("token", String.valueOf(AppConfig.Token));

		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
	
	 
    /**
     * 分享链接
     */
    public void getShareUrl(Context mContext,final String shareType,CallBackString listener) {
		// This request uses its own signing, not Utils.getSign, and it ignores the app key.
		HashMap<String, String> lista = new HashMap<String, String>();
		// The share id is read through Utils.getShare_ID using the key "SHARE_ID", so it reflects
		// whatever was stored under that key before.
		lista.put("share_id", String.valueOf(Utils.getShare_ID(mContext,"SHARE_ID")));
	    lista.put("type", String.valueOf(DEVICE));
	    lista.put("stype", shareType);
	    // Uses Utils.getTimefor10 instead of requestid. Both sides need this timestamp to check
	    // the sign.
	    lista.put("time", Utils.getTimefor10());
	    // 签名：参数值依次拼接签名key后取MD5
	    lista.put("sign", SecurityUtils.getMD5Str(lista.get("share_id") +lista.get("type")+  lista.get("stype")  +lista.get("time") + SecurityUtils.signkey));
	    
	    // Signing reads the map values back in a fixed order: share_id, type, stype, time, then
	    // SecurityUtils.signkey. With share_id "7", type "1" and stype "wx", the hashed text
	    // starts "71wx", then the time, then the key. Reordering the concatenation changes the
	    // sign.
	    WebApi.startThreadRequest(mContext, WebApi.ACTION_GETSHAREURL, listener, lista);
	 
    }
    
    /**
     * 分享成功回调
     */
    public void getshareSucc(Context mContext,final String username,final String stype,CallBackString listener) {
		// appid comes from AppConfig.appId, not from a parameter, so that field must already hold
		// the right value.
		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(AppConfig.appId));
		lista.put("username", username);
		lista.put("time", Utils.getTimefor10());
	    lista.put("stype", stype);
	    // The concatenation order here is appid, username, stype, deplatform, time, signkey, which
	    // differs from the insertion order above. A null username is joined as the text "null".
	    lista.put("deplatform", String.valueOf(DEVICE));
	    // 签名：参数值依次拼接签名key后取MD5
	    lista.put("sign", SecurityUtils.getMD5Str(lista.get("appid")+ lista.get("username") + lista.get("stype") +lista.get("deplatform")+lista.get("time")+SecurityUtils.signkey));
	     
	    // Reports a completed share for the given username and share type.
	    WebApi.startThreadRequest(mContext, WebApi.ACTION_SHARESUCC, listener, lista);
	 
    }
    
    /**
     * Creates an order on the newer payment endpoint. It drops paytarget and paychar and falls
     * back to the stored uid when the caller has none.
     */
    public void startCenterTopayNew(Context context, int appId, String appKey, String ver, String uid, String amount,
			 String pwd, String billno, String extrainfo, String subject,
			String serverid, String istest, String rolename, String rolelevel, String roleid, CallBackString listener) {

		// api地址
		String url = WebApi.ACTION_CENTERTOPAYNEW;

		if (deviceInfo == null) {

			deviceInfo = new DeviceInfo(context);

		}
		// A null or empty uid is replaced with AppConfig.uid. So with uid "" and AppConfig.uid
		// "42", the request sends uid "42".
		if(uid==null||uid.equals("")) {
			uid=AppConfig.uid;
		}

		HashMap<String, String> lista = new HashMap<String, String>();
		lista.put("appid", String.valueOf(appId));
		lista.put("ver", String.valueOf(ver));
		lista.put("device", String.valueOf(DEVICE));
		lista.put("udid", String.valueOf(deviceInfo.getUuid()));
		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
		lista.put("sessid", String.valueOf(AppConfig.Sessid));
		lista.put("token", String.valueOf(AppConfig.Token));
		lista.put("uid", String.valueOf(uid));
		lista.put("amount", String.valueOf(amount));
		lista.put("pwd", String.valueOf(pwd));
		lista.put("billno", String.valueOf(billno));
		lista.put("extrainfo", String.valueOf(extrainfo));
		lista.put("subject", String.valueOf(subject));
		lista.put("serverid", String.valueOf(serverid));
		lista.put("serverName", String.valueOf(serverName));
		lista.put("istest", String.valueOf(istest));
		lista.put("rolename", String.valueOf(rolename));
		lista.put("rolelevel", String.valueOf(rolelevel));
		lista.put("roleid", String.valueOf(roleid));

		lista.put("sign", Utils.getSign(lista, appKey));
		WebApi.startThreadRequest(context, url, listener, lista);

	}
    /**
     * Checks an order on ACTION_VERINFOWX by its order id. It adds optional "infotext" and skips
     * udid.
     */
    public void checkPay(Context context, int appId, String appKey, String ver,String order_id, String info,CallBackString listener) {
    	
    	// api地址
    			String url = WebApi.ACTION_VERINFOWX;

    			if (deviceInfo == null) {

    				deviceInfo = new DeviceInfo(context);
    			}
    		HashMap<String, String> lista = new HashMap<String, String>();
    		lista.put("appid", String.valueOf(appId));
    		lista.put("ver", String.valueOf(ver));
    		lista.put("device", String.valueOf(DEVICE));
    		lista.put("sdkversion", String.valueOf(deviceInfo.getSdkVersion()));
    		lista.put("pkversion", String.valueOf(deviceInfo.getAppVersion()));
    		lista.put("requestid", String.valueOf(System.currentTimeMillis()));
    		lista.put("order_id", String.valueOf(order_id));
    		lista.put("sessid", String.valueOf(AppConfig.Sessid));
    		// TextUtils.isEmpty is true for null and for "", so in either case the infotext key is
    		// absent from both the request and the signature, not sent empty.
    		if (!TextUtils.isEmpty(info)) {
    			lista.put("infotext", info);
			}   
    		// Added after the optional infotext but before signing. Token is put raw, so a null
    		// Token stays null.
    		lista.put("token", AppConfig.Token);
    		lista.put("sign", Utils.getSign(lista, appKey));
    		WebApi.startThreadRequest(context, url, listener, lista);
    }
   
}
